/*
 * Sets up the ad SDK, the banner and the interstitial when the activity is created, then wires two
 * buttons. Download hands the typed link to a fresh InstaServe, and Downloads opens the system
 * downloads screen through AdUtils' interstitial gate. The latest InstaServe is kept in a field so
 * onDestroy can release it.
 */
package com.brabetra.instagallery;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brabetra.instagallery.ms_sevices.InstaServe;
import com.brabetra.instagallery.util.AdUtils;

public class MainActivity extends Activity {
    private static final int REQUEST_DOWNLOADS = 1;
    private InstaServe instaServe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdUtils.initMAX(this);
        AdUtils.maxBanner(this, findViewById(R.id.banner));
        AdUtils.maxInterstital(this);

        EditText url = findViewById(R.id.url);
        // A new InstaServe for each press: its observer takes one subscription only.
        findViewById(R.id.download).setOnClickListener(v -> {
            instaServe = new InstaServe();
            instaServe.getInsData(this, url.getText().toString());
        });
        // Each navigation counts towards the interstitial, which AdUtils shows when the count is 4.
        findViewById(R.id.downloads).setOnClickListener(v -> {
            AdUtils.adCounter++;
            AdUtils.showMaxInterstitial(this, new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), REQUEST_DOWNLOADS);
        });
    }

    @Override
    protected void onDestroy() {
        // The field stays null until Download is first pressed, so an activity closed before any
        // press has nothing to release.
        if (instaServe != null) {
            instaServe.destroy();
        }
        super.onDestroy();
    }
}
