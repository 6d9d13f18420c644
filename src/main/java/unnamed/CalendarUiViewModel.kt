package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room3.coroutines.createFlow
import cz.garterex.why.R
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/** The weeks the history compares, back from this one. */
enum class HistoryRange(@StringRes val labelRes: Int, val weeks: Int) {
    Month(R.string.history_range_month, 4),
    ThreeMonths(R.string.history_range_three_months, 13),
    Year(R.string.history_range_year, 52),
}

/** Whether a figure went down (better) or up (worse) from the first week to the last. */
enum class TrendDirection { Better, Worse, Same }

/** How unlocks a day, the share out of habit and the session length changed. */
data class TrendComparison(val valueTrend: TrendDirection, val shareTrend: TrendDirection, val ratioTrend: TrendDirection)

/** A column of the months list: the week starting on [date], its unlocks by colour as parts of the tallest week. */
data class DayBars(val date: LocalDate, val segments: List<Pair<AccentColor, Float>>)

/** The weeks that start in [month]. */
data class MonthGroup(val month: YearMonth, val weeks: List<DayBars>)

/**
 * The history of [range]: its [weeks] oldest first, the same as columns by month (newest month
 * first), the first week against the last when there are two, the day of the first unlock and
 * whether the range goes back further than that ([partialRange]).
 */
data class WeekHistoryState(
    val weeks: List<WeekBucket>,
    val months: List<MonthGroup>,
    val comparison: TrendComparison?,
    val range: HistoryRange,
    val firstDate: LocalDate?,
    val partialRange: Boolean,
)

/** The week screen, its history and day cards, over the unlocks of [repository]; weeks start on [firstDayOfWeek]. */
@OptIn(ExperimentalCoroutinesApi::class)
class CalendarUiViewModel(
    private val repository: UnlockEventRepository,
    @JvmField val clock: Clock,
    @JvmField val firstDayOfWeek: DayOfWeek,
) : ViewModel() {

    private val db = repository.unlockEventDao.db

    /** Weeks back from this one of the week shown; WeekRangeQuery keeps it within the window. */
    private val offset = MutableStateFlow(0)

    private val range = MutableStateFlow(HistoryRange.ThreeMonths)

    /** When the first unlock was, null before any. */
    private val firstUnlock: Flow<Long?> =
        createFlow(db, false, arrayOf("unlock_event"), eventQuery<List<UnlockEvent>>(0L, 5)).map { it.firstOrNull()?.unlockedAt }

    val weekStats: StateFlow<WeekStats?> = combine(offset, firstUnlock) { weeksBack, first -> weeksBack to first }
        .transformLatest { params -> WeekRangeQuery(this@CalendarUiViewModel, repository)(this, params) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val uiState: StateFlow<WeekHistoryState?> = combine(range, firstUnlock) { range, first -> range to first }
        .flatMapLatest { (range, first) ->
            val from = Weeks.startMillis(rangeStart(range), clock.zone)
            combine(createFlow(db, false, arrayOf("unlock_event"), eventQuery<List<UnlockEvent>>(from, 5)), repository.allReasons) { events, reasons ->
                historyOf(range, first, events, reasons)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Shows the week [weeksBack] weeks before this one. */
    fun showWeek(weeksBack: Int) {
        offset.value = weeksBack.coerceAtLeast(0)
    }

    fun select(range: HistoryRange) {
        this.range.value = range
    }

    /** The unlocks of [date], as they change. */
    fun dayDetails(date: LocalDate): Flow<DayDetails> {
        val zone = clock.zone
        val events = createFlow(
            db, false, arrayOf("unlock_event"),
            eventQuery<List<UnlockEvent>>(Weeks.startMillis(date, zone), Weeks.startMillis(date.plusDays(1L), zone), 8),
        )
        return combine(events, repository.allReasons) { dayEvents, reasons ->
            DayDetails(date, dayEvents, LinkedHashMap(reasons.associateBy { it.id }), clock.millis())
        }
    }

    private fun rangeStart(range: HistoryRange): LocalDate =
        Weeks.startOfWeek(LocalDate.now(clock), firstDayOfWeek).minusWeeks(range.weeks - 1L)

    private fun historyOf(range: HistoryRange, first: Long?, events: List<UnlockEvent>, reasons: List<Reason>): WeekHistoryState {
        val now = clock.millis()
        val zone = clock.zone
        val rangeStart = rangeStart(range)
        val firstDate = first?.let { Weeks.toLocalDate(it, zone) }
        val weeks = Weeks.buildWeeks(events, maxOf(first ?: now, Weeks.startMillis(rangeStart, zone)), now, zone, firstDayOfWeek)
        val reasonsById = LinkedHashMap(reasons.associateBy { it.id })
        // Columns are heights against the week with the most unlocks.
        val most = weeks.maxOfOrNull { it.count }?.coerceAtLeast(1) ?: 1
        val columns = weeks.map { week ->
            val from = Weeks.startMillis(week.start, zone)
            val to = Weeks.startMillis(week.start.plusWeeks(1L), zone)
            val inWeek = events.filter { it.unlockedAt in from until to }
            DayBars(week.start, Weeks.summarize(inWeek, reasonsById).map { (colors, count) -> colors.color to count.toFloat() / most })
        }
        val months = columns.groupBy { YearMonth.from(it.date) }.map { (month, inMonth) -> MonthGroup(month, inMonth) }.reversed()
        val comparison = if (weeks.size < 2) {
            null
        } else {
            val firstWeek = weeks.first()
            val lastWeek = weeks.last()
            TrendComparison(
                trendOf(firstWeek.perDay(), lastWeek.perDay()),
                trendOf(firstWeek.ratio(), lastWeek.ratio()),
                trendOf(firstWeek.millis.toDouble() / firstWeek.count, lastWeek.millis.toDouble() / lastWeek.count),
            )
        }
        return WeekHistoryState(weeks, months, comparison, range, firstDate, firstDate != null && firstDate.isAfter(rangeStart))
    }

    // Less is better for each figure; NaN (a week without unlocks) compares as no change.
    private fun trendOf(before: Double, after: Double): TrendDirection = when {
        after < before -> TrendDirection.Better
        after > before -> TrendDirection.Worse
        else -> TrendDirection.Same
    }
}

/**
 * The model of the week screen and the history: the container's
 * repository and clock, weeks starting on the settings' first day or else the locale's.
 */
@Composable
fun calendarViewModel(chosen: DayOfWeek?): CalendarUiViewModel {
    val container = ContainerProvider.getContainer(LocalContext.current)
    val firstDayOfWeek = chosen ?: WeekFields.of(LocalConfiguration.current.locales[0]).firstDayOfWeek
    val factory = remember(container, firstDayOfWeek) {
        viewModelFactory { initializer { CalendarUiViewModel(container.repository, container.clock, firstDayOfWeek) } }
    }
    return viewModel(key = firstDayOfWeek.name, factory = factory)
}
