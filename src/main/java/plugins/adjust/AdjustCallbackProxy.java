package plugins.adjust;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import plugins.AdjustPlugin;

/**
 * Proxy per i callback del SDK Adjust.
 * <p>
 * Il tipo 0 registra i cambi di attribuzione; gli altri tipi registrano il
 * successo del tracking di sessione e leggono l'adid via {@link AdidReflector}.
 * </p>
 */
public final class AdjustCallbackProxy implements InvocationHandler {

    public final int kind;

    public AdjustCallbackProxy(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // hashCode, equals and toString of the proxy are answered here, not taken as callbacks.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default: return "AdjustCallbackProxy(" + kind + ")";
            }
        }
        // Kind 0 only logs; every other kind takes the session-success path and refreshes the
        // adid.
        switch (kind) {
            case 0: {
                // args is null for methods without parameters, so the first argument is read only
                // when present.
                Object arg = (args != null && args.length > 0) ? args[0] : null;
                Log.i("AdjustPlugin", "\ud83d\udccc AttributionChanged \u2014 " + String.valueOf(arg));
                return null;
            }
            default:
                try {
                    String adid;
                    if (AdidReflector.isSdkPresent()) {
                        try {
                            // The static method is looked up with no parameters and called with a
                            // null receiver.
                            Object value = AdidReflector.adjustClass
                                    .getMethod("getAdid")
                                    .invoke(null);
                            if (value != null) {
                                adid = String.valueOf(value);
                            } else {
                                adid = null;
                            }
                        } catch (Throwable t) {
                            // A failed lookup leaves the adid null instead of abandoning the
                            // callback.
                            adid = null;
                        }
                    } else {
                        adid = null;
                    }
                    // The cache is overwritten even with null when the class is unavailable or the
                    // call fails.
                    AdjustPlugin.setCachedAdid(adid);
                    Object arg = (args != null && args.length > 0) ? args[0] : null;
                    Log.i("AdjustPlugin", "\u2705 SessionTrackingSucceeded \u2014 adid=" + adid + " | arg=" + String.valueOf(arg));
                } catch (Throwable t) {
                    // Ignora errori nei callback
                }
                return null;
        }
    }
}
