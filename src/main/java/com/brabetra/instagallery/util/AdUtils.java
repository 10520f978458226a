/*
 * Wraps AppLovin MAX ads: SDK setup, a fixed or adaptive banner, and an interstitial placed in
 * front of screen changes. Static fields hold the ad objects together with the pending destination
 * intent and its request code. showMaxInterstitial stores that destination, then either shows the
 * ad or launches the intent at once; after an ad closes or fails, its listener launches the stored
 * intent through startActivityForResult, which then clears it. maxInterstital must have run first,
 * or the interstitial is null and navigation happens with no ad.
 */
package com.brabetra.instagallery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.brabetra.instagallery.R;

public class AdUtils {
    static MaxAdView maxAdView;
    static MaxAdView maxAdAdaptive;
    static MaxInterstitialAd maxInterstitialAd;
    static Intent maxIntent;
    static int maxRequstCode;
    /**
     * Public counter that other code can change; here the interstitial is only considered when it
     * equals 4, and it is reset to 1 at that point.
     */
    public static int adCounter = 1;

    /**
     * The mediation provider is set to "max" before initialization; the init listener does
     * nothing, so no code waits for setup to finish.
     */
    public static void initMAX(final Activity activity) {
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }

    /**
     * The banner gets a fixed height from the banner_height dimension. It is attached and loaded
     * only when online; offline it is built but never added to the layout.
     */
    public static void maxBanner(final Activity activity, LinearLayout mBannerLayout) {
        maxAdView = new MaxAdView(activity.getResources().getString(R.string.max_banner), activity);
        int mHeight = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight));
        maxAdView.setBackgroundColor(activity.getResources().getColor(R.color.mainbg_color));

        if (isNetworkConnected(activity)) {
            mBannerLayout.addView(maxAdView);
            if (maxAdView != null) {
                maxAdView.loadAd();
            }
        }
    }

    public static void maxBannerAdaptive(final Activity activity, LinearLayout mBannerLayout) {
        maxAdAdaptive = new MaxAdView(activity.getResources().getString(R.string.max_banner), activity);
        // The adaptive height is the SDK's adaptive banner height in dp, converted to pixels for
        // this device.
        int mHeight =
                AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
        maxAdAdaptive.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight));
        maxAdAdaptive.setExtraParameter("adaptive_banner", "true");
        maxAdAdaptive.setBackgroundColor(activity.getResources().getColor(R.color.mainbg_color));

        if (isNetworkConnected(activity)) {
            mBannerLayout.addView(maxAdAdaptive);
            if (maxAdAdaptive != null) {
                maxAdAdaptive.loadAd();
            }
        }
    }

    /**
     * Creates the interstitial and registers its listener; the first load is requested only when a
     * network is connected.
     */
    public static void maxInterstital(final Activity activity) {
        maxInterstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.max_interstitial), activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A failed load retries only when online, and launches an intent that is still
                // pending; one already launched is not pending, so its screen is not opened again.
                if (isNetworkConnected(activity)) {
                    maxInterstitialAd.loadAd();
                }
                startActivityForResult(activity, maxIntent, maxRequstCode);
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // After the ad is closed, the next one is loaded with no network check, and then
                // the stored destination is opened.
                maxInterstitialAd.loadAd();
                startActivityForResult(activity, maxIntent, maxRequstCode);
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // A display failure is handled like a load failure: reload only if online, then
                // continue to the destination.
                if (isNetworkConnected(activity)) {
                    maxInterstitialAd.loadAd();
                }
                startActivityForResult(activity, maxIntent, maxRequstCode);
            }
        });
        if (isNetworkConnected(activity)) {
            maxInterstitialAd.loadAd();
        }
    }

    /**
     * The destination is stored first so the listener can open it after the ad. With adCounter at
     * 4 and an ad ready, the counter goes to 1 and the ad is shown, and the intent opens on hide.
     * With adCounter at 4 and no ad ready, the counter goes to 1 and the intent opens at once.
     * With any other value, the intent opens at once and the counter is unchanged.
     */
    public static void showMaxInterstitial(final Activity activity, Intent intent, int requstCode) {
        maxIntent = intent;
        maxRequstCode = requstCode;
        if ((adCounter == 4) && ((maxInterstitialAd != null) && maxInterstitialAd.isReady())) {
            adCounter = 1;
            maxInterstitialAd.showAd();
        } else {
            if (adCounter == 4) {
                adCounter = 1;
            }
            startActivityForResult(activity, intent, requstCode);
        }

    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    static boolean isNetworkConnected(final Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    static void startActivityForResult(final Activity activity, Intent intent, int requestCode) {
        // A null intent launches nothing, so ad callbacks without a pending destination are
        // no-ops. Once launched, the stored intent is no longer pending.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
        maxIntent = null;
    }
}
