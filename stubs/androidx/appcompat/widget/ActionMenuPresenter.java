// Stand-in for appcompat's ActionMenuPresenter, which can't be had here: hideOverflowMenu() and the
// action-button popup.
package androidx.appcompat.widget;

import menu.PopupHelper;

public class ActionMenuPresenter {
    public PopupHelper overflowPopup;
    public PopupHelper actionButtonPopup;

    public boolean hideOverflowMenu() {
        if (overflowPopup == null || !overflowPopup.isShowing()) return false;
        overflowPopup.popup.dismiss();
        return true;
    }
}
