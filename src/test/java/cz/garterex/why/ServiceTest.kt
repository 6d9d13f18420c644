/*
 * Drives UnlockService under Robolectric with real broadcasts and direct calls, then checks what
 * it left behind: session rows in the Room DAO, overlay views held by the shadow WindowManager,
 * posted notifications and started services. Every test shares the application's container, so
 * settings edits and saved rows go to the same store the service reads. Part of the service's work
 * runs off the main thread, so checks go through eventually, which polls while it idles the main
 * looper. Every service started here is recorded so the @After hook can destroy it.
 */
package cz.garterex.why

import android.app.ForegroundServiceStartNotAllowedException
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.WindowManager
import androidx.room3.util.performSuspending
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.garterex.why.service.BootReceiver
import cz.garterex.why.service.ReflectionReceiver
import cz.garterex.why.service.UnlockService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.AskAgain
import unnamed.CountdownCallback
import unnamed.ModeKind
import unnamed.SessionEndBlock
import unnamed.SettingsStore
import unnamed.TimeUtils
import unnamed.UnlockEvent

@RunWith(AndroidJUnit4::class)
class ServiceTest {
    private val app = ApplicationProvider.getApplicationContext<WhyApp>()
    private val container = app.container
    private val events = container.repository.unlockEventDao

    /**
     * Holds every controller made by startService, in start order, so stopServices destroys each
     * one even when a test starts several.
     */
    private val services = mutableListOf<ServiceController<UnlockService>>()

    /**
     * Runs create and then onStartCommand with flags 0 and start id 1, the same path a real start
     * takes, and returns the live instance.
     */
    private fun startService(): UnlockService =
        Robolectric.buildService(UnlockService::class.java).create().startCommand(0, 1).also { services += it }.get()

    /** The overlays of a running service would go on animating in the next tests. */
    @After
    fun stopServices() = services.forEach { it.destroy() }

    /**
     * Idling the main looper runs the registered receivers before this returns; anything they hand
     * to other threads still needs eventually.
     */
    private fun send(action: String) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sessions(): List<UnlockEvent> = runBlocking { events.getAll() }

    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    /**
     * The condition is tried before the deadline, so a condition met on the last pass still
     * passes; between tries it runs due main-looper work and sleeps 20 ms of wall time so
     * background database and store writes can land.
     */
    private fun eventually(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("condition not reached")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Blocks until the DataStore edit is written, so the new value is in the store before the
     * test's next step.
     */
    private fun settings(edit: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) =
        runBlocking { container.settingsStore.edit { edit(it) } }

    @Test
    fun theServiceRunsInTheForegroundAndClearsTheStoppedNotification() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // A refused start posts the "service stopped" notification; the service's start cancels it.
        TimeUtils.showServiceStoppedNotification(object : ContextWrapper(app) {
            override fun startForegroundService(service: Intent): ComponentName =
                throw ForegroundServiceStartNotAllowedException("background")
        })
        // "android.title" is the key Notification.EXTRA_TITLE stands for.
        assertEquals("Why stopped asking", shadowOf(manager).getNotification(3).extras.getString("android.title"))
        val service = startService()
        assertNull(shadowOf(manager).getNotification(3))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("unlock_service", notification.channelId)
        assertEquals("Why is on", notification.extras.getString("android.title"))
        // A null intent with a new start id is how the system restarts a sticky service;
        // START_STICKY asks for that restart after the process is killed.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 2))
    }

