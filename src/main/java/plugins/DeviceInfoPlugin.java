/*
 * Returns the device's Settings.Secure.ANDROID_ID to JavaScript through the DeviceInfo Capacitor
 * plugin, resolving getDeviceInfo with a deviceId field.
 */
package plugins;

import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "DeviceInfo")
public class DeviceInfoPlugin extends Plugin {

    @PluginMethod
    public void getDeviceInfo(PluginCall call) {
        // The ID is read fresh on each call and passed on as is, with no null check or caching.
        String deviceId = Settings.Secure.getString(
                getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        JSObject response = new JSObject();
        response.put("deviceId", deviceId);
        call.resolve(response);
    }
}
