// Stand-in for appcompat's ToolbarWidgetWrapper (the decor toolbar), which can't be had here: only its toolbar
// field.
package androidx.appcompat.widget;

public class ToolbarWidgetWrapper {
    public Toolbar toolbar;
}
