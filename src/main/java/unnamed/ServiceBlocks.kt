package unnamed

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.room3.util.performSuspending
import cz.garterex.why.service.UnlockService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/** The app's container, for the service's lazy `components`. */
class ComponentsLoader(private val service: UnlockService) : () -> DatabaseHolder {
    override fun invoke(): DatabaseHolder = ContainerProvider.getContainer(service)
}

/** Hands the screen broadcasts to the service, which handles them one after another. */
class ScreenStateReceiver(private val service: UnlockService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let { service.events.trySend(it) }
    }
}

/**
 * The service's main job: sessions a killed service left open end where they started, then the
 * screen events are handled in the order they came.
 */
class StartupBlock(private val service: UnlockService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        performSuspending(service.components.repository.unlockEventDao.db, false, true, daoQuery<Unit>(11))
        for (event in service.events) {
            when (event) {
                Intent.ACTION_SCREEN_ON -> service.handleScreenState()
                Intent.ACTION_USER_PRESENT -> service.updateUnlockState()
                Intent.ACTION_SCREEN_OFF -> service.resetState()
            }
        }
    }
}

/**
 * Watches the keyguard after the screen came on and reports the unlock once it is gone, for
 * devices that send no USER_PRESENT.
 */
class KeyguardBlock(
    private val keyguardManager: KeyguardManager,
    private val service: UnlockService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (keyguardManager.isKeyguardLocked) {
            delay(UnlockService.DEBOUNCE_DELAY)
        }
        service.events.send(Intent.ACTION_USER_PRESENT)
    }
}

/** Told each second of a countdown, and at its end. */
interface CountdownCallback {
    fun onTick(secondsLeft: Int)

    fun onFinish()
}

/** Counts [seconds] down from [now], telling [callback] each second and at the end. */
class CountdownBlock(
    private val seconds: Int,
    private val now: Long,
    private val options: UnlockSettings,
    private val callback: CountdownCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (left in seconds downTo 1) {
            // No ticks while the overlay is paused; the countdown still ends on time.
            if (now + (seconds - left) * 1000L >= options.overlayPausedUntil) callback.onTick(left)
            delay(1.seconds)
        }
        callback.onFinish()
    }
}

/** Marks [challenge]'s mode as introduced, so its introduction shows once. */
class ServiceBlock(private val service: UnlockService, private val challenge: SlotSpec) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.components.settingsStore.edit { prefs ->
            prefs[SettingsStore.SEEN_CHALLENGES] = prefs[SettingsStore.SEEN_CHALLENGES].orEmpty() + challenge.mode.name
        }
    }
}

/**
 * Stores the overlay's [answer] (with [typedText] as the typed text) on the current
 * session and closes the overlay; an [interactive] answer keeps it open. With a [countdown] callback
 * the countdown of [options] starts.
 */
class LaunchBlock(
    private val service: UnlockService,
    private val now: Long,
    private val countdown: CountdownCallback?,
    private val interactive: Boolean,
    private val typedText: String?,
    private val answer: Answer,
    private val candidate: ModeKind?,
    private val options: UnlockSettings,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = service.components.repository
        val sessionId = service.activeSessionId
        when (answer) {
            is Answer.Picked -> repository.saveUnlock(now, reasonId = answer.reasonId, sessionId = sessionId)
            Answer.Typed -> repository.saveUnlock(now, typedReason = typedText, sessionId = sessionId)
            Answer.Habit -> repository.saveUnlock(now, isHabit = true, sessionId = sessionId)
            Answer.App -> repository.saveUnlock(now, isAppCheck = true, sessionId = sessionId)
            // A skip leaves the session without an answer.
            Answer.None -> repository.saveUnlock(now, sessionId = sessionId)
        }
        if (!interactive) service.overlays.dismiss()
        if (countdown != null && options.countdownMinutes > 0) {
            service.scheduleCountdown(now, options, countdown, options.countdownMinutes * 60)
        }
    }
}
