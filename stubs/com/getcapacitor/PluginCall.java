// Stand-in for Capacitor's Android library, which can't be had here: one call from the web side, its data
// and its outcome (resolved data, or the reason it was rejected).
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {

    private final JSObject data;
    public JSObject resolved;
    public String rejected;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public Double getDouble(String name) {
        Object value = data.opt(name);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public boolean hasOption(String name) {
        return data.has(name);
    }

    public JSObject getObject(String name) {
        Object value = data.opt(name);
        try {
            return value instanceof JSONObject ? new JSObject(value.toString()) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        // Only stores the result; Capacitor sends it to the web side.
        resolved = result;
    }

    public void reject(String message) {
        // Likewise only stored, not sent.
        rejected = message;
    }
}
