package unnamed

import android.provider.Settings
import cz.garterex.why.WhyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * WhyApp's three start-up jobs, chosen by kind. Kind 0 fills the reasons from defaultReasons, kind
 * 1 schedules the evening reflection as its settings change, and kind 2 reads the first settings
 * value and may start the unlock service.
 */
class OverlayPermissionCheck(
    @JvmField val app: WhyApp,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val container = app.container
        when (kind.toInt()) {
            0 -> container.repository.insertIfEmpty(container::defaultReasons)
            1 -> container.settingsStore.current
                .map { it.reflectionEnabled to it.reflectionHour }
                .distinctUntilChanged()
                .collect { (enabled, hour) -> ReflectionTask.schedule(app, enabled, hour, container.clock) }
            else -> {
                val settings = container.settingsStore.current.first()
                // The unlock service draws over other apps, so it needs the overlay permission
                if (settings.serviceEnabled && Settings.canDrawOverlays(app)) {
                    TimeUtils.startUnlockService(app)
                }
            }
        }
    }
}
