/*
 * Checks the app as it starts: the application object is WhyApp, the bottom navigation shows its
 * three labels, and the Room database opens at schema version 3 with the app's tables. The
 * database check runs raw SQL on a connection lent by performSuspending and hands back both
 * results as a pair.
 */
package cz.garterex.why

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.room3.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun appStartsWithTheBottomNavigation() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is WhyApp)
        // The root shows once the settings are read.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Today").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Week").assertExists()
        compose.onNodeWithText("Reasons").assertExists()
    }

    @Test
    fun databaseOpensAtVersion3WithItsTables() = runBlocking {
        val db = ApplicationProvider.getApplicationContext<WhyApp>().container.repository.reasonDao.db
        val (version, tables) = performSuspending(db, true, false) { connection ->
            val version = connection.prepare("PRAGMA user_version").use { it.step(); it.getLong(0) }
            val tables = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'table'").use {
                buildSet { while (it.step()) add(it.getText(0)) }
            }
            version to tables
        }
        assertEquals(3L, version)
        // containsAll lets the database hold other tables as well, such as Room's own bookkeeping
        // table.
        assertTrue(tables.containsAll(listOf("reason", "unlock_event", "typed_offer")))
    }
}
