/*
 * Robolectric checks of MainActivity's ad wiring: a banner is added only when a network is active,
 * every fourth press of Downloads goes through the interstitial, and a failed reload after the ad
 * is shown does not open the downloads screen a second time. Shown interstitials are counted
 * through the log line that MaxInterstitialAd.showAd writes under its tag.
 */
package com.brabetra.instagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.brabetra.instagallery.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannerShowsOnlyOnline() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout banner = activity.findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getChildAt(0).getLayoutParams().height);

        // buildActivity without setup has not run onCreate yet, so the network can be cut before
        // AdUtils builds the banner.
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class);
        shadowOf((ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, onCreate leaves the banner container with no child at all.
        assertEquals(0, ((LinearLayout) offline.setup().get().findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void everyFourthNavigationGoesThroughTheInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // adCounter is static and outlives every activity, so each test sets it before pressing.
        AdUtils.adCounter = 1;
        // The third press brings the count to 4: the ad is shown, then the count is back to 1.
        int[] counters = {2, 3, 1, 2};
        int[] adsShown = {0, 0, 1, 1};
        for (int press = 0; press < 4; press++) {
            activity.findViewById(R.id.downloads).performClick();
            // Every press starts the downloads screen, whether or not the ad was shown on the way.
            assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
            assertEquals(counters[press], AdUtils.adCounter);
            // The log count is a running total, so it is 0, 0, 1, 1: only the third press adds an
            // entry.
            assertEquals(adsShown[press], ShadowLog.getLogsForTag("MaxInterstitialAd").size());
        }
    }

    @Test
    public void aFailedLoadAfterTheAdOpensNoScreenAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 3, this press makes the count 4, so it goes through the interstitial.
        AdUtils.adCounter = 3;
        // The ad loaded online; offline, the load after it fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.downloads).performClick();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        // Exactly one start: after the ad is hidden, the failing reload must not start the screen
        // a second time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
