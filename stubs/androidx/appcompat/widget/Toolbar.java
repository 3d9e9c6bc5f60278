// Stand-in for appcompat's Toolbar, which can't be had here: only its menu view field.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView menuView;
}
