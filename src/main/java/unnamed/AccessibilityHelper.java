/*
 * Abstract base that holds the platform's default View.AccessibilityDelegate, shared through a
 * static field, and a b1 built from this instance; subclasses supply createNodeProvider.
 */
package unnamed;

import android.view.View;

public abstract class AccessibilityHelper {
    public static final View.AccessibilityDelegate defaultDelegate = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate = AccessibilityHelper.defaultDelegate;
    public final b1 delegateHelper = new b1(this);

    public abstract pl0 createNodeProvider(View view);
}
