// Stand-in for Capacitor's Android library, which can't be had here: does the host's part. It makes and loads
// each registered plugin with the activity as its context, and routes a call from the web side to the
// plugin's @PluginMethod of that name.
package com.getcapacitor;

import android.app.Activity;

import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bridge {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Bridge(Activity activity, List<Class<? extends Plugin>> pluginClasses) {
        for (Class<? extends Plugin> cls : pluginClasses) {
            try {
                Plugin plugin = cls.getDeclaredConstructor().newInstance();
                plugin.context = activity;
                plugins.put(cls.getAnnotation(CapacitorPlugin.class).name(), plugin);
                plugin.load();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make plugin " + cls.getName(), e);
            }
        }
    }

    /** Calls method of the plugin named pluginName with the JSON data; the returned call holds the outcome. */
    public PluginCall call(String pluginName, String methodName, String json) throws JSONException {
        // Runs the plugin method synchronously on the caller's thread and returns the call with
        // its outcome. Capacitor's real Bridge gets calls from the WebView, runs them on its own
        // handler thread and answers through messages to the web side.
        PluginCall call = new PluginCall(new JSObject(json == null ? "{}" : json));
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            call.reject("plugin not found: " + pluginName);
            return call;
        }
        try {
            Method method = plugin.getClass().getMethod(methodName, PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) throw new NoSuchMethodException(methodName);
            method.invoke(plugin, call);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            call.reject("method not found: " + methodName);
        } catch (InvocationTargetException e) {
            call.reject(String.valueOf(e.getCause()));
        }
        return call;
    }
}
