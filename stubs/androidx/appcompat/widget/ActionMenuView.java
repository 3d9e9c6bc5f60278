// Stand-in for appcompat's ActionMenuView, which can't be had here: only its presenter field.
package androidx.appcompat.widget;

public class ActionMenuView {
    public ActionMenuPresenter presenter;
}
