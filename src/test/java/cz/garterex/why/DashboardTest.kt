/*
 * Robolectric Compose tests of the dashboard that MainActivity shows. The first stores unlocks
 * through the shared app container and waits for today's count to appear. The second drives the
 * permission card from two granted permissions to three. It checks that Allow opens the overlay
 * settings for this package, and that once overlays are allowed the settings store turns the
 * service on and UnlockService is started. comeBack moves the activity away from RESUMED and back,
 * so the screen checks the permissions again.
 */
package cz.garterex.why

import android.Manifest
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.garterex.why.service.UnlockService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.TimeUtils

@RunWith(AndroidJUnit4::class)
class DashboardTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<WhyApp>()

    @Test
    fun showsTodaysCountFromStoredUnlocks() {
        val container = app.container
        val now = container.clock.millis()
        runBlocking {
            // Three unlocks at now, now minus 1 ms and now minus 2 ms, all in today.
            repeat(3) { container.repository.saveUnlock(now - it) }
            // Yesterday's unlock is not today's.
            container.repository.saveUnlock(TimeUtils.startOfDayMinusDays(now, container.clock.zone, 0) - 60_000)
        }
        // The count is loaded asynchronously, so the test waits for the text "3" instead of
        // asserting at once.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("unlocks today").assertExists()
    }

    @Test
    fun permissionCardAsksForTheOverlayAndTurnsTheServiceOnWhenItComes() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Granting the permissions alone does not redraw the card; the resume after them does.
        comeBack()
        // Notifications and battery optimisation are granted, which leaves only the overlay
        // missing.
        waitForGranted(2)
        compose.onNodeWithText("Allow").performScrollTo().performClick()
        // Robolectric records the intent the click started instead of opening settings, so its
        // action and data can be compared.
        val request = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        assertEquals("package:" + app.packageName, request.dataString)

        ShadowSettings.setCanDrawOverlays(true)
        comeBack()
        waitForGranted(3)
        // The service flag is written to the settings store off the main thread, so the test polls
        // it.
        compose.waitUntil(10_000) { runBlocking { app.container.settingsStore.current.first().serviceEnabled } }
        // peekNextStartedService leaves the record in place, so the following line can still take
        // it with nextStartedService.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedService() != null }
        assertEquals(UnlockService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    /** The screen comes up once the settings are read, off the main thread. */
    private fun waitForGranted(count: Int) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Granted").fetchSemanticsNodes().size == count }

    /** The app goes to the background and comes back. */
    private fun comeBack() {
        // Moving back to STARTED pauses the activity, and RESUMED then resumes it, the same as
        // leaving the app and returning.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }
}
