/*
 * Declares one Retrofit GET call that fetches a JSON object from a full URL, sending the given
 * Cookie and User-Agent headers.
 */
package com.brabetra.instagallery.interfaces;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface InterParaAPI {
    @GET
    Observable<JsonObject> getInsData(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);


}
