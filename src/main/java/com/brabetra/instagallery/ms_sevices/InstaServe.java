/*
 * Turns an Instagram post link into queued media downloads. getInsData checks the host, startFetch
 * strips the query, appends "?__a=1" and requests JSON through ApiManager with a cookie built from
 * the stored user id and session id, and the shared observer maps the reply to InsModel and
 * enqueues each image or video with AppUtils.startDownload. The activity field is set by
 * getInsData and is used later by the observer, so getInsData must run before any response
 * arrives. destroy disposes the single observer that every request reports to.
 */
package com.brabetra.instagallery.ms_sevices;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabetra.instagallery.R;
import com.brabetra.instagallery.network.ApiManager;
import com.brabetra.instagallery.replica.DisplayResource;
import com.brabetra.instagallery.replica.Edge;
import com.brabetra.instagallery.replica.EdgeSidecarToChildren;
import com.brabetra.instagallery.replica.InsModel;
import com.brabetra.instagallery.util.AppUtils;
import com.brabetra.instagallery.util.StroreVal;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

public class InstaServe {
    private Activity activity;

    /**
     * One observer instance receives the replies to every request this object makes; it shows
     * toasts through the activity field.
     */
    private DisposableObserver<JsonObject> disposableObserver = new DisposableObserver<JsonObject>() {

        String mPhotoUrl;
        String mVideoUrl;

        @Override
        public void onNext(JsonObject responseModel) {

            // The loading dialog from startFetch is closed before parsing, so a parse failure also
            // leaves no dialog open.
            AppUtils.dismissDialog();
            try {

                // Gson maps the response onto InsModel through its string form. If graphql or
                // shortcode_media is missing, a getter returns null and the resulting exception is
                // caught below, which shows the invalid-link toast.
                InsModel mediaMdoel = new Gson().fromJson(responseModel.toString(), InsModel.class);

                EdgeSidecarToChildren sidecar = mediaMdoel.getGraphql().getShortcode_media().getEdge_sidecar_to_children();
                // A non-null sidecar means a multi-item post: each child is downloaded on its own,
                // with videos going to the Videos folder and images to the Images folder.
                if (sidecar != null) {
                    List<Edge> edges = sidecar.getEdges();
                    for (int j = 0; j < edges.size(); j++) {
                        if (edges.get(j).getNode().isIs_video()) {
                            mVideoUrl = edges.get(j).getNode().getVideo_url();
                            AppUtils.startDownload(mVideoUrl, AppUtils.instaDirVidPath, activity, getVidName(mVideoUrl));
                            // The URL fields are cleared after each enqueue, so none carries over
                            // to the next item or response.
                            mVideoUrl = "";
                        } else {
                            // Takes the last entry of the display resources (index size() - 1). An
                            // empty list throws, which stops the loop, so later items are not
                            // queued and the link is reported invalid.
                            mPhotoUrl = edges.get(j).getNode().getDisplay_resources().get(edges.get(j).getNode().getDisplay_resources().size() - 1).getSrc();
                            AppUtils.startDownload(mPhotoUrl, AppUtils.instaDirImgPath, activity, getImgName(mPhotoUrl));
                            mPhotoUrl = "";
                        }

                    }
                } else {
                    // A single-item post reads is_video and the media URL straight from
                    // shortcode_media.
                    if (mediaMdoel.getGraphql().getShortcode_media().isIs_video()) {
                        mVideoUrl = mediaMdoel.getGraphql().getShortcode_media().getVideo_url();
                        AppUtils.startDownload(mVideoUrl, AppUtils.instaDirVidPath, activity, getVidName(mVideoUrl));
                        mVideoUrl = "";
                    } else {
                        // The image uses the last display resource, the same choice as for
                        // carousel children.
                        mPhotoUrl = mediaMdoel.getGraphql().getShortcode_media().getDisplay_resources().get(mediaMdoel.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                        AppUtils.startDownload(mPhotoUrl, AppUtils.instaDirImgPath, activity, getImgName(mPhotoUrl));
                        mPhotoUrl = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.invalid, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            AppUtils.dismissDialog();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            AppUtils.dismissDialog();
        }
    };

    public void getInsData(Activity activity, String mUrl) {

        this.activity = activity;
        try {
            URL url = new URL(mUrl);
            if (url.getHost().equals("www.instagram.com")) {
                startFetch(mUrl);
            } else {
                Toast.makeText(activity, R.string.invalid, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFetch(String url) {
        ApiManager api = ApiManager.getInstance(activity);
        String mMod = getUrlPath(activity, url) + "?__a=1";

        try {
            // Building an AppUtils also replaces that class's static context with this activity.
            if (new AppUtils(activity).isNetworkAvailable()) {
                if (api != null) {
                    AppUtils.showDialog(activity);
                    // The cookie reads like "ds_user_id=123; sessionid=xyz"; preferences that were
                    // never set give empty values, because getString defaults to "".
                    api.getInsInfo(disposableObserver, mMod, "ds_user_id=" + StroreVal.getPref(activity).getString(StroreVal.uID) + "; sessionid=" + StroreVal.getPref(activity).getString(StroreVal.sID));
                }
            } else {
                Toast.makeText(activity, R.string.internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getUrlPath(Context mContext, String url) {
        try {
            URI uri = new URI(url);
            // The URI is rebuilt from its scheme, authority, path and fragment with a null query,
            // which drops every query parameter.
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.invalid, Toast.LENGTH_SHORT).show();
        }

        return "";
    }

    /**
     * The name is the last segment of the URL path, and the query is not part of it:
     * ".../x/abc_n.jpg?se=1" gives "abc_n.jpg". A malformed URL falls back to the current
     * milliseconds plus ".png".
     */
    private String getImgName(String url) {
        try {
            URL myURL = new URL(url);
            return new File(myURL.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Same as getImgName, except that the fallback ends in ".mp4".
     */
    private String getVidName(String url) {
        try {
            URL myURL = new URL(url);
            return new File(myURL.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Disposes the shared observer, so later responses are no longer delivered to it.
     */
    public void destroy() {
        disposableObserver.dispose();
    }
}
