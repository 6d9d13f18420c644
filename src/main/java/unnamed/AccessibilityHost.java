/*
 * Abstract base that holds a shared default platform accessibility delegate and a helper adapter
 * built around this instance; subclasses supply obtainNode.
 */
package unnamed;

import android.view.View;

public abstract class AccessibilityHost {
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate = AccessibilityHost.DEFAULT_DELEGATE;
    public final AccessibilityDelegateAdapter helper = new AccessibilityDelegateAdapter(this);

    public abstract PointerEventScope obtainNode(View view);
}
