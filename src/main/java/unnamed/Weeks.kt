/*
 * Converts epoch millis to dates in a zone, puts unlocks into categories, and splits a span of
 * unlocks into calendar weeks. buildWeeks steps from the week holding since to the week holding
 * today. It uses startOfWeek and startMillis to bound each week in the zone, filters the events
 * into that week and wraps the figures in a WeekBucket. WeekBucket's perDay and ratio derive the
 * per-week rates from those figures. summarize groups one day's events by categoryOf and maps each
 * category to a colour pair through UiUtils.
 */
package unnamed

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/** Dates, weeks and categories of unlocks for the week screen and the history. */
object Weeks {
    /** The date of [millis] in [zone]. */
    @JvmStatic
    fun toLocalDate(millis: Long, zone: ZoneId): LocalDate = Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()

    /** The first day of the week holding [date], weeks starting on [firstDayOfWeek]. */
    @JvmStatic
    fun startOfWeek(date: LocalDate, firstDayOfWeek: DayOfWeek): LocalDate =
        date.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))

    /** Millis at the start of [date] in [zone]. */
    @JvmStatic
    fun startMillis(date: LocalDate, zone: ZoneId): Long = date.atStartOfDay(zone).toInstant().toEpochMilli()

    /** What a statistic counts an unlock as: its reason, or the kind of answer it had. */
    @JvmStatic
    fun categoryOf(event: UnlockEvent): ItemKey = when (val answer = event.toAnswer()) {
        is Answer.Picked -> IdKey(answer.reasonId)
        // Answers without a picked reason map to one fixed key per answer kind, so all typed
        // answers form one category whatever their text.
        Answer.Typed -> MainItemKey
        Answer.App -> AltItemKey
        Answer.Habit -> ExtraItemKey
        Answer.None -> DefaultItemKey
    }

    /** The colours of a day's unlocks, by category: how many each had, the most first. */
    @JvmStatic
    fun summarize(events: List<UnlockEvent>, reasons: LinkedHashMap<Long, Reason>): List<Pair<ColorPair, Int>> =
        events.groupingBy { categoryOf(it) }.eachCount().entries
            .sortedByDescending { it.value }
            .map { UiUtils.toColorPair(it.key, reasons) to it.value }

    /**
     * The weeks from the one holding [since] to the one holding [now], each with the [events] that
     * started in it; a week counts its days from [since] to today.
     */
    @JvmStatic
    fun buildWeeks(events: List<UnlockEvent>, since: Long, now: Long, zone: ZoneId, firstDayOfWeek: DayOfWeek): List<WeekBucket> {
        val firstDay = toLocalDate(since, zone)
        // Tomorrow is the exclusive end bound, so the loop still builds the week that holds today.
        val tomorrow = toLocalDate(now, zone).plusDays(1L)
        val weeks = ArrayList<WeekBucket>()
        var start = startOfWeek(firstDay, firstDayOfWeek)
        // Start is taken back to the week's first day, so it can lie before since. For example,
        // since on a Wednesday with Monday weeks starts the loop on the Monday before.
        while (start.isBefore(tomorrow)) {
            val end = start.plusWeeks(1L)
            val from = startMillis(start, zone)
            val to = startMillis(end, zone)
            // The range is half-open, so an unlock exactly at the next week's midnight belongs to
            // the next week. Each week scans the whole event list again.
            val inWeek = events.filter { it.unlockedAt in from until to }
            // The day count is clipped at both ends. With since on a Wednesday and Monday weeks,
            // the first week counts Wednesday to the next Monday, which is 5 days. If today is
            // Tuesday, the current week counts Monday to Wednesday, which is 2 days.
            val days = ChronoUnit.DAYS.between(maxOf(start, firstDay), minOf(end, tomorrow)).toInt()
            // The bucket's millis field is the sum of TimeUtils.elapsedSince over the week's
            // events, each measured against now.
            weeks.add(
                WeekBucket(
                    start,
                    days,
                    inWeek.size,
                    inWeek.count { it.toAnswer() == Answer.Habit },
                    inWeek.sumOf { TimeUtils.elapsedSince(it, now) },
                ),
            )
            // The next week starts where this one ended. Its millis bounds come from startMillis
            // per date, so a week that crosses a clock change is still bounded at local midnights.
            start = end
        }
        // The buckets come out oldest first, one per calendar week with no gaps, including weeks
        // without unlocks.
        return weeks
    }
}

/**
 * One week of unlocks: [count] unlocks, [habit] of them out of habit, [millis] in use, over the
 * [days] of the week that were tracked.
 */
class WeekBucket(
    @JvmField val start: LocalDate,
    @JvmField val days: Int,
    @JvmField val count: Int,
    @JvmField val habit: Int,
    @JvmField val millis: Long,
) {
    /** Unlocks a day. */
    fun perDay(): Double = count.toDouble() / days

    /** The share of unlocks out of habit; 0 without unlocks. */
    fun ratio(): Double = if (count == 0) 0.0 else habit.toDouble() / count
}

