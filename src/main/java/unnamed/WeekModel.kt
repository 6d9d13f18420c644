package unnamed

import java.time.LocalDate

/** The unlocks that started on [date]. */
class DayEvents(@JvmField val date: LocalDate, @JvmField val events: List<UnlockEvent>)

/** A day of the week shown: its [count] of unlocks and their colours; [future] days are to come. */
data class DaySummary(
    val date: LocalDate,
    val count: Int,
    val segments: List<Pair<ColorPair, Int>>,
    val future: Boolean,
)

/** A reason, or a kind of answer, with the time in use it had; [fraction] of the leader's. */
data class TopCategory(val label: IconSpec, val colors: ColorPair, val millis: Long, val fraction: Float)

/** Unlocks out of habit by weekday (Monday first) and hour. */
class HourHeatmap(@JvmField val counts: List<IntArray>) {
    @JvmField val max: Int = counts.maxOf { it.max() }
}

/** A week of the bars, [weeksAgo] before this one; its heights split into habit and the rest. */
data class WeekBar(val start: LocalDate, val weeksAgo: Int, val habitHeight: Float, val restHeight: Float)

/**
 * The week shown, [weeksAgo] weeks back of [maxWeeksAgo] that can be gone back to: its days, the
 * change in unlocks against the week before up to the same moment, the average session out of
 * habit ([habitSessionMillis]) and with an answer ([answeredSessionMillis]), the top reasons by
 * time, the hours of the last four weeks and the bars of the weeks around it.
 */
data class WeekStats(
    val weekStart: LocalDate,
    val weeksAgo: Int,
    val maxWeeksAgo: Int,
    val days: List<DaySummary>,
    val weekDelta: Int?,
    val habitSessionMillis: Long?,
    val answeredSessionMillis: Long?,
    val topItems: List<TopCategory>,
    val heatmap: HourHeatmap,
    val weekBars: List<WeekBar>,
)
