/* Stand-in for the AppLovin MAX SDK (an ad service that cannot be had here): only what AdUtils calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** Ready once loaded; showing it logs that it is shown and reports displayed, then hidden. */
public class MaxInterstitialAd {
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The stand-in serves one plain ad for any unit.
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        Log.i("MaxInterstitialAd", "interstitial shown");
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
