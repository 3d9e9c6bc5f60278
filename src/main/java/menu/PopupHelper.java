/*
 * Wraps a PopupWindow. isShowing asks the window itself, so a null popup throws.
 */
package menu;

import android.widget.PopupWindow;

/** Shows a menu in a popup window. */
public final class PopupHelper {
    public final PopupWindow popup;

    public PopupHelper(PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
