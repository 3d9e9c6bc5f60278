// Stand-in for the Adjust SDK (an ad-attribution service), which can't be had here; it reaches no server.
// It keeps the config it was started with, the push token and the tracked events, and reports the session
// and the attribution to the config's listeners on the first resume after onCreate. The adid is the server's
// answer: there is none unless a test's own call sets one.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {

    public static AdjustConfig config;
    public static String pushToken;
    public static final List<AdjustEvent> events = new ArrayList<>();
    public static String adid;
    public static boolean resumed;
    private static boolean sessionTracked;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        sessionTracked = false;
    }

    public static void onResume() {
        resumed = true;
        if (config == null || sessionTracked) return;
        sessionTracked = true;
        if (config.sessionListener != null) config.sessionListener.onFinishedSessionTrackingSucceeded();
        if (config.attributionListener != null) config.attributionListener.onAttributionChanged();
    }

    public static void onPause() {
        resumed = false;
    }

    public static String getAdid() {
        return adid;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }
}
