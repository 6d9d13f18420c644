package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.garterex.why.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import kotlin.math.sqrt

/**
 * The Week destination: the week chosen, with the way to older and newer weeks and to the history;
 * its days, which open their day card, the change against last week, the average sessions, the
 * top reasons, the hours and the weekly bars.
 */
@Composable
fun WeekScreen(chosen: DayOfWeek?, onOpenHistory: () -> Unit) {
    val viewModel = calendarViewModel(chosen)
    val stats by viewModel.weekStats.collectAsState()
    var openDay by rememberSaveable { mutableStateOf<Long?>(null) }
    val colors = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        val week = stats ?: return@Column
        WeekHeader(week, viewModel::showWeek)
        WeekDays(week.days) { openDay = it.toEpochDay() }
        if (week.habitSessionMillis != null || week.answeredSessionMillis != null) {
            val resources = LocalContext.current.resources
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ValueLabel(
                    week.habitSessionMillis?.let { UiUtils.formatDuration(resources, it) } ?: "–",
                    stringResource(R.string.week_session_habit),
                    ColorPair.EXTRA.color.palette().main,
                    Modifier.weight(1f),
                )
                ValueLabel(
                    week.answeredSessionMillis?.let { UiUtils.formatDuration(resources, it) } ?: "–",
                    stringResource(R.string.week_session_answered),
                    colors.onBackground,
                    Modifier.weight(1f),
                )
            }
        }
        if (week.topItems.isNotEmpty()) {
            TopReasons(week.topItems)
        }
        HourGrid(week.heatmap, viewModel.firstDayOfWeek)
        WeekBars(week, viewModel::showWeek, onOpenHistory)
    }
    openDay?.let { DayDetailDialog(viewModel, LocalDate.ofEpochDay(it)) { openDay = null } }
}

