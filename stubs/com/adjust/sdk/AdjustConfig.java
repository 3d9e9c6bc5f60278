// Stand-in for the Adjust SDK's config (see Adjust): keeps what the app set on it.
package com.adjust.sdk;

import android.content.Context;

/**
 * Stores each value as given, and the Adjust stub's onResume calls the two listeners once per
 * onCreate.
 */
public final class AdjustConfig {

    public final Context context;
    public final String appToken;
    public final String environment;
    public LogLevel logLevel;
    public OnSessionTrackingSucceededListener sessionListener;
    public OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionListener = listener;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }
}
