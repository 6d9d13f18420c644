package unnamed

import android.graphics.Color
import android.provider.Settings
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import cz.garterex.why.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun applySystemBarStyle(activity: MainActivity, dark: Boolean) {
    val style: SystemBarStyle
    if (dark) {
        // The same style is applied to both bars.
        style = SystemBarStyle.dark(Color.TRANSPARENT)
    } else {
        style = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
    }
    activity.enableEdgeToEdge(style, style)
}

internal suspend fun startServiceWhenEnabled(activity: MainActivity) {
    // Suspends until the service is enabled in the store before starting.
    ContainerProvider.getContainer(activity).settingsStore.current.first { it.serviceEnabled }
    TimeUtils.startUnlockService(activity)
}

internal suspend fun checkOverlayPermission(activity: MainActivity) {
    val state = ContainerProvider.getContainer(activity).settingsStore.current.first()
    // Starting requires both the stored enabled flag and the overlay permission being granted.
    if (state.serviceEnabled && Settings.canDrawOverlays(activity)) {
        TimeUtils.startUnlockService(activity)
    }
}

/**
 * MainActivity's jobs, chosen by kind: 0 sets the system bars for the theme's darkness as the
 * settings change; 2 (onStart) starts the service when it is enabled and the overlay permission is
 * granted, then keeps the system bars in step until the activity stops.
 */
class OverlayPermissionCoroutine(
    @JvmField val activity: MainActivity,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> ContainerProvider.getContainer(activity).settingsStore.current.collect { settings ->
                val dark = when (settings.themeMode) {
                    ThemeMode.System -> activity.resources.configuration.isNightModeActive
                    ThemeMode.Light -> false
                    ThemeMode.Dark -> true
                }
                applySystemBarStyle(activity, dark)
            }
            else -> {
                checkOverlayPermission(activity)
                // Only while the activity is started: the next onStart starts this job again.
                val bars = scope.launch { OverlayPermissionCoroutine(activity, 0)(this) }
                activity.lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.STARTED) }
                bars.cancel()
            }
        }
    }
}
