package cz.garterex.why;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import unnamed.ActionHolder;
import unnamed.ActivityDelegate;
import unnamed.ComponentActivityBase;
import unnamed.ComposableContent;
import unnamed.ComposeHostView;
import unnamed.ContentSetup;
import unnamed.CoroutineLauncher;
import unnamed.EdgeInsets;
import unnamed.EdgeState;
import unnamed.LayoutParamsHolder;
import unnamed.LifecycleScopeHelper;
import unnamed.OverlayPermissionCoroutine;
import unnamed.PreDrawListener;
import unnamed.ScopeHolder;
import unnamed.SplashScreenHierarchyListener;
import unnamed.ThemeHelper;
import unnamed.ViewTagHelper;
import unnamed.ViewTreeHelper;
import unnamed.WindowTagHelper;

/**
 * Single activity; it applies the theme and the pre-draw listener, then hosts the Compose content
 * inside a ComposeHostView.
 */
public final class MainActivity extends ComponentActivityBase {
    public static final int STABLE;

    static {
        STABLE = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        ActivityDelegate delegate = new ActivityDelegate(this);
        Resources.Theme themeTheme = getTheme();
        themeTheme.getClass();
        TypedValue outValue = new TypedValue();
        // Switch only when the attribute resolves to a real resource; a resourceId of 0 means no
        // resource. This has to run before super.onCreate so the window is built with that theme.
        if (themeTheme.resolveAttribute(2130772107, outValue, true) && outValue.resourceId != 0) {
            setTheme(outValue.resourceId);
        }
        // Below API 33 the delegate's hierarchy listener goes on the decor view before
        // super.onCreate, so it sees the children added while the content is set up.
        if (Build.VERSION.SDK_INT < 33) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.getClass();
            ((ViewGroup) decorView).setOnHierarchyChangeListener((SplashScreenHierarchyListener) delegate.hierarchyListener);
        }
        super.onCreate(bundle);
        ThemeHelper.applyEdgeToEdge(this, new EdgeInsets(0, 0, 0, new EdgeState((byte) 0)), new EdgeInsets(ThemeHelper.bounds, ThemeHelper.index, 0, new EdgeState((byte) 0)));
        ScopeHolder scopeHolder = new ScopeHolder();
        delegate.actionHolder = new ActionHolder(scopeHolder);
        View viewFindViewById = findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = viewFindViewById.getViewTreeObserver();
        // Drop a pre-draw listener left by an earlier call before adding a new one, so two never
        // run on the same tree; removal is only attempted while the observer is alive.
        if (((PreDrawListener) delegate.preDrawListener) != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener((PreDrawListener) delegate.preDrawListener);
        }
        // The listener is kept on the delegate so the next call can find and remove it.
        PreDrawListener preDrawListener = new PreDrawListener(delegate, viewFindViewById);
        delegate.preDrawListener = preDrawListener;
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
        ComposableContent content = new ComposableContent(-1932643818, true, new ContentSetup(this, scopeHolder, (byte) 12));
        ViewGroup.LayoutParams LayoutParams = LayoutParamsHolder.defaultParams;
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        ComposeHostView composeView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        // If the content slot already holds a ComposeHostView, only its content is replaced;
        // otherwise a new host view is created and set as content.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeHostView composeView2 = new ComposeHostView(this);
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(content);
            View decorView2 = getWindow().getDecorView();
            // Each owner tag is set only when none is present, so owners placed by others are
            // kept; all three are set before setContentView attaches the host view.
            if (ViewTagHelper.getLifecycleOwner(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (WindowTagHelper.getViewModelStoreOwner(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (ViewTreeHelper.getSavedStateRegistryOwner(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView2, LayoutParams);
        }
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        // Runs on every onStart, in the activity's lifecycle scope, not just once per creation.
        CoroutineLauncher.launch(LifecycleScopeHelper.getLifecycleScope(this), null, new OverlayPermissionCoroutine(this, null, (byte) 2), 3);
    }
}
