/*
 * Runs the app end to end under Robolectric. It builds MainActivity through create, start and
 * resume, then seeds ANDROID_ID if one is given. It then sends each entry of the calls list to the
 * bridge in order and prints one line per call. It asserts nothing, so the printed lines are the
 * whole result.
 */
package app;

import android.provider.Settings;

import com.getcapacitor.PluginCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): starts MainActivity, then plays the web side, making the plugin calls given in the
 * system property "calls" (a JSON array of {plugin, method, data}) through the bridge and printing each outcome.
 * The emulated device has no ANDROID_ID unless the system property "androidId" gives one.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (System.getProperty("androidId") != null) {
            // The id is written only after the activity is set up, so code that runs during
            // onCreate never sees it. Only reads made after this point can.
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
                    System.getProperty("androidId"));
        }
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject c = calls.getJSONObject(i);
            // optJSONObject yields null when data is missing or is not an object, and such a call
            // is then sent as {}.
            JSONObject data = c.optJSONObject("data");
            PluginCall call = activity.getBridge().call(c.getString("plugin"), c.getString("method"),
                    data == null ? "{}" : data.toString());
            // A rejection takes precedence in the printout. For example, a call to an unregistered
            // plugin X with method m prints "X.m -> rejected: 'plugin not found: X'".
            System.out.println(c.getString("plugin") + "." + c.getString("method") + " -> "
                    + (call.rejected != null ? "rejected: '" + call.rejected + "'" : "resolved " + call.resolved));
        }
    }
}
