/*
 * Bridges Capacitor JavaScript calls to the Adjust SDK, reaching every SDK class and method
 * through AdidReflector and reflection, so the app keeps running when the SDK is absent. Each
 * plugin method first calls ensureInitInternal and then ensureLifecycleHook. ensureInitInternal
 * reads the adjust entry from ConfigReader's JSON array, builds a config, attaches session and
 * attribution listener proxies and calls Adjust.onCreate. ensureLifecycleHook registers
 * ActivityLifecycleHook. Static flags shared by every plugin instance and by earlyInit make
 * whichever caller runs first do the work. Reflection failures are swallowed, and calls with valid
 * input still resolve.
 */
package plugins;

import config.ConfigReader;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import adjust.ActivityLifecycleHook;
import plugins.adjust.AdidReflector;
import plugins.adjust.AdjustCallbackProxy;

import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdjustPlugin
 * - 通过反射调用 Adjust SDK；SDK 不存在时所有调用为空操作。
 */
@CapacitorPlugin(name = "AdjustPlugin")
public class AdjustPlugin extends Plugin {

    private static final String TAG = "AdjustPlugin";
    /**
     * The flag is static and volatile so that earlyInit and every later plugin instance see the
     * same value. It is also set to true when the SDK is missing, so the failed lookup is not
     * retried.
     */
    private static volatile boolean inited = false;
    private static volatile boolean lifecycleHooked = false;
    /**
     * Holds the fallback ADID that getAdjustAdid returns when the SDK's getAdid gives nothing. It
     * stays null until setCachedAdid is called.
     */
    private static volatile String cachedAdid = null;
    private final CopyOnWriteArrayList<PluginCall> pendingAdidCalls = new CopyOnWriteArrayList<>();
    private final ExecutorService bg = Executors.newSingleThreadExecutor();

