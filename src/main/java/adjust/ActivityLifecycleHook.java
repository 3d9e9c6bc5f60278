/*
 * Forwards each activity resume and pause to the Adjust SDK's static, no-argument onResume and
 * onPause. It finds them by reflection on the class AdidReflector loaded, so the app never links
 * to the SDK at compile time. The other lifecycle callbacks do nothing. One instance registered on
 * the Application covers every activity.
 */
package adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import plugins.adjust.AdidReflector;

/**
 * Global lifecycle callbacks: tells the Adjust SDK when an activity resumes or pauses.
 */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {

    private static void call(String method) {
        try {
            // isSdkPresent needs all five Adjust classes, so a partial SDK turns both callbacks
            // into no-ops. Any lookup or invocation failure is swallowed, including one thrown
            // inside the SDK.
            if (AdidReflector.isSdkPresent()) AdidReflector.adjustClass.getMethod(method).invoke(null);
        } catch (Throwable ignore) { /* no-op */ }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        call("onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        call("onPause");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
