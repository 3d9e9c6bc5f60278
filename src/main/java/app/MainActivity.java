/*
 * Capacitor entry activity: runs Adjust's early setup, then registers the Adjust and DeviceInfo
 * plugins, all before super.onCreate, as Capacitor requires for registration.
 */
package app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

import plugins.AdjustPlugin;
import plugins.DeviceInfoPlugin;

public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdjustPlugin.earlyInit(this);
        registerPlugin(AdjustPlugin.class);
        registerPlugin(DeviceInfoPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
