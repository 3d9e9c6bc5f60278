// Stand-in for the Adjust SDK's attribution listener (see Adjust).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    /**
     * Takes no argument here; the real Adjust listener receives an AdjustAttribution.
     */
    void onAttributionChanged();
}
