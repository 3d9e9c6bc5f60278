/*
 * Tests AdjustPlugin through the bridge against Adjust classes that record their config, events,
 * token and adid in static fields. Start-up must configure the SDK and hook the lifecycle once per
 * process. Resume and pause must reach the SDK, and the adid must be cached from the session
 * callback. setPushToken and trackEvent must check their input and forward it. freshProcess resets
 * all of this before each test, because static fields outlive a single test.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import adjust.ActivityLifecycleHook;
import app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdjustPluginTest {

    /** Each test is a fresh process to the plugin: its once-per-process state starts over. */
    @Before
    public void freshProcess() {
        // These names must match AdjustPlugin's private static fields; setStaticField throws if
        // one is renamed.
        ReflectionHelpers.setStaticField(AdjustPlugin.class, "inited", false);
        ReflectionHelpers.setStaticField(AdjustPlugin.class, "lifecycleHooked", false);
        ReflectionHelpers.setStaticField(AdjustPlugin.class, "cachedAdid", null);
        Adjust.config = null;
        Adjust.adid = null;
        Adjust.pushToken = null;
        Adjust.events.clear();
    }

    private static Bridge start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
    }

    @Test
    public void startInitsTheSdkFromTheConfigAndHooksTheLifecycleOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity in the same process must neither configure the SDK again nor add a
        // second hook, which the count of 1 below checks.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("a1b2c3d4e5f6", Adjust.config.appToken);
        assertEquals("sandbox", Adjust.config.environment);
        // INFO is what AdidReflector.configure picks when debug is false.
        assertEquals(LogLevel.INFO, Adjust.config.logLevel);
        assertNotNull(Adjust.config.sessionListener);
        assertNotNull(Adjust.config.attributionListener);
        // Reads Application's private callback list and counts only ActivityLifecycleHook
        // instances, so other registered callbacks don't affect the result.
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        assertEquals(1, callbacks.stream().filter(c -> c instanceof ActivityLifecycleHook).count());
    }

    @Test
    public void resumeTracksTheSessionAndCachesTheAdid() throws Exception {
        // Set before setup, so the session callback that fires on the first resume can read the
        // adid and cache it.
        Adjust.adid = "adid-1";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() drives create, start and resume, so by now the hook has forwarded onResume.
        assertTrue(Adjust.resumed);
        controller.pause();
        assertFalse(Adjust.resumed);

        // With the SDK's adid cleared, the call can only answer from the value cached during the
        // session callback.
        Adjust.adid = null;
        PluginCall call = controller.get().getBridge().call("AdjustPlugin", "getAdjustAdid", "{}");
        assertEquals("adid-1", call.resolved.getString("adid"));
    }

    @Test
    public void attributionChangeIsLogged() {
        start();
        // The attribution listener fires on the first resume, and the plugin is expected to log it
        // under the tag AdjustPlugin.
        assertTrue(ShadowLog.getLogsForTag("AdjustPlugin").stream()
                .anyMatch(log -> log.msg.contains("AttributionChanged")));
    }

    @Test
    public void getAdjustAdidPrefersTheSdksAdid() throws Exception {
        Bridge bridge = start();
        // Before any session or cached value, adid comes back empty. isNull accepts either a
        // missing key or a JSON null.
        assertTrue(bridge.call("AdjustPlugin", "getAdjustAdid", "{}").resolved.isNull("adid"));
        AdjustPlugin.setCachedAdid("cached");
        Adjust.adid = "from-sdk";
        // When both exist, the SDK's current adid wins over the cached one.
        assertEquals("from-sdk", bridge.call("AdjustPlugin", "getAdjustAdid", "{}").resolved.getString("adid"));
    }

    @Test
    public void setPushTokenForwardsTheTokenAndRejectsAnEmptyOne() throws Exception {
        Bridge bridge = start();
        assertNotNull(bridge.call("AdjustPlugin", "setPushToken", "{\"token\":\"push-1\"}").resolved);
        assertEquals("push-1", Adjust.pushToken);

        // An empty token and a missing one are both rejected, and neither overwrites the token set
        // earlier.
        assertNotNull(bridge.call("AdjustPlugin", "setPushToken", "{\"token\":\"\"}").rejected);
        assertNotNull(bridge.call("AdjustPlugin", "setPushToken", "{}").rejected);
        assertEquals("push-1", Adjust.pushToken);
    }

    @Test
    public void trackEventSendsEverythingSetOnIt() throws Exception {
        Bridge bridge = start();
        PluginCall call = bridge.call("AdjustPlugin", "trackEvent", "{\"eventToken\":\"ev1\",\"value\":9.99,"
                + "\"currency\":\"EUR\",\"transactionId\":\"order-7\",\"callbackId\":\"cb-3\","
                + "\"callbackParams\":{\"user\":\"u1\",\"skip\":null},\"partnerParams\":{\"level\":5}}");

        assertNotNull(call.resolved);
        // Events are recorded in order, so index 0 is this call's event. value and currency go
        // into revenue, and transactionId goes into orderId.
        AdjustEvent event = Adjust.events.get(0);
        assertEquals("ev1", event.eventToken);
        assertEquals(9.99, event.revenue, 0);
        assertEquals("EUR", event.currency);
        assertEquals("order-7", event.orderId);
        assertEquals("cb-3", event.callbackId);
        // The null-valued "skip" entry is left out and the number 5 arrives as the string "5". So
        // the plugin drops null parameters and turns the others into strings.
        assertEquals(Map.of("user", "u1"), event.callbackParameters);
        assertEquals(Map.of("level", "5"), event.partnerParameters);
    }

    @Test
    public void trackEventNeedsATokenAndBothValueAndCurrencyForRevenue() throws Exception {
        Bridge bridge = start();
        // A token made only of whitespace counts as missing and is rejected before any event
        // reaches the SDK.
        assertNotNull(bridge.call("AdjustPlugin", "trackEvent", "{\"eventToken\":\"  \"}").rejected);
        assertTrue(Adjust.events.isEmpty());

        bridge.call("AdjustPlugin", "trackEvent", "{\"eventToken\":\"ev2\",\"value\":1.5}");
        // A value without a currency still sends the event, but leaves revenue unset.
        assertNull(Adjust.events.get(0).revenue);
    }
}
