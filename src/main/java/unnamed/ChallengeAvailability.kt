package unnamed

import android.app.ActivityManager
import android.content.Context

/** Whether the device runs the physics boards smoothly: they are left out on low-RAM devices. */
object DeviceFeatures {
    @JvmStatic
    fun hasCapability(context: Context): Boolean =
        !context.getSystemService(ActivityManager::class.java).isLowRamDevice
}

/** Why a challenge can't be asked now. */
enum class Unavailable { TouchExploration, NoAccelerometer, NotCapable }

/** Which challenges the overlay can ask with on this device and at this unlock. */
object ChallengeAvailability {
    /** Boards answered by dragging or tilting, which a screen reader can't work. */
    private val gestureModes = setOf(ModeKind.DragToJar, ModeKind.Tilt, ModeKind.Drift, ModeKind.Hold)

    /** Why [mode] can't be asked at the [sessionCount]th unlock of the day, or null when it can. */
    @JvmStatic
    fun unavailableReason(
        mode: ModeKind,
        sessionCount: Int,
        touchExplorationEnabled: Boolean,
        capable: Boolean,
        hasAccelerometer: Boolean,
    ): Unavailable? = when {
        touchExplorationEnabled && mode in gestureModes -> Unavailable.TouchExploration
        mode == ModeKind.Tilt && !hasAccelerometer -> Unavailable.NoAccelerometer
        mode == ModeKind.NewGrid && !capable -> Unavailable.NotCapable
        else -> null
    }
}
