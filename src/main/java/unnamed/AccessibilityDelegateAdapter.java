/*
 * Platform accessibility delegate that forwards most callbacks to the delegate held by the
 * AccessibilityHost and adds two behaviours. When a node info is built, it copies screen-reader
 * focus, heading, pane title and state description from the view, then appends the actions stored
 * in the view's tag_accessibility_actions tag. When an action is performed, it tries a matching
 * tagged action first, then the host delegate, and last a clickable span looked up by id in
 * another view tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import cz.garterex.why.R;

public final class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    public final AccessibilityHost host;

    public AccessibilityDelegateAdapter(AccessibilityHost accessibilityHost) {
        this.host = accessibilityHost;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.host.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        // The provider comes from the host's obtainNode; with no holder the method returns null,
        // which leaves the view on the platform's default node handling.
        NodeProviderHolder providerHolder = this.host.obtainNode(view);
        if (providerHolder != null) {
            return (AccessibilityNodeProvider) providerHolder.provider;
        }
        return null;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.host.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = AccessibilityConstants.DEFAULT;
        // These four properties are set before the host delegate runs, so the delegate sees them
        // and can still overwrite them.
        accessibilityNodeInfo.setScreenReaderFocusable(AccessibilityCompat.isScreenReaderFocusable(view));
        accessibilityNodeInfo.setHeading(AccessibilityCompat.getHeading(view));
        accessibilityNodeInfo.setPaneTitle(AccessibilityCompat.getPaneTitle(view));
        accessibilityNodeInfo.setStateDescription(AccessibilityStateCompat.getStateDescription(view));
        this.host.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.getText();
        // A missing tag counts as an empty list, so a view with no custom actions adds nothing.
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        // Each holder wraps a platform AccessibilityAction in its action field; they are added in
        // list order.
        for (int index = 0; index < list.size(); index++) {
            accessibilityNodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) ((AccessibilityActionHolder) list.get(index)).action);
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.host.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.host.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        int index = 0;
        // Linear search for the first tagged action whose id equals i; index ends at list.size()
        // when none matches, e.g. with two actions and no match it stops at 2.
        for (; index < list.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) ((AccessibilityActionHolder) list.get(index)).action).getId() != i; index++) {
        }
        // The tagged action with this id is performed first; the host delegate is asked when
        // there is none or it does not handle it.
        boolean performed = index < list.size() && ((AccessibilityActionHolder) list.get(index)).perform(view, bundle);
        if (!performed) {
            performed = this.host.delegate.performAccessibilityAction(view, i, bundle);
        }
        // When the delegate did not handle it, try to click the span registered under the given id
        if (!performed && i == 2131099648 && bundle != null) {
            // A missing span id reads as -1, which finds an entry only if a span was stored under
            // -1.
            int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            // Spans are kept through weak references keyed by id, so a span that has been
            // collected reads as null and the action fails.
            SparseArray spanReferences = (SparseArray) view.getTag(2131099733);
            if (spanReferences != null) {
                Reference reference = (WeakReference) spanReferences.get(spanId);
                if (reference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) reference.get();
                    if (clickableSpan != null) {
                        // The span is clicked only if it still appears in the view's current node
                        // text; a span that is still referenced but no longer in the text is
                        // ignored.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans;
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        } else {
                            spans = null;
                        }
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; spanIndex++) {
                            if (clickableSpan.equals(spans[spanIndex])) {
                                clickableSpan.onClick(view);
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return performed;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void sendAccessibilityEvent(View view, int i) {
        this.host.delegate.sendAccessibilityEvent(view, i);
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.host.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
