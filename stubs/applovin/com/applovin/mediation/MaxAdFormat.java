/* Stand-in for the AppLovin MAX SDK (an ad service that cannot be had here): only what AdUtils calls. */
package com.applovin.mediation;

import android.app.Activity;
import android.util.Size;

public enum MaxAdFormat {
    BANNER;

    /** The screen's width and a plain banner height, in dp. */
    public Size getAdaptiveSize(Activity activity) {
        // Height fixed at 50 dp; the SDK adapts it to width.
        return new Size(activity.getResources().getConfiguration().screenWidthDp, 50);
    }
}
