// Stand-in for appcompat's ActionMenuView, which can't be had here: only its presenter field t.
package androidx.appcompat.widget;

public class ActionMenuView {
    public a_2 t;
}
