/*
 * Application subclass that builds one DatabaseHolder as the process starts and keeps it in
 * container; getContainer throws if it is read before onCreate has set it. onCreate then launches
 * three OverlayPermissionCheck coroutines on the holder's scope, told apart only by their byte
 * argument.
 */
package cz.garterex.why;

import android.app.Application;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.DatabaseHolder;
import unnamed.OverlayPermissionCheck;

public final class WhyApp extends Application {
    public DatabaseHolder container;

    public final DatabaseHolder getContainer() {
        DatabaseHolder container = this.container;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        return container;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // The holder must be assigned before the launches below, since each one reads its scope
        // through getContainer.
        this.container = new DatabaseHolder(this);
        BuildersKt.launch(getContainer().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayPermissionCheck(this, (byte) 0));
        BuildersKt.launch(getContainer().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayPermissionCheck(this, (byte) 1));
        BuildersKt.launch(getContainer().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayPermissionCheck(this, (byte) 2));
    }
}
