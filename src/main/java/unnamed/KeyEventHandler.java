/*
 * Declares an input node that is offered key events through two boolean-returning hooks.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler extends InputNode {
    boolean onPreviewKeyEvent(KeyEvent event);
    boolean onKeyEvent(KeyEvent event);
}
