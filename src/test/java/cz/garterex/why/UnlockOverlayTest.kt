/*
 * Takes the unlock overlay from start to finish under Robolectric: the service is created, its
 * screenReceiver is fed screen broadcasts directly, and the Compose content of the overlay window
 * is found by the empty compose rule, which needs no activity. Answers are read back from the
 * session row the service marks as active. Each test grants or denies the overlay permission
 * before anything else.
 */
package cz.garterex.why

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.room3.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.garterex.why.service.UnlockService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.ModeKind
import unnamed.Reason
import unnamed.SettingsStore
import unnamed.UnlockEvent
import unnamed.eventQuery

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class UnlockOverlayTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val container get() = ApplicationProvider.getApplicationContext<WhyApp>().container

    /** Starts the service with two reasons and, so the board is the plain grid, no challenge. */
    private fun startService(): UnlockService {
        // Blocks until both writes are done, so the settings and reasons are stored before the
        // service is built.
        runBlocking {
            container.settingsStore.edit { it[SettingsStore.DISABLED_CHALLENGES] = ModeKind.entries.map { mode -> mode.name }.toSet() }
            container.repository.reasonDao.insertAll(
                listOf(Reason(0, "Tea break", "Circle", "Blue", false, false), Reason(0, "Bus times", "Diamond", "Green", false, false)),
            )
        }
        // Only create runs, with no start command; the tests reach the service's receiver through
        // screenReceiver instead.
        return Robolectric.buildService(UnlockService::class.java).create().also { controller = it }.get()
    }

    private var controller: ServiceController<UnlockService>? = null

    /** The overlay of a running service would go on animating in the next tests. */
    @After
    fun stopService() {
        controller?.destroy()
    }

    private fun overlayViews(service: UnlockService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views

    /**
     * Polls every 10 ms for up to 10 s, running due main-looper work between tries; on timeout
     * check throws IllegalStateException.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Delivers SCREEN_ON and then USER_PRESENT, the order of a real unlock, and returns only once
     * the service has an active session id.
     */
    private fun unlock(service: UnlockService) {
        service.screenReceiver.onReceive(service, Intent(Intent.ACTION_SCREEN_ON))
        service.screenReceiver.onReceive(service, Intent(Intent.ACTION_USER_PRESENT))
        waitUntil { service.activeSessionId != null }
    }

    /**
     * Needs a prior unlock: activeSessionId must be set and its row must exist, or the !! throws.
     */
    private fun session(service: UnlockService): UnlockEvent = runBlocking {
        performSuspending(container.repository.unlockEventDao.db, true, false, eventQuery<UnlockEvent?>(service.activeSessionId!!, 4))!!
    }

    @Test
    fun theOverlayShowsOnAnUnlockOnlyWithThePermission() {
        ShadowSettings.setCanDrawOverlays(false)
        val service = startService()
        unlock(service)
        // One more idle, so an overlay posted to the main looper would be in place before the
        // empty check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(overlayViews(service).isEmpty())

        // Screen off closes the first session; the 20 ms sleep lets the clock move on before the
        // second unlock.
        service.screenReceiver.onReceive(service, Intent(Intent.ACTION_SCREEN_OFF))
        ShadowSettings.setCanDrawOverlays(true)
        Thread.sleep(20)
        unlock(service)
        waitUntil { overlayViews(service).size == 1 }
        compose.onNodeWithText("Why did you unlock?").assertExists()
    }

    @Test
    fun pickingAReasonStoresItOnTheSessionAndClosesTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = startService()
        unlock(service)
        waitUntil { overlayViews(service).isNotEmpty() }
        // Reason ids are given out on insert, so the expected one is looked up by its label.
        val reasonId = runBlocking { container.repository.reasonDao.getAll().first { it.label == "Bus times" }.id }

        // The board may reach below the 800 dp window, so the chip is scrolled into view before
        // the click.
        compose.onNodeWithText("Bus times").performScrollTo().performClick()
        waitUntil { overlayViews(service).isEmpty() }
        assertEquals(reasonId, session(service).reasonId)
    }

    @Test
    fun aTypedAnswerAndASkipAreStored() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = startService()
        unlock(service)
        waitUntil { overlayViews(service).isNotEmpty() }

        compose.onNode(hasSetTextAction()).performTextInput("Weather")
        compose.onNodeWithContentDescription("Send").performClick()
        // Text that names no reason is confirmed in the hint first.
        compose.onNodeWithText("Answer").performClick()
        waitUntil { overlayViews(service).isEmpty() }
        assertEquals("Weather", session(service).customText)

        // The next unlock, past the grace window, is a new session; a skip leaves it unanswered.
        service.screenReceiver.onReceive(service, Intent(Intent.ACTION_SCREEN_OFF))
        runBlocking { container.settingsStore.edit { it[SettingsStore.GRACE_SECONDS] = 0 } }
        // Kept so the wait below can tell the new session from the old one, and the overlay
        // checked is the new session's.
        val first = service.activeSessionId
        Thread.sleep(20)
        unlock(service)
        waitUntil { service.activeSessionId != first && overlayViews(service).isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        waitUntil { overlayViews(service).isEmpty() }
        val skipped = session(service)
        assertNull(skipped.reasonId)
        assertNull(skipped.customText)
    }
}
