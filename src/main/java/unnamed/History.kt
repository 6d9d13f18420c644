/*
 * Draws the weekly history of unlocks with Jetpack Compose. HistoryScreen gets its state from
 * calendarViewModel and gives HistoryContent a callback that turns a tapped week into an offset
 * from the current week. HistoryContent reads uiState: until a comparison exists, it shows the
 * first-week progress card, the months list with a placeholder for the next week, and a legend.
 * After that it shows the range chips, the summary card, the months list and three bar charts over
 * the same weeks. The charts share ValueBarChart and drawBars, and the date helpers format with
 * the current locale, remembering each formatter per locale.
 */
package unnamed

import android.text.format.DateFormat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.garterex.why.R
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong

/** The History destination: [HistoryContent]; a tapped column goes back to the week screen at its week, whose days open. */
@Composable
fun HistoryScreen(chosen: DayOfWeek?, onBack: () -> Unit) {
    val viewModel = calendarViewModel(chosen)
    HistoryContent(chosen, onBack) { week ->
        val thisWeek = Weeks.startOfWeek(LocalDate.now(viewModel.clock), viewModel.firstDayOfWeek)
        // Whole weeks from the tapped week back to this one; a tapped date 21 days earlier gives
        // 3, and one 20 days earlier gives 2.
        viewModel.showWeek(ChronoUnit.WEEKS.between(week.date, thisWeek).toInt())
        // The week is chosen before going back, so the week screen is already on it when it shows.
        onBack()
    }
}

/**
 * The history screen: a back-button header, then, without a comparison yet, the first week's
 * progress and the months list; with one, the range selector, the summary card, the months list
 * and the three weekly charts.
 */
@Composable
fun HistoryContent(chosen: DayOfWeek?, onBack: () -> Unit, onOpenWeek: (DayBars) -> Unit) {
    val viewModel = calendarViewModel(chosen)
    val firstDayOfWeek = viewModel.firstDayOfWeek
    // The state is null until the view model has produced one.
    val uiState by viewModel.uiState.collectAsState()
    val colors = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            BackButton(onBack)
            Text(stringResource(R.string.history_title), style = MaterialTheme.typography.headlineSmall)
        }
        // The header comes before this early return, so the back button works while the state is
        // still loading.
        val state = uiState ?: return@Column
        val weeks = state.weeks
        val comparison = state.comparison
        // A null comparison selects the early layout, which has no range chips and no charts.
        if (comparison == null) {
            WeekSummaryRow(state.firstDate, firstDayOfWeek)
            // The placeholder stands for the week after the last one listed.
            MonthsList(state.months, onOpenWeek, weeks.lastOrNull()?.start?.plusWeeks(1L))
            HistoryLegend()
        } else {
            // Picking a chip hands the range to the view model, which replaces uiState and redraws
            // this screen.
            RangeSelector(state.range, viewModel::select)
            SummaryCard(state, comparison)
            MonthsList(state.months, onOpenWeek, null)
            // All three charts start their axis at the first week's start and end it at "today".
            val axisLabel = formatShortDate(weeks.first().start)
            // No fixed maximum here, so the average per day scales to the largest week.
            ValueBarChart(
                stringResource(R.string.history_average_title), null, weeks.map { it.perDay().toFloat() }, null,
                colors.onBackground, colors.outlineVariant, axisLabel,
            )
            // Shares are drawn against 1, so a bar's height reads as the share.
            val ember = AccentColor.Ember.palette().main
            // The last argument turns on the 50% line, which lines up with a share of 0.5.
            ValueBarChart(
                stringResource(R.string.history_share_title), stringResource(R.string.history_share_subtitle),
                weeks.map { it.ratio().toFloat() }, 1.0f, ember, ember.copy(alpha = 0.45f), axisLabel, true,
            )
            // A week without unlocks divides by zero: NaN, drawn as no bar.
            val blue = AccentColor.Blue.palette().main
            // The bars are milliseconds per unlock, scaled to the largest week because no maximum
            // is given.
            ValueBarChart(
                stringResource(R.string.history_ratio_title), stringResource(R.string.history_ratio_subtitle),
                weeks.map { (it.millis.toDouble() / it.count).toFloat() }, null, blue, blue.copy(alpha = 0.35f), axisLabel,
            )
        }
    }
}

