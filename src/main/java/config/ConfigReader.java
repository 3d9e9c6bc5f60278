/*
 * Reads config.json from the APK assets whole, decodes it as UTF-8, parses it as a JSON object and
 * returns only its eventTrackString field.
 */
package config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the config that ships in the app's assets (config.json).
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /** The config's eventTrackString: a JSON array text with one entry per platform, "" when absent. */
    public static String readConfig(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1, so an asset of any size is read whole.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            // A missing asset or malformed JSON throws to the caller. optString turns a non-string
            // value into its text form.
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name())).optString("eventTrackString");
        }
    }
}