    // --------- Event 扩展工具方法 ---------
    private void addJsonParamsToEvent(JSObject params, boolean isPartner, Object adjustEvent) {
        // Copies each entry of params onto the event as a string through addPartnerParameter or
        // addCallbackParameter. A failed lookup or invoke skips only that key, while a
        // JSONException from reading a value ends the loop for the remaining keys.
        if (params == null || adjustEvent == null) return;
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = params.get(k);
                // JSON null is skipped just like Java null, so a JS null adds no parameter.
                // Numbers and booleans are sent as their String.valueOf text, e.g. 3 becomes "3".
                if (v == null || v == JSONObject.NULL) continue;
                String sv = String.valueOf(v);
                try {
                    if (isPartner) {
                        if (!AdidReflector.isSdkPresent()) continue;
                        adjustEvent.getClass()
                                .getMethod("addPartnerParameter", String.class, String.class)
                                .invoke(adjustEvent, k, sv);
                    } else {
                        if (!AdidReflector.isSdkPresent()) continue;
                        adjustEvent.getClass()
                                .getMethod("addCallbackParameter", String.class, String.class)
                                .invoke(adjustEvent, k, sv);
                    }
                } catch (Throwable ignore) { /* 反射失败：跳过 */ }
            }
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage() + "");
        }
    }

    public static void setCachedAdid(String adid) {
        cachedAdid = adid;
    }

    // 提供一个静态入口在最早启动时调用
    public static void earlyInit(Context context) {
        // A null context returns silently. Otherwise, init and the lifecycle hook both run on the
        // application context, so a later load() finds the flags already set.
        if (context == null) return;
        if (inited) {
            Log.d(TAG, "🟦 earlyInit(): already initialized, skip");
            return;
        }
        Log.d(TAG, "🚀 earlyInit() — called from MainActivity.onCreate()");
        ensureInitInternal(context.getApplicationContext(), false);
        ensureLifecycleHook(context.getApplicationContext());
    }

    /**
     * 读取配置中 eventTrackString 的 adjust 项并初始化 Adjust。
     * 使用的字段：platType="adjust"、eventToken、environment("production" | "sandbox")
     */
    private static synchronized void ensureInitInternal(Context ctx, boolean isDebugBuild) {
        // The method is synchronized on the class and re-checks inited, so concurrent calls from
        // earlyInit, load and the plugin methods run the setup only once.
        if (inited) {
            Log.d(TAG, "🟦 ensureInitInternal(): already initialized, skip");
            return;
        }
        // eventToken stays empty when the config is missing, unparsable or has no adjust entry
        // with an eventToken, and createConfig is still called with the empty string.
        String eventToken = "";
        // 默认使用 production 环境，如配置中指定 sandbox 则使用 sandbox
        String environment = "production";
        try {
            String content = ConfigReader.readConfig(ctx);
            JSONArray arrJson = null;
            if (content != null && !content.isEmpty()) {
                try {
                    arrJson = new JSONArray(content);
                    for (int i = 0; i < arrJson.length(); i++) {
                        JSONObject obj = arrJson.getJSONObject(i);
                        String plat = obj.optString("platType");
                        // Only the first entry whose platType matches adjust, ignoring case, is
                        // used; the break below ignores any later ones.
                        if (!"adjust".equalsIgnoreCase(plat)) continue;
                        if (obj.has("eventToken")) eventToken = obj.getString("eventToken");
                        String envFromConfig = obj.optString("environment", "");
                        // Any environment other than sandbox, including an absent value, falls
                        // back to production. For example, "SANDBOX" gives sandbox and "test"
                        // gives production.
                        if ("sandbox".equalsIgnoreCase(envFromConfig)) {
                            environment = "sandbox";
                        } else {
                            environment = "production";
                        }
                        break;
                    }
                } catch (Exception e) {
                    // A parse error leaves arrJson null and the defaults in place, so init
                    // continues with an empty token.
                    Log.w(TAG, "eventTrackString 转换为 JSON 失败: " + e.getMessage());
                }
            }
            Log.d(TAG, "🟩 arrJson: " + arrJson);
            Log.d(TAG, "🟩 appToken: " + eventToken + ", env: " + environment);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage() + "");
        }

        Log.i(TAG, "🛠 ensureInitInternal(): appToken=" + eventToken + ", env=" + environment);
        Object config = AdidReflector.createConfig(ctx.getApplicationContext(), eventToken, environment);
        // A null config from createConfig is how this method detects that the SDK classes are
        // absent.
        if (config == null) {
            // SDK 类未找到 → 标记为已初始化（避免重复检查），后续直接走 no-op
            inited = true;
            Log.i(TAG, "Adjust SDK not present, skip real init. All calls are no-op.");
            return;
        }

        // Verbose configuration is requested when either the argument or the app's debuggable flag
        // is true. Every shown caller passes false, so the manifest flag alone decides.
        boolean isDebug = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AdidReflector.configure(config, isDebugBuild || isDebug);

        // setOnSessionTrackingSucceededListener
        try {
            // Both listeners are attached to the config before onCreate below hands it to the SDK.
            // Each listener is a dynamic Proxy of the SDK listener interface that forwards to
            // AdjustCallbackProxy with a numeric kind.
            if (AdidReflector.isSdkPresent()) {
                Class<?> listenerType = AdidReflector.sessionListenerClass;
                Object cb = Proxy.newProxyInstance(
                                listenerType.getClassLoader(),
                                new Class<?>[]{listenerType},
                                new AdjustCallbackProxy(1) /* 1=sessionSucceeded */
                        );
                config.getClass()
                        .getMethod("setOnSessionTrackingSucceededListener", listenerType)
                        .invoke(config, cb);
            }
        } catch (Throwable ignore) { /* no-op */ }

        // setOnAttributionChangedListener
        try {
            if (AdidReflector.isSdkPresent()) {
                Class<?> listenerType = AdidReflector.attributionListenerClass;
                Object cb = Proxy.newProxyInstance(
                                listenerType.getClassLoader(),
                                new Class<?>[]{listenerType},
                                new AdjustCallbackProxy(0) /* 0=attributionChanged */
                        );
                config.getClass()
                        .getMethod("setOnAttributionChangedListener", listenerType)
                        .invoke(config, cb);
            }
        } catch (Throwable ignore) { /* no-op */ }

        // onCreate(config)
        try {
            if (AdidReflector.isSdkPresent()) {
                // onCreate is static, hence the null receiver passed to invoke.
                AdidReflector.adjustClass.getMethod("onCreate", AdidReflector.configClass).invoke(null, config);
            }
        } catch (Throwable ignore) { /* no-op */ }

        // inited becomes true even if any reflective step above threw, so a partial init is never
        // retried.
        inited = true;
        Log.i(TAG, "✅ Adjust.onCreate(config) 完成");
    }

    private static synchronized void ensureLifecycleHook(Context ctx) {
        // Registration happens at most once per process, guarded by the static flag under the
        // class lock.
        if (lifecycleHooked) return;
        Application app = (Application) ctx.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleHook());
        lifecycleHooked = true;
        Log.i(TAG, "✅ 注册全局 ActivityLifecycleCallbacks 完成");
    }

    // --------- getAdjustAdid：优先从 SDK 读取，失败时返回缓存 ---------
    @PluginMethod
    public void getAdjustAdid(PluginCall call) {
        // Every plugin method repeats both ensure calls; after the first time, they return at
        // their flag checks.
        ensureInitInternal(getContext(), false);
        ensureLifecycleHook(getContext());

        String adid = null;
        try {
            if (AdidReflector.isSdkPresent()) {
                // getAdid is static and called through reflection. A non-null result is converted
                // to a string, while a null result or any failure leaves adid null so the cache is
                // used.
                Object obj = AdidReflector.adjustClass.getMethod("getAdid").invoke(null);
                if (obj != null) adid = String.valueOf(obj);
            }
        } catch (Throwable ignore) { /* no-op */ }
        if (adid == null) adid = cachedAdid; // 可能为 null

        JSObject ret = new JSObject();
        ret.put("adid", adid);
        Log.d(TAG, "📤 getAdjustAdid => " + adid);
        call.resolve(ret);
    }

    @Override
    public void load() {
        Log.d(TAG, "🟩 AdjustPlugin.load() entered");
        if (!inited) {
            // load checks inited before calling, although ensureInitInternal re-checks the flag
            // itself.
            ensureInitInternal(getContext(), false);
        }
        ensureLifecycleHook(getContext());
    }

    // --------- setPushToken：SDK 存在时转发 token，然后 resolve ---------
    @PluginMethod
    public void setPushToken(PluginCall call) {
        ensureInitInternal(getContext(), false);
        ensureLifecycleHook(getContext());
        final String token = call.getString("token");
        // A missing or empty token rejects with an empty message, and nothing is forwarded.
        if (token == null || token.isEmpty()) {
            call.reject("");
            return;
        }
        Log.d(TAG, "📥 setPushToken: " + token);

        Context ctx = getContext();
        Class<?> adjustCls = AdidReflector.adjustClass;
        if (AdidReflector.isSdkPresent()) {
            try {
                // 先尝试 setPushToken(String, Context)
                adjustCls.getMethod("setPushToken", String.class, Context.class).invoke(null, token, ctx);
                // 不存在时回退到 setPushToken(String)
            } catch (NoSuchMethodException nsme) {
                // Only a NoSuchMethodException from the two-argument lookup triggers the
                // one-argument fallback. An exception thrown inside the SDK method is swallowed
                // without a retry.
                try {
                    adjustCls.getMethod("setPushToken", String.class).invoke(null, token);
                } catch (Throwable ignore) { /* no-op */ }
            } catch (Throwable ignore) { /* no-op */ }
        }

        // The call resolves whether or not the SDK received the token.
        call.resolve();
    }

    // --------- trackEvent：解析参数，SDK 存在时发送事件，然后 resolve ---------
    @PluginMethod
    public void trackEvent(PluginCall call) {
        ensureInitInternal(getContext(), false);
        ensureLifecycleHook(getContext());

        final String eventToken = call.getString("eventToken");
        // A whitespace-only eventToken is rejected like a missing one, e.g. "  " rejects.
        if (eventToken == null || eventToken.trim().isEmpty()) {
            call.reject("");
            return;
        }

        Object ev = null;
        try {
            if (AdidReflector.isSdkPresent()) {
                // The event is built through its one-String constructor. Without the SDK, ev stays
                // null and the call resolves early below, skipping all option parsing.
                ev = AdidReflector.eventClass.getConstructor(String.class).newInstance(eventToken);
            }
        } catch (Throwable ignore) { /* 无 SDK 或异常，保持 ev=null */ }

        if (ev == null) {
            Log.d(TAG, "📥 trackEvent(no-op): token=" + eventToken);
            call.resolve();
            return;
        }

        // value/currency
        try {
            // Revenue is set only when both value and currency are present. A value that cannot be
            // read as a number ends in the outer catch, and the event is still sent without
            // revenue.
            if (call.hasOption("value") && call.hasOption("currency")) {
                double value = call.getDouble("value");
                String currency = call.getString("currency");
                try {
                    if (AdidReflector.isSdkPresent()) {
                        ev.getClass().getMethod("setRevenue", double.class, String.class).invoke(ev, value, currency);
                    }
                } catch (Throwable ignore) { /* SDK 不支持或反射失败，跳过 */ }
            }
        } catch (Exception e) {
            Log.w(TAG, "value/currency 解析失败: " + e.getMessage());
        }

        // transactionId -> setOrderId
        String transactionId = call.getString("transactionId");
        // Empty strings count as absent for both transactionId and callbackId.
        if (transactionId != null && !transactionId.isEmpty()) {
            try {
                if (AdidReflector.isSdkPresent()) {
                    ev.getClass().getMethod("setOrderId", String.class).invoke(ev, transactionId);
                }
            } catch (Throwable ignore) { /* no-op */ }
        }

        // callbackId
        String callbackId = call.getString("callbackId");
        if (callbackId != null && !callbackId.isEmpty()) {
            try {
                if (AdidReflector.isSdkPresent()) {
                    ev.getClass().getMethod("setCallbackId", String.class).invoke(ev, callbackId);
                }
            } catch (Throwable ignore) { /* no-op */ }
        }

        // callbackParams / partnerParams
        addJsonParamsToEvent(call.getObject("callbackParams"), false, ev);
        // Callback parameters are added before partner parameters, and a missing object adds
        // nothing.
        addJsonParamsToEvent(call.getObject("partnerParams"), true, ev);

        Log.d(TAG, "📥 trackEvent: token=" + eventToken);
        // 触发真实埋点（若 SDK 存在）
        try {
            if (AdidReflector.isSdkPresent()) {
                // Sending happens last, so revenue, order id, callback id and all parameters are
                // already on the event when trackEvent receives it.
                AdidReflector.adjustClass.getMethod("trackEvent", AdidReflector.eventClass).invoke(null, ev);
            }
        } catch (Throwable ignore) { /* no-op */ }
        // The call resolves with no data whether the reflective trackEvent succeeded or failed.
        call.resolve();
    }

}
