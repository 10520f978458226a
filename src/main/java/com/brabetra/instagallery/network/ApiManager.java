/*
 * Holds one lazily built client for the post-data endpoint and offers a single call, which sends
 * the given cookie and a fixed mobile browser user agent. Results go to the caller's
 * DisposableObserver, and disposing that observer cancels the request.
 */
package com.brabetra.instagallery.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabetra.instagallery.interfaces.InterParaAPI;
import com.google.gson.JsonObject;

import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for InterParaAPI once; each request runs on the io scheduler and is
 * handed to its observer on the main thread, because the observers touch dialogs and toasts.
 */
public class ApiManager {
    private static final String BASE_URL = "https://www.instagram.com/";
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";
    private static ApiManager mIns;
    private final InterParaAPI api;
    /**
     * Handler::post serves as the Executor, so observer callbacks run on the UI thread in the
     * order they arrive; the scheduler is built once, with the singleton.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private ApiManager() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(InterParaAPI.class);
    }

    /**
     * The context argument is not read; synchronized keeps two threads from both seeing null and
     * building two clients.
     */
    public static synchronized ApiManager getInstance(Context context) {
        if (mIns == null) {
            mIns = new ApiManager();
        }
        return mIns;
    }

    /**
     * Returns at once: the request starts on subscribe, and its value or error reaches the
     * observer on the main thread.
     */
    public void getInsInfo(DisposableObserver<JsonObject> observer, String url, String cookie) {
        api.getInsData(url, cookie, USER_AGENT)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(observer);
    }
}
