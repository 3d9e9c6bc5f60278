/*
 * Loads the Adjust SDK classes by name once, when this class is initialised, so other code can
 * drive the SDK through reflection without linking to it. isSdkPresent gates the helpers.
 * createConfig and configure turn every reflection failure into null or a no-op, so no exception
 * leaves them.
 */
package plugins.adjust;

import android.content.Context;

/**
 * The Adjust SDK's classes, looked up by name; each is null when the SDK is absent.
 */
public final class AdidReflector {

    /**
     * Static initialisers run in declaration order when the class loads; a class that cannot be
     * found leaves its field null instead of failing the load.
     */
    public static final Class<?> adjustClass = find("com.adjust.sdk.Adjust");
    public static final Class<?> configClass = find("com.adjust.sdk.AdjustConfig");
    public static final Class<?> eventClass = find("com.adjust.sdk.AdjustEvent");
    public static final Class<?> sessionListenerClass = find("com.adjust.sdk.OnSessionTrackingSucceededListener");
    public static final Class<?> attributionListenerClass = find("com.adjust.sdk.OnAttributionChangedListener");

    private AdidReflector() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors such as NoClassDefFoundError, not only
            // ClassNotFoundException.
            return null;
        }
    }

    /**
     * All five classes must load. A single missing one makes the whole SDK count as absent.
     */
    public static boolean isSdkPresent() {
        return adjustClass != null && configClass != null && eventClass != null
                && sessionListenerClass != null && attributionListenerClass != null;
    }

    /** The SDK's config for the app token and environment, or null when the SDK is absent. */
    public static Object createConfig(Context context, String appToken, String environment) {
        if (!isSdkPresent()) return null;
        try {
            return configClass.getConstructor(Context.class, String.class, String.class)
                    .newInstance(context, appToken, environment);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Applies the debug flag to the config: verbose logging when debugging. */
    public static void configure(Object config, boolean debug) {
        try {
            Class<?> logLevel = Class.forName("com.adjust.sdk.LogLevel");
            // LogLevel is looked up here rather than at class load, so a missing enum only skips
            // the log setting. When debug is false, INFO is chosen.
            Object level = logLevel.getField(debug ? "VERBOSE" : "INFO").get(null);
            config.getClass().getMethod("setLogLevel", logLevel).invoke(config, level);
        } catch (Throwable ignore) { /* no-op */ }
    }
}
