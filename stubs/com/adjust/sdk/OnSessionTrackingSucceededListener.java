// Stand-in for the Adjust SDK's session listener (see Adjust).
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    /**
     * Takes no argument here; the real Adjust method receives an AdjustSessionSuccess.
     */
    void onFinishedSessionTrackingSucceeded();
}