/** Which week, its dates and the change against last week, between the arrows to older and newer weeks. */
@Composable
private fun WeekHeader(week: WeekStats, showWeek: (Int) -> Unit) {
    val colors = MaterialTheme.colorScheme
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val older = stringResource(R.string.week_older)
            IconButton(
                onClick = { showWeek(week.weeksAgo + 1) },
                modifier = Modifier.semantics { contentDescription = older },
                enabled = week.weeksAgo < week.maxWeeksAgo,
            ) {
                PathIcon("M15 5l-7 7 7 7", if (week.weeksAgo < week.maxWeeksAgo) colors.onBackground else colors.outlineVariant)
            }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                val title = when (week.weeksAgo) {
                    0 -> stringResource(R.string.week_this)
                    1 -> stringResource(R.string.week_last)
                    else -> pluralStringResource(R.plurals.week_ago, week.weeksAgo, week.weeksAgo)
                }
                Text(title, style = MaterialTheme.typography.titleLarge)
                Text(
                    formatMonthDate(week.weekStart) + " – " + formatMonthDate(week.weekStart.plusDays(6L)),
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            val newer = stringResource(R.string.week_newer)
            IconButton(
                onClick = { showWeek(week.weeksAgo - 1) },
                modifier = Modifier.semantics { contentDescription = newer },
                enabled = week.weeksAgo > 0,
            ) {
                PathIcon("M9 5l7 7-7 7", if (week.weeksAgo > 0) colors.onBackground else colors.outlineVariant)
            }
        }
        val delta = week.weekDelta
        if (delta != null) {
            Text(
                when {
                    delta > 0 -> pluralStringResource(R.plurals.week_more, delta, delta)
                    delta < 0 -> pluralStringResource(R.plurals.week_fewer, -delta, -delta)
                    else -> stringResource(R.string.week_same)
                },
                Modifier.fillMaxWidth(),
                color = colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** The seven days: each day's count over its unlocks by colour; a past day opens its card. */
@Composable
private fun WeekDays(days: List<DaySummary>, onOpenDay: (LocalDate) -> Unit) {
    val colors = MaterialTheme.colorScheme
    val locale = LocalConfiguration.current.locales[0]
    val most = days.maxOf { it.count }.coerceAtLeast(1)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        for (day in days) {
            val name = day.date.dayOfWeek.getDisplayName(TextStyle.FULL, locale)
            val description = pluralStringResource(R.plurals.week_day_description, day.count, name, day.count)
            Column(
                Modifier.clip(RoundedCornerShape(12.dp))
                    .clickable(enabled = !day.future, role = Role.Button) { onOpenDay(day.date) }
                    .semantics { contentDescription = description },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    if (day.future) "" else day.count.toString(),
                    style = MaterialTheme.typography.labelLarge,
                )
                Column(
                    Modifier.width(36.dp).height(72.dp).clip(RoundedCornerShape(12.dp)).background(colors.surfaceContainerHighest),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    for ((pair, count) in day.segments.asReversed()) {
                        Box(Modifier.fillMaxWidth().height((72.0f * count / most).dp).background(pair.color.palette().main))
                    }
                }
                Text(
                    day.date.dayOfWeek.getDisplayName(TextStyle.NARROW, locale),
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** The reasons with the most time in use, each with its bar against the first. */
@Composable
private fun TopReasons(items: List<TopCategory>) {
    val colors = MaterialTheme.colorScheme
    val resources = LocalContext.current.resources
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.week_top_title), style = MaterialTheme.typography.titleMedium)
        for (item in items) {
            val label = when (val spec = item.label) {
                is ResIconSpec -> stringResource(spec.resId)
                is DynamicIconSpec -> spec.title
            }
            Row {
                Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                Text(UiUtils.formatDuration(resources, item.millis), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
            Box(Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)).background(colors.surfaceContainerHighest)) {
                Box(Modifier.fillMaxWidth(item.fraction).height(8.dp).background(item.colors.color.palette().main))
            }
        }
    }
}

/** Unlocks out of habit of the last four weeks by weekday and hour, the week's first day on top. */
@Composable
private fun HourGrid(heatmap: HourHeatmap, firstDayOfWeek: DayOfWeek) {
    val colors = MaterialTheme.colorScheme
    val locale = LocalConfiguration.current.locales[0]
    val days = List(7) { firstDayOfWeek.plus(it.toLong()) }
    val low = colors.surfaceContainerHighest
    val high = ColorPair.EXTRA.color.palette().main
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Column {
            Text(stringResource(R.string.week_hours_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.week_hours_subtitle), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                for (day in days) {
                    Text(
                        day.getDisplayName(TextStyle.NARROW, locale),
                        Modifier.height(14.dp),
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // Seven rows of 14 with gaps of 2.
            Canvas(Modifier.weight(1f).height(110.dp)) {
                drawWeekGrid(days, heatmap, low, high)
            }
        }
    }
}

/**
 * The heatmap: a row a day in the order of [days], a cell an hour, in
 * [highColor] by the hour's count; an hour without unlocks in [lowColor].
 */
fun DrawScope.drawWeekGrid(days: List<DayOfWeek>, heatmap: HourHeatmap, lowColor: Color, highColor: Color) {
    val gap = 2.dp.toPx()
    val cellWidth = (size.width - gap * 23.0f) / 24.0f
    val rowHeight = 14.dp.toPx()
    val radius = 3.dp.toPx()
    days.forEachIndexed { index, day ->
        // The list order decides the row, the day itself its counts.
        val counts = heatmap.counts[day.value - 1]
        for (hour in 0 until 24) {
            val count = counts[hour]
            // Non-zero counts map to 0.2 to 1.0 through a square root, so small counts stay
            // visible: 25 of a max of 100 gives 0.5 × 0.8 + 0.2 = 0.6.
            val fraction = if (count == 0) 0.0f else sqrt(count.toFloat() / heatmap.max) * 0.8f + 0.2f
            drawRoundRect(
                if (count == 0) lowColor else highColor.copy(alpha = fraction),
                Offset((cellWidth + gap) * hour, (rowHeight + gap) * index),
                Size(cellWidth, rowHeight),
                CornerRadius(radius, radius),
            )
        }
    }
}

/** The weeks around the one shown: unlocks a day, out of habit at the bottom; a bar shows its week. */
@Composable
private fun WeekBars(week: WeekStats, showWeek: (Int) -> Unit, onOpenHistory: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val habit = ColorPair.EXTRA.color.palette().main
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.week_bars_title), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.week_bars_subtitle), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            TextButton(onClick = onOpenHistory) { Text(stringResource(R.string.history_title)) }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (bar in week.weekBars) {
                val shown = bar.weeksAgo == week.weeksAgo
                Column(
                    Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).clickable(role = Role.Button) { showWeek(bar.weeksAgo) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Column(Modifier.fillMaxWidth().height(80.dp), verticalArrangement = Arrangement.Bottom) {
                        Box(Modifier.fillMaxWidth().height((80.0f * bar.restHeight).dp).background(if (shown) colors.primary else colors.outlineVariant))
                        Box(Modifier.fillMaxWidth().height((80.0f * bar.habitHeight).dp).background(habit))
                    }
                    Text(
                        bar.start.dayOfMonth.toString(),
                        color = if (shown) colors.onBackground else colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
