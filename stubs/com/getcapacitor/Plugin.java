// Stand-in for Capacitor's Android library, which can't be had here: the base of a native plugin.
package com.getcapacitor;

import android.content.Context;

public class Plugin {

    Context context;

    public Context getContext() {
        return context;
    }

    /** Called once by the bridge after the plugin is made. */
    public void load() {
    }
}
