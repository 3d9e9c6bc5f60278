// Stand-in for appcompat's action menu presenter, which can't be had here: c() hides the overflow menu,
// t is the action-button popup.
package androidx.appcompat.widget;

import menu.PopupHelper;

public class a_2 {
    public PopupHelper overflowPopup;
    public PopupHelper t;

    public boolean c() {
        if (overflowPopup == null || !overflowPopup.isShowing()) return false;
        overflowPopup.popup.dismiss();
        return true;
    }
}
