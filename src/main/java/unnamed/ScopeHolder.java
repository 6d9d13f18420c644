package unnamed;

import androidx.core.splashscreen.SplashScreen;

/**
 * Keeps the splash screen up until the root content is ready to show, that is until it has read
 * the settings it is themed with.
 */
public final class ScopeHolder implements SplashScreen.KeepOnScreenCondition {

    public volatile boolean ready;

    @Override
    public final boolean shouldKeepOnScreen() {
        return !this.ready;
    }
}
