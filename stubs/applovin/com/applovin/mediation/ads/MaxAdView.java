/* Stand-in for the AppLovin MAX SDK (an ad service that cannot be had here): only what AdUtils calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.TextView;

/** A plain view that shows "Ad" once loaded. */
public class MaxAdView extends TextView {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void setExtraParameter(String key, String value) {
        // The stand-in serves one plain ad, whatever the parameters.
    }

    /**
     * Only sets text; the SDK fetches an ad.
     */
    public void loadAd() {
        setText("Ad");
    }
}
