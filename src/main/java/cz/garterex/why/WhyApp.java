package cz.garterex.why;

import android.app.Application;

import unnamed.CoroutineLauncher;
import unnamed.DatabaseHolder;
import unnamed.KotlinIntrinsics;
import unnamed.OverlayPermissionCheck;

/**
 * Application that creates the DatabaseHolder shared through getContainer.
 */
public final class WhyApp extends Application {
    public DatabaseHolder container;

    /**
     * Throws if called before onCreate has assigned the container.
     */
    public final DatabaseHolder getContainer() {
        DatabaseHolder container = this.container;
        if (container == null) {
            KotlinIntrinsics.throwUninitializedProperty("container");
            throw null;
        }
        return container;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        this.container = new DatabaseHolder(this);
        // All three jobs run in the container's scope; they differ only in the byte selector.
        CoroutineLauncher.launch(getContainer().scope, null, new OverlayPermissionCheck(this, null, (byte) 0), 3);
        CoroutineLauncher.launch(getContainer().scope, null, new OverlayPermissionCheck(this, null, (byte) 1), 3);
        CoroutineLauncher.launch(getContainer().scope, null, new OverlayPermissionCheck(this, null, (byte) 2), 3);
    }
}
