/*
 * Builds CalendarUiViewModel on the app's repository with a clock fixed at now, then gets week
 * statistics by running WeekRangeQuery as the body of a cold flow and taking its first WeekStats.
 * The query takes the pair of weeks back and first unlock time, and the first unlock sets the
 * oldest week that can be shown. Rows saved in one test go to the shared container's database.
 */
package cz.garterex.why

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.CalendarUiViewModel
import unnamed.WeekRangeQuery
import unnamed.WeekStats

/** The week model's rules, with the clock fixed on a Wednesday noon and weeks starting on Monday. */
@RunWith(AndroidJUnit4::class)
class WeekRulesTest {
    private val container = ApplicationProvider.getApplicationContext<WhyApp>().container
    private val now = LocalDate.of(2026, 6, 10).atTime(12, 0).atZone(container.clock.zone)
    private val model = CalendarUiViewModel(container.repository, Clock.fixed(now.toInstant(), now.zone), DayOfWeek.MONDAY)

    /**
     * Keeps now's zone and zero minutes, so at(7, 11) is last week's Wednesday at 11:00, an hour
     * before the same moment a week earlier.
     */
    private fun at(daysBack: Long, hour: Int): Long = now.minusDays(daysBack).withHour(hour).toInstant().toEpochMilli()

    private fun statsOf(weeksBack: Int, firstUnlock: Long?): WeekStats = runBlocking {
        flow { WeekRangeQuery(model, container.repository)(this, weeksBack to firstUnlock) }.first()
    }

    @Test
    fun lastWeekCountsUpToTheSameMoment() {
        // Three this week; last week Monday and Wednesday 11:00 count, Wednesday 13:00 and Friday not.
        runBlocking {
            for (time in listOf(at(2, 9), at(1, 9), at(0, 9), at(9, 9), at(7, 11), at(7, 13), at(5, 9))) {
                container.repository.saveUnlock(time)
            }
        }
        // Three this week against two last week up to the same moment: 3 - 2 = 1.
        assertEquals(1, statsOf(0, at(9, 9)).weekDelta)
    }

    @Test
    fun theBarsKeepTheChosenWeekInTheirWindow() {
        // 140 days back is 20 weeks, so week 10 is shown with 20 as the oldest; asking for 30 is
        // clamped to 20, and the eight bars then end at that oldest week.
        val first = at(20 * 7L, 9)
        val shown = statsOf(10, first)
        assertEquals(10, shown.weeksAgo)
        assertEquals(20, shown.maxWeeksAgo)
        assertEquals((14 downTo 7).toList(), shown.weekBars.map { it.weeksAgo })
        val clamped = statsOf(30, first)
        assertEquals(20, clamped.weeksAgo)
        assertEquals((20 downTo 13).toList(), clamped.weekBars.map { it.weeksAgo })
    }
}