    @Test
    fun anUnlockOpensASessionWithTheOverlayAndScreenOffEndsBoth() {
        // Robolectric resets this shadow between tests, so each test that wants the overlay grants
        // it itself.
        ShadowSettings.setCanDrawOverlays(true)
        startService()
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 1 && overlays().size == 1 }
        // lockedAt stays null while the session is open; screen off fills it in.
        assertNull(sessions().single().lockedAt)
        send(Intent.ACTION_SCREEN_OFF)
        eventually { sessions().single().lockedAt != null && overlays().isEmpty() }
    }

    @Test
    fun anUnlockWithinTheGraceWindowContinuesTheSession() {
        // Set before the service starts, so the 30 s window is in force for the first screen-off.
        settings { it[SettingsStore.GRACE_SECONDS] = 30 }
        startService()
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 1 }
        send(Intent.ACTION_SCREEN_OFF)
        eventually { sessions().single().lockedAt != null }
        send(Intent.ACTION_USER_PRESENT)
        // The same single row goes back to lockedAt null: the session was reopened rather than a
        // second one stored.
        eventually { sessions().single().lockedAt == null }
        // Without a grace window the next unlock is a session of its own.
        settings { it[SettingsStore.GRACE_SECONDS] = 0 }
        send(Intent.ACTION_SCREEN_OFF)
        eventually { sessions().single().lockedAt != null }
        // Lets the wall clock move on from the lock time, so the next unlock falls strictly after
        // it.
        Thread.sleep(5)
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 2 }
    }

    @Test
    fun noOverlayWithoutThePermissionDuringACallOrWhilePaused() {
        // No overlay grant yet: the shadow's permission starts off in each test.
        startService()
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 1 }
        // Without the permission the notification says what is missing.
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The text changes only after the service has looked at the permission, so it is polled
        // rather than asserted at once.
        eventually { manager.getNotification(1)?.extras?.getString("android.text") == "Allow drawing over other apps to see the question" }
        assertTrue(overlays().isEmpty())

        ShadowSettings.setCanDrawOverlays(true)
        // The shadow AudioManager keeps this mode until it is set back below, so only this unlock
        // happens during a call.
        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_IN_CALL
        // Zero grace makes each following unlock a row of its own, which is what lets the row
        // count track them: 2 here, 3 after the pause.
        settings { it[SettingsStore.GRACE_SECONDS] = 0 }
        send(Intent.ACTION_SCREEN_OFF)
        Thread.sleep(5)
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 2 }
        assertTrue(overlays().isEmpty())

        app.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_NORMAL
        // A pause ending a minute from now is still running at the next unlock; the session is
        // stored anyway and only the overlay is held back.
        settings { it[SettingsStore.OVERLAY_PAUSED_UNTIL] = System.currentTimeMillis() + 60_000 }
        send(Intent.ACTION_SCREEN_OFF)
        Thread.sleep(5)
        send(Intent.ACTION_USER_PRESENT)
        eventually { sessions().size == 3 }
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun theKeyguardWatchReportsTheUnlock() {
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        // While the keyguard reports locked, SCREEN_ON alone must not open a session.
        keyguard.setKeyguardLocked(true)
        startService()
        send(Intent.ACTION_SCREEN_ON)
        // 300 ms of wall time and an idle run only work already due; the watch's delayed look
        // waits on the paused looper clock, so nothing is stored yet.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sessions().isEmpty())
        keyguard.setKeyguardLocked(false)
        // The watch looks again after its delay on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(UnlockService.DEBOUNCE_DELAY.inWholeMilliseconds, java.util.concurrent.TimeUnit.MILLISECONDS)
        eventually { sessions().size == 1 }
    }

    @Test
    fun fastUnlocksAreCountedOnlyWhenMostOfTheLastThirtyWere(): Unit = runBlocking {
        val service = startService()
        var at = 0L
        // at is shared across calls, so each stored session starts 10 s after the one before, and
        // each is closed length ms after its start through SessionEndBlock on the id saveAnswer
        // returns.
        suspend fun store(count: Int, length: Long) = repeat(count) {
            at += 10_000L
            val id = events.saveAnswer(null, false, null, null, false, null, at)
            performSuspending(events.db, false, true, SessionEndBlock(at + length, id))
        }
        // 11 sessions of 5 s, then 19 of 0.5 s: thirty in all, 19 of them fast.
        store(11, 5_000L)
        store(19, 500L)
        val options = container.settingsStore.current.first()
        // With an 800 ms unlock, 19 fast of the last 30 is not enough and nothing is counted.
        assertNull(service.countFastUnlocks(800L, options))
        store(1, 500L)
        // One more fast session pushes the oldest slow one out of the last thirty, leaving 10 slow
        // and 20 fast, and the count returned is 20.
        assertEquals(20, service.countFastUnlocks(800L, options))
        // A slow unlock, or warnings that are off, count nothing.
        assertNull(service.countFastUnlocks(1_300L, options))
        assertNull(service.countFastUnlocks(800L, options.copy(warningsDisabled = true)))
    }

    @Test
    fun theCountdownTicksEachSecondAndEnds() {
        val service = startService()
        val ticks = mutableListOf<Int>()
        var finished = false
        val options = runBlocking { container.settingsStore.current.first() }
        service.scheduleCountdown(0L, options, object : CountdownCallback {
            override fun onTick(secondsLeft: Int) { ticks += secondsLeft }
            override fun onFinish() { finished = true }
        }, 3)
        // Advances the paused main-looper clock by 4 s, so each one-second tick and then the
        // finish run in order.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertEquals(listOf(3, 2, 1), ticks)
        assertTrue(finished)
    }

    @Test
    fun theCountdownsOverlayShowsOnlyOutsideACallAndAPause() {
        ShadowSettings.setCanDrawOverlays(true)
        // No challenge, so no board animates while the looper idles.
        settings { it[SettingsStore.DISABLED_CHALLENGES] = ModeKind.entries.map { mode -> mode.name }.toSet() }
        val service = startService()
        val options = runBlocking { container.settingsStore.current.first() }
        // AskAgain is tied to a freshly saved session id.
        val askAgain = AskAgain(service, runBlocking { events.saveAnswer(null, false, null, null, false, null, 0L) }, options)
        // An absence can't be waited for, so finish gives any overlay about half a second (25
        // idles, 20 ms apart) to appear before the empty check.
        fun finish() {
            askAgain.onFinish()
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        val audio = app.getSystemService(AudioManager::class.java)
        audio.mode = AudioManager.MODE_IN_CALL
        finish()
        assertTrue(overlays().isEmpty())
        audio.mode = AudioManager.MODE_NORMAL
        settings { it[SettingsStore.OVERLAY_PAUSED_UNTIL] = System.currentTimeMillis() + 60_000 }
        finish()
        assertTrue(overlays().isEmpty())
        settings { it[SettingsStore.OVERLAY_PAUSED_UNTIL] = 0L }
        // With the call over and the pause cleared, the same onFinish now adds the overlay.
        askAgain.onFinish()
        eventually { overlays().size == 1 }
    }

    @Test
    fun bootAndMainActivityStartTheEnabledServiceWithThePermission() {
        // Without the overlay grant the receiver starts nothing.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)
        ShadowSettings.setCanDrawOverlays(true)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // nextStartedService removes the entry it returns, so the later check sees only the start
        // made from MainActivity.
        assertEquals(UnlockService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        settings { it[SettingsStore.SERVICE_ENABLED] = true }
        ActivityScenario.launch(MainActivity::class.java).use {
            // peek leaves the entry in place for the assertion after the scenario is closed.
            eventually { shadowOf(app).peekNextStartedService() != null }
        }
        assertEquals(UnlockService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theEveningReflectionPostsTodaysUnlocks() {
        settings { it[SettingsStore.REFLECTION_ENABLED] = true }
        runBlocking { container.repository.saveUnlock(System.currentTimeMillis(), isHabit = true) }
        // An explicit intent reaches ReflectionReceiver directly; the notification shows up later,
        // so notification 4 is polled.
        app.sendBroadcast(Intent(app, ReflectionReceiver::class.java))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        eventually { manager.getNotification(4) != null }
        assertEquals("1 unlock today, 0 min in use", manager.getNotification(4).extras.getString("android.text"))
    }
}
