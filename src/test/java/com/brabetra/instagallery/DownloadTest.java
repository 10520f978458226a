/*
 * Starts InstaStub once for the whole class on a free port and points download links at it. Each
 * test drives MainActivity's Download button through StartApp.download, then inspects the
 * ShadowDownloadManager queue, the request lines the stub printed, and the latest dialog and
 * toast. A queued request is checked for its source under /media/, its title taken from the file
 * name, and its destination folder chosen by the kind of media.
 */
package com.brabetra.instagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brabetra.instagallery.util.StroreVal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The download job through MainActivity, against InstaStub run as its own process. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The stub's JVM process, destroyed once every test in the class has run.
     */
    private static Process stub;
    private static int port;
    /**
     * Every line the stub prints. A daemon thread appends to it while tests read it, hence a
     * copy-on-write list.
     */
    private static final List<String> stubLog = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startStub() throws Exception {
        // Binding port 0 makes the OS pick a free port; the socket is closed again so that the
        // stub can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the JVM running the tests, and java given a .java file runs that source directly;
        // the relative path requires the project root as the working directory.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        stub = new ProcessBuilder(java, "stubs/instagram/InstaStub.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        // readLine blocks until the stub prints its listening line, so no test sends a request
        // before the server is up.
        stubLog.add(out.readLine());
        // Later lines are drained in the background, so the stub never stalls on a full output
        // pipe.
        Thread reader = new Thread(() -> out.lines().forEach(stubLog::add));
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    private static String link(String code) {
        // For code CAROUSEL this gives the post path /p/CAROUSEL/ on the stub's port; the ?__a=1
        // seen in the stub log is added by the app.
        return "http://www.instagram.com:" + port + "/p/" + code + "/";
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * id is the request's index in queue order, and file has the form CODE/name.
     */
    private static void assertQueued(ShadowDownloadManager downloads, int id, String file, String folder) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("http://www.instagram.com:" + port + "/media/" + file, request.getUri().toString());
        // The title is what follows the first slash: CAROUSEL/1_photo.png gives 1_photo.png.
        assertEquals(file.substring(file.indexOf('/') + 1), request.getTitle().toString());
        // The destination path doubles as the failure message, so a wrong folder shows up in the
        // report.
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/Download/Insta Saver/" + folder + "/" + request.getTitle()));
    }

    @Test
    public void carouselQueuesEachItemWithTheStoredSession() throws Exception {
        MainActivity activity = start();
        StroreVal.getPref(activity).putString(StroreVal.uID, "1234");
        StroreVal.getPref(activity).putString(StroreVal.sID, "abcd");

        StartApp.download(activity, link("CAROUSEL"));

        ShadowDownloadManager downloads = StartApp.downloads(activity);
        // The two files of the carousel give two requests in name order: the photo at index 0 and
        // the video at index 1.
        assertEquals(2, downloads.getRequestCount());
        assertQueued(downloads, 0, "CAROUSEL/1_photo.png", "Images");
        assertQueued(downloads, 1, "CAROUSEL/2_clip.mp4", "Videos");
        // The whole stub log is the failure message, listing every request the stub saw.
        assertTrue(stubLog.toString(), stubLog.contains("GET /p/CAROUSEL/?__a=1 Cookie: ds_user_id=1234; sessionid=abcd"));
        // The loading dialog must be closed once the job has ended.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void singleVideoIsQueued() throws Exception {
        MainActivity activity = start();
        StartApp.download(activity, link("VIDEO"));
        ShadowDownloadManager downloads = StartApp.downloads(activity);
        assertEquals(1, downloads.getRequestCount());
        assertQueued(downloads, 0, "VIDEO/clip.mp4", "Videos");
    }

    @Test
    public void refusalsAndFailedFetchesQueueNothing() throws Exception {
        MainActivity activity = start();

        // A link that is not on Instagram is refused with the invalid toast.
        StartApp.download(activity, "https://example.com/p/PHOTO/");
        assertEquals(activity.getString(R.string.invalid), ShadowToast.getTextOfLatestToast());

        // The stub answers 404 for an unknown code, and the dialog must still close.
        StartApp.download(activity, link("UNKNOWN"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no active network, the app answers with the internet toast instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartApp.download(activity, link("PHOTO"));
        assertEquals(activity.getString(R.string.internet), ShadowToast.getTextOfLatestToast());

        // None of the three attempts may have queued anything.
        assertEquals(0, StartApp.downloads(activity).getRequestCount());
    }
}
