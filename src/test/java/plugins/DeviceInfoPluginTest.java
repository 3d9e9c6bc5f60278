/*
 * Checks that DeviceInfo's getDeviceInfo returns the device's Settings.Secure ANDROID_ID as
 * deviceId.
 */
package plugins;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoPluginTest {

    @Test
    public void getDeviceInfoGivesTheAndroidId() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Written after setup, so the plugin must read the id when called rather than when it
        // loads.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");

        PluginCall call = activity.getBridge().call("DeviceInfo", "getDeviceInfo", "{}");

        assertEquals("0123abcd", call.resolved.getString("deviceId"));
    }
}
