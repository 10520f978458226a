/*
 * Provides two helpers that DownloadTest shares: download, which waits out the loading dialog, and
 * downloads, which returns the shadowed DownloadManager. Its run test replays the input property
 * word by word on one MainActivity, and after each word prints only what is new since the last
 * print. The three counters remember how far the ads, toasts and queued requests have already been
 * printed. Started intents need no counter, because reading them consumes them.
 */
package com.brabetra.instagallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a user would: mvn test -Dtest=StartApp -Dinput="LINK ...". Each link is typed
 * and downloaded, the word downloads presses Downloads; what the app shows, queues and starts is
 * printed, and the screen is saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int toastsPrinted;
    private int downloadsPrinted;
    private int adsPrinted;

    /** Types the link, presses Download and idles the main looper until the loading dialog is gone. */
    static void download(MainActivity activity, String link) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.url)).setText(link);
        activity.findViewById(R.id.download).performClick();
        // If the press showed no dialog, this is null or an earlier dialog that is already closed,
        // and the loop below does not run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The request runs on a real io thread, so each round idles the main looper to deliver its
        // result and then sleeps. 500 rounds of 20 ms cap the wait near 10 seconds.
        for (int i = 0; i < 500 && dialog != null && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs whatever is still posted when the dialog has closed, or after a press
        // that showed no dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An absent property gives the single empty word, which isEmpty skips; " LINK downloads "
        // trims and splits into two words.
        for (String word : System.getProperty("input", "").trim().split("\\s+")) {
            if (!word.isEmpty()) {
                System.out.println("> " + word);
                if (word.equals("downloads")) {
                    activity.findViewById(R.id.downloads).performClick();
                } else {
                    download(activity, word);
                }
                print(activity);
            }
        }
        // NATIVE graphics mode renders real pixels, so the bitmap captures the decor view at its
        // laid-out size.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ resolves against the working directory, so run this from the project root.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(MainActivity activity) {
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("MaxInterstitialAd");
        // Each interstitial shown adds one log line; only entries past adsPrinted are new.
        for (; adsPrinted < ads.size(); adsPrinted++) {
            System.out.println("ad: " + ads.get(adsPrinted).msg);
        }
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            // The toast's text is read by reflection from the "text" field of its shadow.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text"));
        }
        ShadowDownloadManager downloads = downloads(activity);
        // Requests are indexed from 0 in queue order, as DownloadTest's assertQueued also assumes.
        for (; downloadsPrinted < downloads.getRequestCount(); downloadsPrinted++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloadsPrinted));
            System.out.println("queued: " + request.getTitle() + " from " + request.getUri() + " to " + request.getDestination().getPath());
        }
    }
}
