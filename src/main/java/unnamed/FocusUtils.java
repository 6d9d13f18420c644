/*
 * Sets a View's focusable mode and whether its default focus highlight is drawn, both in one call.
 */
package unnamed;

import android.view.View;

public abstract class FocusUtils {
    public static final void applyFocusSettings(View view, int focusable, boolean focusHighlight) {
        view.setFocusable(focusable);
        view.setDefaultFocusHighlightEnabled(focusHighlight);
    }
}
