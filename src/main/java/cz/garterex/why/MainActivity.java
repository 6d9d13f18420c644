package cz.garterex.why;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ContentSetup;
import unnamed.EdgeState;
import unnamed.OverlayPermissionCoroutine;
import unnamed.ScopeHolder;

/**
 * Single activity; it installs the splash screen, then hosts the Compose content inside a
 * ComposeView.
 */
public final class MainActivity extends ComponentActivity {
    public static final int STABLE = 0;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        // The splash screen switches to the theme of the attribute postSplashScreenTheme;
        // this has to run before super.onCreate so the window is built with that theme.
        SplashScreen splashScreen = SplashScreen.Companion.installSplashScreen(this);
        super.onCreate(bundle);
        EdgeToEdge.enable(this, SystemBarStyle.Companion.auto(0, 0, new EdgeState((byte) 0)), SystemBarStyle.Companion.auto(EdgeToEdge.getDefaultLightScrim(), EdgeToEdge.getDefaultDarkScrim(), new EdgeState((byte) 0)));
        ScopeHolder scopeHolder = new ScopeHolder();
        // The splash stays up until the root content is ready.
        splashScreen.setKeepOnScreenCondition(scopeHolder);
        Function2 content = ComposableLambdaKt.composableLambdaInstance(-1932643818, true, new ContentSetup(this, scopeHolder, (byte) 12));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // If the content slot already holds a ComposeView, only its content is replaced;
        // otherwise a new host view is created and set as content.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView hostView = new ComposeView(this);
            hostView.setParentCompositionContext(null);
            hostView.setContent(content);
            View decorView = getWindow().getDecorView();
            // Each owner tag is set only when none is present, so owners placed by others are
            // kept; all three are set before setContentView attaches the host view.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(hostView, layoutParams);
        }
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        // Runs on every onStart, in the activity's lifecycle scope, not just once per creation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayPermissionCoroutine(this, (byte) 2));
    }
}
