/*
 * Builds a flow of WeekStats for a week chosen by its offset back from the current week and emits
 * all of it into collector. params is a Pair of the requested offset and the optional time of the
 * first unlock in millis. The offset is clamped to the weeks since that first unlock. A window of
 * up to eight weeks, widened to include three weeks before the chosen week, sets the time range
 * for a database flow on the unlock_event table. WeekStatsContinuation combines that flow with the
 * reasons flow and a single Unit.
 */
package unnamed

import androidx.room3.coroutines.createFlow
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class WeekRangeQuery(private val viewModel: CalendarUiViewModel, private val source: UnlockEventRepository) {

    suspend operator fun invoke(collector: FlowCollector<WeekStats>, params: Any?) {
        val firstDayOfWeek = viewModel.firstDayOfWeek
        val clock = viewModel.clock
        val pair = params as Pair<*, *>
        val requestedOffset = (pair.first as Number).toInt()
        val firstUnlockMillis = pair.second as Long?
        val zone = clock.zone
        val today = LocalDate.now(clock)
        val startOfWeek = Weeks.startOfWeek(today, firstDayOfWeek)
        // Whole weeks from the first unlock's week to this week, or 0 when there is no unlock yet.
        val maxOffset = if (firstUnlockMillis != null) {
            val firstUnlockWeek = Weeks.startOfWeek(Weeks.toLocalDate(firstUnlockMillis, zone), firstDayOfWeek)
            ChronoUnit.WEEKS.between(firstUnlockWeek, startOfWeek).toInt()
        } else {
            0
        }
        val offset = requestedOffset.coerceIn(0, maxOffset)
        val endWeek = startOfWeek.minusWeeks(offset.toLong())
        val weekCount = maxOffset + 1
        val windowSize = minOf(8, weekCount)
        // Centers the window three weeks newer than the chosen week, clamped to the available
        // weeks; for example, maxOffset 20 and offset 10 give weekCount 21, windowSize 8 and
        // clampedOffset 7, so the window covers offsets 7 to 14.
        val clampedOffset = (offset - 3).coerceIn(0, weekCount - windowSize)
        val dataStartWeek = startOfWeek.minusWeeks((clampedOffset + windowSize - 1).toLong())
        val fetchStartWeek = endWeek.minusWeeks(3L)
        // Takes the older of the two starts; in the example, offset 14 from the window is older
        // than offset 13 from endWeek, so the range starts at offset 14.
        val rangeStart = if (dataStartWeek > fetchStartWeek) fetchStartWeek else dataStartWeek
        // The range ends at the start of the week after the window's newest week; in the example
        // that is offset 6.
        val rangeEnd = startOfWeek.minusWeeks(clampedOffset.toLong()).plusWeeks(1L)
        val reasons = source.allReasons
        // Both bounds are taken at the start of the day in the clock's zone.
        val fromMillis = rangeStart.atStartOfDay(zone).toInstant().toEpochMilli()
        val toMillis = rangeEnd.atStartOfDay(zone).toInstant().toEpochMilli()
        val events = createFlow(
            source.unlockEventDao.db, false,
            arrayOf("unlock_event"),
            eventQuery<List<UnlockEvent>>(fromMillis, toMillis, 8)
        )
        val constantFlow = flowOf(Unit)
        val transform = WeekStatsContinuation(
            viewModel, endWeek, zone, offset, maxOffset, firstUnlockMillis, startOfWeek, clampedOffset, windowSize, null
        )
        @Suppress("UNCHECKED_CAST")
        collector.emitAll(combine(reasons, events, constantFlow, transform as suspend (List<Reason>, List<UnlockEvent>, Unit) -> WeekStats))
    }
}
