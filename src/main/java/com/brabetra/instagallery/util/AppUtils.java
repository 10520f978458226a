/*
 * Static helpers: a connectivity check tied to the last context passed to the constructor, a test
 * for null-like strings, one shared loading dialog, DownloadManager requests into Download
 * subfolders, and extraction of a regex capture group.
 */
package com.brabetra.instagallery.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brabetra.instagallery.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Static, so each new AppUtils overwrites it, and isNetworkAvailable uses whichever context
     * was passed last.
     */
    private static Context context;

    public AppUtils(Context mContext) {
        context = mContext;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isNullOrEmpty(String value) {
        // Besides null and "", the texts "null" and "0" count as empty in any case: "NULL" returns
        // true, and "00" returns false.
        return value == null || value.length() == 0 || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("0");
    }

    /**
     * At most one loading dialog is tracked at a time, shared by every caller.
     */
    static Dialog mCustomDialog;

    /**
     * Any earlier dialog is dismissed first. The new one cannot be cancelled, so it stays until
     * dismissDialog runs, and it is not shown if the activity is finishing.
     */
    public static void showDialog(Activity activity) {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
        mCustomDialog = new Dialog(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
        mCustomDialog.setCancelable(false);
        mCustomDialog.setContentView(view);
        if (!mCustomDialog.isShowing() && !activity.isFinishing()) {
            mCustomDialog.show();
        }
    }

    /**
     * Only dismisses the dialog; the reference is kept until the next showDialog replaces it.
     */
    public static void dismissDialog() {
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
    }

    public static String mPath;
    public static String instaDirImgPath = "Insta Saver/Images/";
    public static String instaDirVidPath = "Insta Saver/Videos/";
    /**
     * These paths match where startDownload stores files, since the Downloads public directory is
     * "Download" under external storage.
     */
    public static File downloadImgPath = new File(Environment.getExternalStorageDirectory() + "/Download/Insta Saver/Images");
    public static File downloadVidPath = new File(Environment.getExternalStorageDirectory() + "/Download/Insta Saver/Videos");

    /**
     * Example: dirPath "Insta Saver/Images/" with lastPath "abc.jpg" saves to Download/Insta
     * Saver/Images/abc.jpg, over mobile or Wi-Fi, titled with the file name and with a
     * notification on completion.
     */
    public static void startDownload(String url, String dirPath, Context mContext, String lastPath) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.dl_started), Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("" + lastPath);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dirPath + lastPath);

        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches; a REGEX without a
     * group makes group(1) throw IndexOutOfBoundsException.
     */
    public static String getBack(String lastLogin, String REGEX) {
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(lastLogin);
        if (m.find()) {
            return m.group(1);
        }
        return "";
    }

}
