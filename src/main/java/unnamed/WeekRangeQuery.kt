package unnamed

import java.time.LocalDate
import java.time.temporal.ChronoUnit

class WeekRangeQuery(private val settings: Settings, private val source: UnlockEventRepository) {

    suspend operator fun invoke(collector: Collector, params: Any?) {
        val c = settings.firstDayOfWeek
        val clock = settings.clock
        val pair = params as Pair<*, *>
        val requestedOffset = (pair.first as Number).toInt()
        val lastMillis = pair.second as Long?
        val zone = clock.zone
        val today = LocalDate.now(clock)
        val startOfWeek = Weeks.startOfWeek(today, c)
        // Whole weeks from the last event's week to this week, or 0 when there is no last event.
        val maxOffset = if (lastMillis != null) {
            val lastWeek = Weeks.startOfWeek(Weeks.toZoned(lastMillis, zone), c)
            ChronoUnit.WEEKS.between(lastWeek, startOfWeek).toInt()
        } else {
            0
        }
        val offset = RuntimeUtils.clamp(requestedOffset, 0, maxOffset)
        val endWeek = startOfWeek.minusWeeks(offset.toLong())
        val weekCount = maxOffset + 1
        // Shows up to 8 weeks, with the chosen week kept 3 weeks from the newer edge when
        // possible. With maxOffset 20 and offset 10, clampedOffset is 7: the window runs from 14
        // to 7 weeks back, and rangeEnd is 6 weeks back.
        val windowSize = minOf(8, weekCount)
        val clampedOffset = RuntimeUtils.clamp(offset - 3, 0, weekCount - windowSize)
        val dataStartWeek = startOfWeek.minusWeeks((clampedOffset + windowSize - 1).toLong())
        val fetchStartWeek = endWeek.minusWeeks(3L)
        // The earlier of the window start and 3 weeks before the chosen week, so both are fetched.
        val rangeStart = if (dataStartWeek > fetchStartWeek) fetchStartWeek else dataStartWeek
        val rangeEnd = startOfWeek.minusWeeks(clampedOffset.toLong()).plusWeeks(1L)
        val events = source.eventsFlow
        val fromMillis = rangeStart.atStartOfDay(zone).toInstant().toEpochMilli()
        val toMillis = rangeEnd.atStartOfDay(zone).toInstant().toEpochMilli()
        val ub = FlowQueries.createFlow(
            source.database.handle,
            arrayOf("unlock_event"),
            UnlockEventQuery(fromMillis, toMillis, null, 2)
        )
        val constantFlow = SimpleFlow(ConstantFlowBlock(2, null), 1)
        val transform = WeekRangeTransform(
            settings, endWeek, zone, offset, maxOffset, lastMillis, startOfWeek, clampedOffset, windowSize, null
        )
        val flows = arrayOf<DataFlow>(events, ub, constantFlow)
        // A throwing collector fails here, before any flow is combined.
        if (collector is ThrowingCollector) {
            throw collector.error
        }
        FlowCombiner.combine(collector, CombineBlock(null, transform, 1), flows)
    }
}
