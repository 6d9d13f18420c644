/*
 * Runs a sticky foreground service that registers a receiver for screen-on, screen-off and
 * user-present broadcasts and records each unlock as a session row. A Compose overlay can cover
 * the screen with a challenge. Session state is shared through activeSessionId, sessionStarted and
 * lastSessionEnd. updateUnlockState opens a new session or reuses the last one inside the grace
 * window, and resetState ends it and stamps lastSessionEnd. handleScreenState caches the day's
 * statistics so showUnlockOverlay can reuse them while fresh. showUnlockOverlay then picks a
 * challenge and passes its content to showOverlayWindow, which drives the window's lifecycle and
 * records it in overlays so the next dismiss removes it.
 */
package cz.garterex.why.service

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.room3.util.performSuspending
import cz.garterex.why.MainActivity
import cz.garterex.why.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.Answer
import unnamed.ChallengeAvailability
import unnamed.ChallengeContent
import unnamed.ComponentHolder
import unnamed.ComponentsLoader
import unnamed.CountdownBlock
import unnamed.CountdownCallback
import unnamed.DayStats
import unnamed.DeviceFeatures
import unnamed.InsertBlock
import unnamed.KeyguardBlock
import unnamed.LaunchBlock
import unnamed.ModeKind
import unnamed.OverlayFrameContent
import unnamed.OverlayWindow
import unnamed.ScreenStateReceiver
import unnamed.ServiceBlock
import unnamed.SessionDecision
import unnamed.SessionEndBlock
import unnamed.StartupBlock
import unnamed.TimeUtils
import unnamed.TimestampedValue
import unnamed.UiUtils
import unnamed.UnlockEvent
import unnamed.UnlockSettings
import unnamed.eventQuery
import java.time.Instant
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * The service is its own LifecycleOwner through ServiceLifecycleDispatcher, so coroutines on
 * lifecycleScope are cancelled once onDestroy dispatches the destroy event.
 */
class UnlockService : Service(), LifecycleOwner {
    /**
     * Row id of the session the current unlock belongs to. updateUnlockState sets it, resetState
     * ends that row, and the id is kept afterwards so the next unlock can look the ended session
     * up again.
     */
    var activeSessionId: Long? = null
    /**
     * Clock time of the last reset that followed a started session. While it is null, no unlock
     * counts as inside the grace window.
     */
    var lastSessionEnd: Long? = null
    /**
     * Set by updateUnlockState and cleared by resetState. Two resets in a row therefore move
     * lastSessionEnd only once.
     */
    var sessionStarted = false
    var countdownJob: Job? = null
    var keyguardJob: Job? = null
    /**
     * Day statistics paired with their load time. resetState clears them, and showUnlockOverlay
     * uses them at most once.
     */
    var cachedSample: TimestampedValue? = null
    /**
     * True when the posted notification carries the no-overlay text, which updateUnlockState sets
     * whenever overlays cannot be drawn.
     */
    var notificationShown = false
    /**
     * Challenge type shown last, so the next pick avoids it when another type is available.
     */
    var previousCandidate: ModeKind? = null
    val lifecycleRegistry = ServiceLifecycleDispatcher(this)
    val components by lazy(ComponentsLoader(this))
    val events = Channel<Any>(Channel.UNLIMITED)
    val screenReceiver = ScreenStateReceiver(this)
    /**
     * Assigned in onCreate. resetState, onDestroy and showOverlayWindow all call dismiss on it, so
     * none of them may run before onCreate.
     */
    lateinit var overlays: ComponentHolder

    fun launchCheck(
        now: Long,
        options: UnlockSettings,
        answer: Answer,
        candidate: ModeKind?,
        countdown: CountdownCallback? = null,
        interactive: Boolean = false,
        typedText: String? = null,
    ) {
        // Returns at once; LaunchBlock runs later on lifecycleScope and is cancelled with the
        // service.
        lifecycleScope.launch(
            block = LaunchBlock(this, now, countdown, interactive, typedText, answer, candidate, options),
        )
    }

    // Returns how many of the last 30 unlocks were faster than 1.3 s, if there were at least 20 of them
    suspend fun countFastUnlocks(unlockDuration: Long, options: UnlockSettings): Int? {
        // The clock and settings are checked before the database, so disabled, paused or
        // slow-enough unlocks never trigger the query.
        val now = components.clock.millis()
        if (options.warningsDisabled || now < options.warningsResumeAt || unlockDuration >= 1300L) {
            return null
        }
        val durations = components.repository.unlockEventDao.recentDurations()
        // Fewer than 30 stored durations gives null. Example: with 22 of the first 30 under 1300
        // ms it returns 22, and with 19 it returns null.
        if (!options.warningsDisabled && now >= options.warningsResumeAt && unlockDuration < 1300L && durations.size >= 30) {
            val fastCount = durations.take(30).count { it < 1300L }
            if (fastCount >= 20) {
                return fastCount
            }
        }
        return null
    }

