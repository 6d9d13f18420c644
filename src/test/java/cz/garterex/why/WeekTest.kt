/*
 * Instrumented UI tests for the Week tab, checking per-day unlock counts, the hour heatmap, moving
 * between weeks and opening a day from History. Each test saves unlocks through the app
 * container's repository, then calls openWeek, which fixes Monday as the first day before the
 * screen appears. Times are built from the container's clock, so stored data and the displayed
 * "This week" agree on the current date.
 */
package cz.garterex.why

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.CalendarUiViewModel
import unnamed.SettingsStore

@RunWith(AndroidJUnit4::class)
class WeekTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The app's own container, so the tests write to the same repository and read the same clock
     * and settings the activity uses.
     */
    private val container = ApplicationProvider.getApplicationContext<WhyApp>().container

    /** The Monday of the week [weeksBack] weeks before this one. */
    private fun weekStart(weeksBack: Long): LocalDate =
        LocalDate.now(container.clock).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(weeksBack)

    /**
     * Reads the wall-clock time in the clock's zone, so a 9:05 unlock lands in hour 9 of that day.
     */
    private fun millisAt(date: LocalDate, hour: Int, minute: Int): Long =
        date.atTime(hour, minute).atZone(container.clock.zone).toInstant().toEpochMilli()

    /**
     * Polls for up to 10 seconds until at least one node matches, because the screen fills in
     * asynchronously.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Weeks start on Monday in the settings; the Week tab opens. */
    private fun openWeek() {
        // Set before navigating, so week rows and heatmap rows start on Monday whatever the device
        // locale prefers.
        runBlocking { container.settingsStore.edit { it[SettingsStore.FIRST_DAY_OF_WEEK] = DayOfWeek.MONDAY.value } }
        // The root shows once the settings are read.
        waitFor(hasText("Week"))
        compose.onNodeWithText("Week").performClick()
        waitFor(hasText("This week"))
    }

    @Test
    fun weekShowsStoredUnlocksInTheirDaysAndHours() {
        val lastWeek = weekStart(1)
        // Last week gets two unlocks at 9:xx on Monday and one at 21:15 on Wednesday, and the
        // current week gets one unlock saved at the current time.
        runBlocking {
            container.repository.saveUnlock(millisAt(lastWeek, 9, 5), isHabit = true)
            container.repository.saveUnlock(millisAt(lastWeek, 9, 40), isHabit = true)
            container.repository.saveUnlock(millisAt(lastWeek.plusDays(2), 21, 15), isHabit = true)
            container.repository.saveUnlock(container.clock.millis())
        }
        openWeek()
        val today = LocalDate.now(container.clock).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        waitFor(hasContentDescription("$today: 1 unlock"))
        compose.onNodeWithContentDescription("Older week").performClick()
        waitFor(hasText("Last week"))
        compose.onNodeWithContentDescription("Monday: 2 unlocks").assertExists()
        compose.onNodeWithContentDescription("Wednesday: 1 unlock").assertExists()
        compose.onNodeWithContentDescription("Tuesday: 0 unlocks").assertExists()
        // The hours of the last four weeks: rows Monday first, columns by hour.
        val model = ViewModelProvider(compose.activity)[DayOfWeek.MONDAY.name, CalendarUiViewModel::class.java]
        // Looked up under the key "MONDAY"; a different key would make the provider create a fresh
        // model, and weekStats would likely be null.
        val counts = model.weekStats.value!!.heatmap.counts
        assertEquals(2, counts[0][9])
        assertEquals(1, counts[2][21])
        // Only the three habit unlocks from last week are counted, so the unlock saved at the
        // current time is not in the counts.
        assertEquals(3, counts.sumOf { it.sum() })
    }

    @Test
    fun movingBetweenWeeksStopsAtTheWindowsEnds() {
        // A single unlock on Thursday two weeks back, which the test expects to be the older end
        // of the window.
        runBlocking { container.repository.saveUnlock(millisAt(weekStart(2).plusDays(3), 12, 0)) }
        openWeek()
        compose.onNodeWithContentDescription("Newer week").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Older week").performClick()
        waitFor(hasText("Last week"))
        compose.onNodeWithContentDescription("Older week").performClick()
        waitFor(hasText("2 weeks ago"))
        compose.onNodeWithContentDescription("Older week").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Newer week").performClick()
        waitFor(hasText("Last week"))
    }

    @Test
    fun historyOpensATappedDay() {
        val day = weekStart(1).plusDays(1)
        runBlocking { container.repository.saveUnlock(millisAt(day, 8, 30), typedReason = "Coffee") }
        openWeek()
        compose.onNodeWithText("History").performScrollTo().performClick()
        // The History column's description uses the SHORT localized date of last week's Monday, so
        // it matches on any default locale.
        val column = "Week of " + weekStart(1).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(Locale.getDefault()))
        waitFor(hasContentDescription(column))
        compose.onNodeWithContentDescription(column).performScrollTo().performClick()
        waitFor(hasText("Last week"))
        compose.onNodeWithContentDescription("Tuesday: 1 unlock").performClick()
        // The typed reason shows only once the tapped Tuesday's details are open.
        waitFor(hasText("Coffee"))
        compose.onNodeWithText("1 unlock", substring = true).assertExists()
    }
}