/**
 * A titled chart 96 high over an axis row with [axisLabel] and "today". Without [maxValue] the
 * scale is the largest positive value, else 1. With [showHalfLine] a 50% line and label.
 */
@Composable
fun ValueBarChart(
    title: String,
    subtitle: String?,
    values: List<Float>,
    maxValue: Float?,
    color: Color,
    secondaryColor: Color,
    axisLabel: String,
    showHalfLine: Boolean = false,
) {
    val colors = MaterialTheme.colorScheme
    // A given maxValue wins; otherwise the largest value is used if it is positive; otherwise 1.
    // Values 2, 5 and 3 give 5, while an empty or all-zero list gives 1, so the division in
    // drawBars never uses 0.
    val calculatedMax = maxValue ?: values.maxOrNull()?.takeIf { it > 0f } ?: 1.0f
    // Bars stand 1 apart past 26 values and 4 apart otherwise.
    val gap = if (values.size > 26) 1.0f else 4.0f
    val gridLine = colors.outlineVariant
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium)
            if (subtitle != null) {
                Text(subtitle, color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The canvas and the half label share this 96dp box, so the label sits at the chart's top
        // right.
        Box(Modifier.fillMaxWidth().height(96.dp)) {
            Canvas(Modifier.matchParentSize()) {
                // The gap is turned into pixels here, because drawBars works only in pixels.
                drawBars(gap.dp.toPx(), values, showHalfLine, gridLine, calculatedMax, color, secondaryColor)
            }
            if (showHalfLine) {
                val locale = LocalConfiguration.current.locales[0]
                // The percent text is built once per locale, e.g. "50%" or "50 %", depending on
                // the locale's format.
                val halfLabel = remember(locale) { NumberFormat.getPercentInstance(locale).format(0.5) }
                Text(
                    halfLabel,
                    Modifier.align(Alignment.TopEnd).padding(bottom = 14.dp),
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The weighted label takes all the free width, which pushes "today" to the right edge
        // under the last bar.
        Row(Modifier.fillMaxWidth()) {
            Text(axisLabel, Modifier.weight(1f), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            Text(stringResource(R.string.history_today), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

// One bar a value, the last (the week under way) in the secondary colour, over a base line.
private fun DrawScope.drawBars(
    gap: Float,
    values: List<Float>,
    halfLine: Boolean,
    gridLine: Color,
    max: Float,
    color: Color,
    secondaryColor: Color,
) {
    val width = size.width
    val height = size.height
    // The base line is drawn first, so it shows even when there are no values.
    drawLine(gridLine, Offset(0f, height), Offset(width, height), 1.dp.toPx())
    if (halfLine) {
        // The half line sits at height / 2, which matches a value of 0.5 when the scale is 1.
        drawLine(gridLine, Offset(0f, height / 2f), Offset(width, height / 2f), 1.dp.toPx())
    }
    // With no values, only the lines are drawn; returning here also keeps the width division below
    // from dividing by 0.
    if (values.isEmpty()) return
    // The gaps come out of the width before it is split; 300px wide, 10 values and a 4px gap give
    // (300 - 36) / 10 = 26.4px bars.
    val barWidth = (width - gap * (values.size - 1)) / values.size
    // The corner radius is capped at half the bar width, so narrow bars past 26 values do not get
    // corners wider than themselves.
    val radius = minOf(barWidth / 2f, 4.dp.toPx())
    values.forEachIndexed { index, value ->
        if (value.isNaN()) return@forEachIndexed
        // Values are clamped to the scale; with a scale of 1 and a height of 96px, 0.3 gives
        // 28.8px, a negative value gives nothing and anything above 1 fills the height.
        val barHeight = (value / max).coerceIn(0f, 1f) * height
        // Bars grow up from the bottom, so the top edge is the height minus the bar height.
        drawRoundRect(
            if (index == values.lastIndex) secondaryColor else color,
            Offset(index * (barWidth + gap), height - barHeight),
            Size(barWidth, barHeight),
            CornerRadius(radius, radius),
        )
    }
}

/** A card naming the three charts that come once there are two weeks. */
@Composable
fun HistoryLegend() {
    val colors = MaterialTheme.colorScheme
    val gridLine = colors.outlineVariant
    Column(
        Modifier.fillMaxWidth().drawBehind { drawOutline(24.dp.toPx(), gridLine) }.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.history_legend_title), style = MaterialTheme.typography.titleMedium)
        for (label in listOf(R.string.history_average_title, R.string.history_share_title, R.string.history_ratio_title)) {
            Text(stringResource(label), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

private fun DrawScope.drawOutline(radius: Float, color: Color) {
    // Without a size, the stroke follows the whole draw area of the caller.
    drawRoundRect(color, cornerRadius = CornerRadius(radius, radius), style = Stroke(1.dp.toPx()))
}

/** An outlined column the size of a week's column, with the day of month of [date] below it. */
@Composable
fun DayNumberLabel(date: LocalDate) {
    val colors = MaterialTheme.colorScheme
    val gridLine = colors.outlineVariant
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The box has the same 40 by 72 size as a week's column in WeekRowItems, so the
        // placeholder lines up with them.
        Box(Modifier.width(40.dp).height(72.dp).drawBehind { drawOutline(14.dp.toPx(), gridLine) })
        Text(date.dayOfMonth.toString(), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * A card of how far the first week has come: days from the start of [date]'s week through today,
 * of 7, beside the empty second week; and since when, when [date] is known.
 */
@Composable
fun WeekSummaryRow(date: LocalDate?, firstDayOfWeek: DayOfWeek) {
    val palette = AccentColor.Ember.palette()
    val accent = palette.main
    val colors = MaterialTheme.colorScheme
    // An earlier week counts more than 7 days and fills the bar.
    val firstWeekProgress = if (date == null) {
        0.0f
    } else {
        ((ChronoUnit.DAYS.between(Weeks.startOfWeek(date, firstDayOfWeek), LocalDate.now()) + 1L) / 7.0f).coerceIn(0.0f, 1.0f)
    }
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(32.dp)).background(palette.container).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text(stringResource(R.string.history_first_week_label), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Box(Modifier.weight(1f).height(8.dp).clip(RoundedCornerShape(4.dp)).background(accent.copy(alpha = 0.25f))) {
                // The fill takes its share of the first half only; the second half is always
                // empty.
                Box(Modifier.fillMaxWidth(firstWeekProgress).height(8.dp).background(accent))
            }
            Box(Modifier.weight(1f).height(8.dp).clip(RoundedCornerShape(4.dp)).background(accent.copy(alpha = 0.25f)))
        }
        Text(stringResource(R.string.history_first_week_title), style = MaterialTheme.typography.titleLarge)
        // With no known date, the card still shows its progress bar and title.
        if (date != null) {
            Text(
                stringResource(R.string.history_since, formatMonthDate(date)),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** A value in [color] over its label. */
@Composable
fun ValueLabel(value: String, label: String, color: Color, modifier: Modifier = Modifier) {
    Column(modifier) {
        // The value stays on one line, so long durations are cut rather than wrapped.
        Text(value, color = color, maxLines = 1, style = MaterialTheme.typography.titleLarge)
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
        )
    }
}

/** One chip a range, of equal width; the [selected] one stands out. */
@Composable
fun RangeSelector(selected: HistoryRange, onSelect: (HistoryRange) -> Unit) {
    val colors = MaterialTheme.colorScheme
    // selectableGroup together with the RadioButton role makes accessibility services announce the
    // chips as a single choice.
    Row(Modifier.selectableGroup(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The chips follow the order of HistoryRange's entries.
        for (item in HistoryRange.entries) {
            val isSelected = item == selected
            Box(
                Modifier.weight(1f).height(44.dp)
                    .background(if (isSelected) colors.primary else colors.surfaceContainerHigh, RoundedCornerShape(22.dp))
                    .selectable(isSelected, role = Role.RadioButton) { onSelect(item) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(item.labelRes),
                    color = if (isSelected) colors.onPrimary else colors.onBackground,
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                )
            }
        }
    }
}

/**
 * The months, newest first, each with its weeks' columns; the first row ends with the placeholder
 * of [nextWeekStart] when there is one.
 */
@Composable
fun MonthsList(months: List<MonthGroup>, onOpenWeek: (DayBars) -> Unit, nextWeekStart: LocalDate?) {
    val colors = MaterialTheme.colorScheme
    val locale = LocalConfiguration.current.locales[0]
    // Compared with each month's year to decide whether to show the year.
    val year = LocalDate.now().year
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Column {
            Text(stringResource(R.string.history_months_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.history_months_subtitle), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Without months, only the title and subtitle are shown.
        if (months.isEmpty()) return@Column
        Column(
            Modifier.fillMaxWidth().background(colors.surfaceContainerLow, RoundedCornerShape(28.dp))
                .padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 4.dp),
        ) {
            months.forEachIndexed { index, month ->
                // The year shows only for months of other years.
                val pattern = if (month.month.year == year) "MMM" else "MMMyy"
                // The skeleton goes through getBestDateTimePattern, so the locale sets the order
                // and form of the month and year.
                val formatter = remember(locale, pattern) { DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, pattern), locale) }
                val gridLine = colors.outlineVariant
                Row(
                    Modifier.fillMaxWidth()
                        .drawBehind { drawLine(gridLine, Offset(0f, size.height), Offset(size.width, size.height), 1.dp.toPx()) }
                        .padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        month.month.format(formatter),
                        Modifier.padding(bottom = 20.dp),
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
                        for (week in month.weeks) {
                            WeekRowItems(week, onOpenWeek)
                        }
                        // Only the first, newest row gets the placeholder, after its weeks.
                        if (index == 0 && nextWeekStart != null) {
                            DayNumberLabel(nextWeekStart)
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
            }
        }
    }
}

/** A column of [week]'s coloured segments, the first at the bottom, with its day of month; a tap opens it. */
@Composable
fun WeekRowItems(week: DayBars, onOpenWeek: (DayBars) -> Unit) {
    val colors = MaterialTheme.colorScheme
    // The week's date goes into the spoken description, because the column itself only shows the
    // day of the month.
    val description = stringResource(R.string.history_day_description, formatShortDate(week.date))
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).clickable(role = Role.Button) { onOpenWeek(week) }
            .semantics { contentDescription = description },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            Modifier.width(40.dp).height(72.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 14.dp, bottomStart = 14.dp))
                .background(colors.surfaceContainerHighest),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // The column stacks from the bottom, so reversing the list puts the first segment
            // lowest.
            for ((accent, fraction) in week.segments.asReversed()) {
                // A segment is its fraction of 72: 0.25 gives 18.
                Box(Modifier.fillMaxWidth().height((72.0f * fraction).dp).background(accent.palette().main))
            }
        }
        Text(week.date.dayOfMonth.toString(), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * The first week of the range against the last: unlocks a day, the share out of habit and the
 * session length, then a sentence of what got better and what got worse.
 */
@Composable
fun SummaryCard(state: WeekHistoryState, comparison: TrendComparison) {
    val weeks = state.weeks
    val palette = AccentColor.Ember.palette()
    val colors = MaterialTheme.colorScheme
    val context = LocalContext.current
    val locale = LocalConfiguration.current.locales[0]
    val percentFormat = remember(locale) { NumberFormat.getPercentInstance(locale) }
    // Numbers keep at most one decimal; 3.27 shows as 3.3.
    val valueFormat = remember(locale) { NumberFormat.getNumberInstance(locale).apply { maximumFractionDigits = 1 } }
    val firstDate = state.firstDate
    // The comparison is between the first and the last week of the range, not the weeks in
    // between.
    val firstWeek = weeks.first()
    val lastWeek = weeks.last()
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(32.dp)).background(palette.container).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // A range going back before the first unlock is headed with its date.
        val heading = if (state.partialRange && firstDate != null) {
            stringResource(R.string.history_heading_since, formatMonthDate(firstDate))
        } else if (state.range == HistoryRange.ThreeMonths) {
            stringResource(R.string.history_heading_three_months)
        } else {
            stringResource(R.string.history_heading)
        }
        Text(heading, color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each value reads as the first week's value, an arrow, then the last week's value.
            ValueLabel(
                "${valueFormat.format(firstWeek.perDay())} \u2192 ${valueFormat.format(lastWeek.perDay())}",
                stringResource(R.string.history_average_label),
                colors.onBackground,
                Modifier.weight(1f),
            )
            ValueLabel(
                "${percentFormat.format(firstWeek.ratio())} \u2192 ${percentFormat.format(lastWeek.ratio())}",
                stringResource(R.string.history_share_label),
                palette.main,
                Modifier.weight(1f),
            )
        }
        // A week without unlocks shows a duration of 0, through sessionMillis.
        ValueLabel(
            UiUtils.formatDuration(context.resources, sessionMillis(firstWeek)) + " \u2192 " +
                UiUtils.formatDuration(context.resources, sessionMillis(lastWeek)),
            stringResource(R.string.history_ratio_label),
            AccentColor.Blue.palette().main,
        )
        // Each trend with its words for better and for worse.
        val trends = listOf(
            comparison.valueTrend to (R.string.history_value_better to R.string.history_value_worse),
            comparison.shareTrend to (R.string.history_share_better to R.string.history_share_worse),
            comparison.ratioTrend to (R.string.history_ratio_better to R.string.history_ratio_worse),
        )
        // The names of the better trends, in the order of the list: per day, share, session
        // length.
        val improvedNames = trends.filter { it.first == TrendDirection.Better }.map { stringResource(it.second.first) }
        val worsenedNames = trends.filter { it.first == TrendDirection.Worse }.map { stringResource(it.second.second) }
        // When every trend is neither better nor worse, a fixed sentence is used instead.
        val summary = if (improvedNames.isEmpty() && worsenedNames.isEmpty()) {
            stringResource(R.string.history_no_change)
        } else {
            // When both lists have names, one template joins them; otherwise the non-empty list
            // stands alone.
            val sentence = if (improvedNames.isNotEmpty() && worsenedNames.isNotEmpty()) {
                stringResource(R.string.history_better_but_worse, joinNames(improvedNames), joinNames(worsenedNames))
            } else {
                // ifEmpty falls back to the worse names when nothing got better.
                joinNames(improvedNames.ifEmpty { worsenedNames })
            }
            // The first letter is capitalized for the locale and a period is added, because a
            // joined name may start in lower case.
            sentence.replaceFirstChar { it.titlecase(locale) } + "."
        }
        Text(summary, style = MaterialTheme.typography.bodyLarge)
    }
}

// The average session of a week; none for a week without unlocks.
private fun sessionMillis(week: WeekBucket): Long {
    // 600000 ms over 4 unlocks gives 150000; 0 over 0 gives NaN, which is shown as 0.
    val ratio = week.millis.toDouble() / week.count
    return if (ratio.isNaN()) 0L else ratio.roundToLong()
}

/** One, two or three names joined in words. */
@Composable
fun joinNames(list: List<String>): String = when (list.size) {
    // Callers pass at most three names, one for each trend in SummaryCard.
    1 -> list[0]
    2 -> stringResource(R.string.history_join_two, list[0], list[1])
    else -> stringResource(R.string.history_join_three, list[0], list[1], list[2])
}

/** [date] as month and day, with the year when it is not this year's. */
@Composable
fun formatMonthDate(date: LocalDate): String {
    val locale = LocalConfiguration.current.locales[0]
    // The skeleton keeps the year only for other years, e.g. a month and day in this year, or the
    // full date with the year otherwise.
    val pattern = if (date.year == LocalDate.now().year) "MMMd" else "yMMMd"
    val formatter = remember(locale, pattern) { DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, pattern), locale) }
    return date.format(formatter)
}

/** [date] in the locale's short form. */
@Composable
fun formatShortDate(date: LocalDate): String {
    val locale = LocalConfiguration.current.locales[0]
    // The formatter is remembered per locale, so it is rebuilt only when the locale changes.
    val formatter = remember(locale) { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale) }
    return date.format(formatter)
}

/** The arrow back. */
@Composable
fun BackButton(onBack: () -> Unit) {
    val description = stringResource(R.string.history_back)
    IconButton(onClick = onBack, modifier = Modifier.semantics { contentDescription = description }) {
        // The icon is drawn from a path string in the onBackground colour; its meaning comes from
        // the description set above.
        PathIcon("M15 5l-7 7 7 7", MaterialTheme.colorScheme.onBackground)
    }
}
