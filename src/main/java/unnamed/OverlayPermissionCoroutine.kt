package unnamed

import android.provider.Settings
import cz.garterex.why.MainActivity
import cz.garterex.why.service.UnlockService

internal suspend fun applyOverlayState(activity: MainActivity, enabled: Boolean) {
    val style: BarStyle
    if (enabled) {
        // The same style is applied to both bars.
        style = BarStyle(0, 0, 2, ModeSelector(2))
    } else {
        style = BarStyle(0, 0, 1, ModeSelector(1))
    }
    BarStyling.apply(activity, style, style)
}

internal suspend fun requestOverlayPermission(activity: MainActivity) {
    // Suspends until a matching event reaches the store before starting.
    Utils.awaitMatch(ContainerProvider.of(activity).store.events, DatabaseQueryAction(2, null, 7))
    UnlockService.INITIAL_STATE
    ViewTreeHelper.start(activity)
}

internal suspend fun checkOverlayPermission(activity: MainActivity) {
    val state = Utils.current(ContainerProvider.of(activity).store.permissions as PermissionStateHolder) as PermissionState
    // Starting requires both the stored enabled flag and the overlay permission being granted.
    if (state.enabled && Settings.canDrawOverlays(activity)) {
        UnlockService.INITIAL_STATE
        ViewTreeHelper.start(activity)
    }
}