    /** A call or an active pause suppresses the overlay, at an unlock and when the countdown ends. */
    fun overlaySuppressed(now: Long, options: UnlockSettings): Boolean = isInCallMode() || now < options.overlayPausedUntil

    /**
     * Ringing and call screening count as calls too. The two redirect modes exist only from API
     * 33, so they are added only there.
     */
    fun isInCallMode(): Boolean {
        val inCallModes = buildSet {
            add(AudioManager.MODE_IN_CALL)
            add(AudioManager.MODE_IN_COMMUNICATION)
            add(AudioManager.MODE_RINGTONE)
            add(AudioManager.MODE_CALL_SCREENING)
            if (Build.VERSION.SDK_INT >= 33) {
                add(AudioManager.MODE_CALL_REDIRECT)
                add(AudioManager.MODE_COMMUNICATION_REDIRECT)
            }
        }
        val audioManager = getSystemService(AudioManager::class.java)
        return audioManager.mode in inCallModes
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    /**
     * The text depends on notificationShown, so whenever that flag flips the notification must be
     * rebuilt and re-posted under id 1, as updateUnlockState does. Android 12 and later require an
     * explicit mutability flag on the PendingIntent.
     */
    fun buildNotification(): Notification {
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_stat_padlock)
            setContentTitle(getString(R.string.service_notification_title))
            setContentText(if (notificationShown) getString(R.string.service_notification_text_no_overlay) else getString(R.string.service_notification_text))
            setContentIntent(pendingIntent)
            setOngoing(true)
            setShowWhen(true)
            setCategory("service")
        }.build()
    }

    /**
     * Each callback forwards to the dispatcher before calling super, as ServiceLifecycleDispatcher
     * expects, so observers see lifecycle events in order.
     */
    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onCreate() {
        // The overlay holder must exist before any later call dismisses it. On Android 8 and later
        // the channel must be created before startForeground posts the notification.
        lifecycleRegistry.onServicePreSuperOnCreate()
        super.onCreate()
        overlays = ComponentHolder(this, 24.toByte())
        val notificationManager = getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(CHANNEL_ID, getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_MIN)
        notificationManager.createNotificationChannel(channel)
        val notification = buildNotification()
        // The special-use foreground type is passed only from API 34; older versions get 0.
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(1, notification, 0)
        }
        getSystemService(NotificationManager::class.java).cancel(3)
        val filter = IntentFilter(Intent.ACTION_USER_PRESENT).apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        // RECEIVER_EXPORTED exists only from API 33; below that the flag value is 0.
        val flags = if (Build.VERSION.SDK_INT >= 33) Context.RECEIVER_EXPORTED else 0
        registerReceiver(screenReceiver, filter, null, null, flags)
        // Startup work begins only after the receiver is registered.
        lifecycleScope.launch(block = StartupBlock(this))
    }

    override fun onBind(intent: Intent): IBinder? {
        lifecycleRegistry.onServicePreSuperOnBind()
        return null
    }

    override fun onDestroy() {
        // The receiver is unregistered and the overlay removed before the dispatcher's destroy
        // event cancels lifecycleScope, so no window is left attached.
        unregisterReceiver(screenReceiver)
        overlays.dismiss()
        lifecycleRegistry.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY lets the system recreate the service after killing it; the redelivered
        // intent is then null.
        return START_STICKY
    }

    /**
     * Cancels pending keyguard and countdown work and removes the overlay before ending the
     * session, so nothing from the old unlock fires afterwards.
     */
    suspend fun resetState() {
        keyguardJob?.cancel()
        cachedSample = null
        countdownJob?.cancel()
        overlays.dismiss()
        val now = components.clock.millis()
        val sessionId = activeSessionId
        if (sessionId != null) {
            performSuspending(
                components.repository.unlockEventDao.db,
                false,
                true,
                SessionEndBlock(now, sessionId),
            )
        }
        // lastSessionEnd is the grace-window reference. It moves only if a session was started
        // since the previous reset.
        if (sessionStarted) lastSessionEnd = now
        sessionStarted = false
    }

    /**
     * Each screen change replaces the previous keyguard job. The day statistics are cached before
     * KeyguardBlock starts.
     */
    suspend fun handleScreenState() {
        keyguardJob?.cancel()
        val now = components.clock.millis()
        val dayStats = components.repository.loadDay(now, components.clock.zone)
        cachedSample = TimestampedValue(now, dayStats)
        val keyguardManager = getSystemService(KeyguardManager::class.java)
        keyguardJob = lifecycleScope.launch(block = KeyguardBlock(keyguardManager, this))
    }

    suspend fun updateUnlockState() {
        val now = components.clock.millis()
        val options = components.settingsStore.current.first()
        val sessionId = activeSessionId
        val session = if (sessionId == null) {
            null
        } else {
            performSuspending(
                components.repository.unlockEventDao.db,
                true,
                false,
                eventQuery<UnlockEvent?>(sessionId, 4),
            )
        }
        val canDrawOverlays = Settings.canDrawOverlays(this)
        val lastEnd = lastSessionEnd
        // Example: with graceSeconds 10, an unlock 7000 ms after lastSessionEnd lies in 0..10000
        // and reuses the session. If the clock moved backwards, the difference is negative and a
        // new session starts.
        val graceMillis = options.graceSeconds * 1000L
        // An open session, with lockedAt still null, is always reused and never gets a new
        // overlay.
        val sessionOpen = session != null && session.lockedAt == null
        val hasOutcome = session != null && TimeUtils.stateOf(session) != Answer.None
        val decision = if (sessionOpen) {
            SessionDecision(true, false)
        } else {
            // An unlock shortly after the previous session ended continues that session
            val withinGrace = lastEnd != null && (now - lastEnd) in 0L..graceMillis
            // Inside the grace window, an overlay appears only if the reused session has no answer
            // yet.
            val showOverlay = canDrawOverlays && !overlaySuppressed(now, options) && (!withinGrace || !hasOutcome)
            SessionDecision(withinGrace, showOverlay)
        }
        val currentSessionId: Long
        // Even inside the grace window, a new row is inserted when activeSessionId finds no
        // session.
        if (!decision.reuseSession || session == null) {
            val dao = components.repository.unlockEventDao
            val newSession = UnlockEvent(0L, now, null, null, false, null, null, false)
            currentSessionId = performSuspending(dao.db, false, true, InsertBlock(dao, newSession))
        } else {
            // Only a reused session that had already been ended gets this extra update before its
            // id is taken over.
            if (session.lockedAt != null) {
                performSuspending(
                    components.repository.unlockEventDao.db,
                    false,
                    true,
                    eventQuery<Unit>(session.id, 7),
                )
            }
            currentSessionId = session.id
        }
        activeSessionId = currentSessionId
        sessionStarted = true
        // notificationShown should always equal !canDrawOverlays. Equal values mean the posted
        // text is stale. Example: permission granted while the flag is true sets it to false and
        // re-posts the normal text.
        if (canDrawOverlays == notificationShown) {
            notificationShown = !canDrawOverlays
            getSystemService(NotificationManager::class.java).notify(1, buildNotification())
        }
        if (decision.showOverlay) {
            showUnlockOverlay(currentSessionId, options)
        }
    }

    fun scheduleCountdown(
        now: Long,
        options: UnlockSettings,
        callback: CountdownCallback,
        seconds: Int,
    ) {
        // Any running countdown is cancelled first, so a value of zero or less just stops it.
        countdownJob?.cancel()
        if (seconds <= 0) return
        countdownJob = lifecycleScope.launch(block = CountdownBlock(seconds, now, options, callback))
    }

    suspend fun showUnlockOverlay(
        sessionId: Long,
        options: UnlockSettings,
    ) {
        val now = components.clock.millis()
        // Day statistics loaded on screen-on are reused while still fresh
        var cached = cachedSample
        // Example: statistics cached at t are reloaded at t+60000, since 60 s reaches CACHE_TTL.
        if (cached != null && now - cached.timestamp >= CACHE_TTL.inWholeMilliseconds) {
            cached = null
        }
        val dayStats = cached?.value as DayStats?
            ?: components.repository.loadDay(now, components.clock.zone)
        // Cleared so a later overlay never reuses statistics taken for this one.
        cachedSample = null
        // Start of today in the clock's zone; it bounds the unlock count and the summary.
        val dayStart = TimeUtils.startOfDayMinusDays(now, components.clock.zone, 0)
        val todayCount = performSuspending(
            components.repository.unlockEventDao.db,
            true,
            false,
            eventQuery<Int>(dayStart, 3),
        )
        val summary = components.repository.loadUnlockSummary(dayStart, components.clock.zone)
        // The warning looks at the last ended session, the unlock before this one.
        val fastUnlocks = dayStats.sessions.lastOrNull { it.lockedAt != null }?.let { countFastUnlocks(it.lockedAt!! - it.unlockedAt, options) }
        val timeText = UiUtils.buildDefaultTimeFormatter(this, null, 6)
            .format(Instant.ofEpochMilli(now).atZone(components.clock.zone))
        val sessionCount = dayStats.sessions.size
        val candidates = options.enabledChallenges()
        val previous = previousCandidate
        // Counts this unlock too, so availability is judged for the session about to start.
        val nextCount = sessionCount + 1
        val touchExplorationEnabled = getSystemService(AccessibilityManager::class.java).isTouchExplorationEnabled
        val capable = DeviceFeatures.hasCapability(this)
        val sensorManager = getSystemService(SensorManager::class.java)
        val hasAccelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null

        val available = candidates.filter { candidate ->
            ChallengeAvailability.unavailableReason(candidate, nextCount, touchExplorationEnabled, capable, hasAccelerometer) == null
        }
        // Prefer a different challenge type than the previous one
        val selectedCandidate = if (available.isEmpty()) {
            null
        } else {
            // Example: available [A, B] with previous A picks B, while available [A] still picks
            // A. The check compares by identity.
            val others = available.filter { it !== previous }
            (if (others.isNotEmpty()) others else available).random()
        }

        val challenge = if (selectedCandidate == null) {
            null
        } else {
            // previousCandidate changes only when a challenge is actually chosen.
            previousCandidate = selectedCandidate
            TimeUtils.createSchedule(summary.reasons.size, selectedCandidate)
        }

        // A challenge is first-time when its mode is missing from seenChallenges.
        val firstTime = challenge != null && !options.seenChallenges.contains(challenge.mode)

        if (firstTime) {
            lifecycleScope.launch(block = ServiceBlock(this, challenge))
        }

        val view = ChallengeContent(timeText, todayCount, dayStats, challenge, firstTime, this, sessionId, options, summary, fastUnlocks)

        showOverlayWindow(options, composableLambdaInstance(341547176, true, view))
    }

    fun showOverlayWindow(
        options: UnlockSettings,
        content: ComposableLambda,
    ) {
        val displayContent = composableLambdaInstance(1296648068, true, OverlayFrameContent(options, content, 0.toByte()))

        // Dismissing before the permission check removes an old overlay even when a new one cannot
        // be drawn.
        overlays.dismiss()

        if (!Settings.canDrawOverlays(this)) return

        val window = OverlayWindow(this, displayContent)
        val savedStateController = window.savedStateController
        // Attach and restore run while the window lifecycle is still in its initial state, which
        // the saved-state controller requires.
        savedStateController.performAttach()
        savedStateController.performRestore(null)
        val windowLifecycle = window.lifecycleRegistry
        windowLifecycle.currentState = Lifecycle.State.CREATED

        val composeView = ComposeView(this)
        // The overlay has no Activity behind it, so these view-tree tags are how ComposeView finds
        // its lifecycle, view-model and saved-state owners.
        composeView.setTag(R.id.view_tree_lifecycle_owner, window)
        composeView.setTag(R.id.view_tree_view_model_store_owner, window)
        composeView.setTag(R.id.view_tree_saved_state_registry_owner, window)
        composeView.setContent { displayContent(currentComposer, 0) }

        try {
            val params = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT,
            )
            // Content stays clear of the status bar but extends into any display cutout. The
            // keyboard does not resize the window.
            params.setFitInsetsTypes(WindowInsets.Type.statusBars())
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            window.windowManager.addView(composeView, params)
            window.view = composeView
            // The window reaches RESUMED only after addView succeeds.
            windowLifecycle.currentState = Lifecycle.State.RESUMED
        } catch (e: RuntimeException) {
            Log.w("OverlayWindow", "Cannot add overlay", e)
            windowLifecycle.currentState = Lifecycle.State.DESTROYED
            return
        }

        // Only a window that was actually added is recorded here.
        overlays.current = window
    }

    companion object {
        const val DEFAULT_MODE = 0

        val WEEK_MILLIS = 7.days.inWholeMilliseconds
        val DEBOUNCE_DELAY = 100.milliseconds
        /**
         * Maximum age of cachedSample before showUnlockOverlay reloads the day statistics.
         */
        val CACHE_TTL = 60.seconds

        /**
         * Used both when creating the channel in onCreate and when building each notification.
         */
        private const val CHANNEL_ID = "unlock_service"
    }
}
