/*
 * Provides the owners a ComposeView needs when it lives in a window added by the service rather
 * than in an activity: a lifecycle, a saved-state registry and a view model store. dismiss undoes
 * all three in order: it removes the view, ends the lifecycle, then clears the view models.
 * ComponentHolder keeps at most one such window and forwards dismiss to it.
 */
package unnamed

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.internal.ComposableLambda
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import cz.garterex.why.service.UnlockService

/**
 * The overlay window the service adds: the lifecycle, saved state and view model store owner of
 * its ComposeView, which shows [content].
 */
class OverlayWindow(val service: UnlockService, val content: ComposableLambda) :
    LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {

    /**
     * A new registry starts in INITIALIZED. Moving it further is left to whoever adds the view.
     */
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * The saved-state registry is bound to this owner.
     */
    val savedStateController = SavedStateRegistryController.create(this)
    /**
     * Windows are added and removed through the service's window manager.
     */
    val windowManager: WindowManager = service.getSystemService(WindowManager::class.java)
    /**
     * The view model store lives as long as this window object.
     */
    override val viewModelStore = ViewModelStore()

    /** The ComposeView once it is added to the window manager. */
    var view: View? = null

    /**
     * The Lifecycle exposed to the ComposeView, backed by the registry above.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The registry exposed to the ComposeView, backed by the controller above.
     */
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    /** Removes the view from the screen and ends the window's lifecycle. */
    fun dismiss() {
        // Without an added view there is nothing to remove.
        view?.let { windowManager.removeView(it) }
        // Cleared so that a second dismiss does not try to remove the view again.
        view = null
        // LifecycleRegistry refuses to go from INITIALIZED straight to DESTROYED. A second dismiss
        // also skips this, because DESTROYED is below CREATED.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        // Ends any view models created for the content.
        viewModelStore.clear()
    }
}

/** Holds the overlay window [current] shown for [target], at most one at a time. */
class ComponentHolder(@JvmField val target: Any, @JvmField val kind: Byte) {
    /**
     * Replaced whenever a new window is shown for the target.
     */
    var current: OverlayWindow? = null

    /**
     * Does nothing when no window is held.
     */
    fun dismiss() {
        // Dismisses the held window, if any.
        current?.dismiss()
        // Forgets the window, so the next dismiss does nothing.
        current = null
    }
}
