/*
 * An immutable pair: a decor toolbar whose menu presenter is reached through its toolbar field,
 * and the window callback that menu open and close events are reported to.
 */
package appbar;

import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

/**
 * A toolbar action bar's decor toolbar and the window callback that its menus report to.
 */
public final class ToolbarCallbackWrapper {
    public final ToolbarWidgetWrapper decorToolbar;
    public final Window.Callback windowCallback;

    public ToolbarCallbackWrapper(ToolbarWidgetWrapper decorToolbar, Window.Callback windowCallback) {
        this.decorToolbar = decorToolbar;
        this.windowCallback = windowCallback;
    }
}
