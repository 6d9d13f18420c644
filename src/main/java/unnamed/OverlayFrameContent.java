/*
 * Adapts the overlay frame to a two-argument function, so it can be called as a composable lambda
 * taking a composer and a change mask. invoke draws UnlockOverlay.overlayFrame with the stored
 * settings and content.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Frames the overlay's content: the app theme of the settings around it, on the full screen. */
public final class OverlayFrameContent implements Function2 {
    /**
     * The settings the frame is themed with.
     */
    public final UnlockSettings options;
    /**
     * The overlay content drawn inside the frame.
     */
    public final ComposableLambda content;
    /**
     * Stored only. invoke does not read it.
     */
    public final byte kind;

    /**
     * Holds the values for later calls; nothing is drawn until invoke runs.
     */
    public OverlayFrameContent(UnlockSettings options, ComposableLambda content, byte kind) {
        // Stores the settings for the frame's theme.
        this.options = options;
        // Stores the content the frame will draw.
        this.content = content;
        // Stored alongside the others.
        this.kind = kind;
    }

    /**
     * The first argument must be the current Composer and the second is the change mask.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming change mask is not passed on. The frame always receives 0.
        UnlockOverlay.overlayFrame(this.options, this.content, (Composer) composer, 0);
        // A Function2 must return a value, so Unit stands for "no result".
        return Unit.INSTANCE;
    }
}
