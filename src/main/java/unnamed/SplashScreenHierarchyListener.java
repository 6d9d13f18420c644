/*
 * Watches the decor view for added children and acts on the first SplashScreenView. On that child
 * it computes the root view's system window insets against a rectangle spanning the whole int
 * range. It then clears the decor view's hierarchy listener, so later additions trigger nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import cz.garterex.why.MainActivity;

public final class SplashScreenHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final MainActivity activity;

    public SplashScreenHierarchyListener(ActivityDelegate delegate, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof SplashScreenView) {
            View view = (SplashScreenView) child;
            WindowInsets insets = new WindowInsets.Builder().build();
            Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            // The computed insets are not used; the listener is removed once the splash view appears.
            if (insets == view.getRootView().computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty();
            }
            // The decor view is cast to ViewGroup. Setting a null listener detaches this object,
            // and this works only if this object was the one installed there.
            View decorView = this.activity.getWindow().getDecorView();
            ((ViewGroup) decorView).setOnHierarchyChangeListener(null);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
