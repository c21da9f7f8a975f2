/*
 * Retrofit interface whose getPost fetches Post.json, relative to the base URL, as an RxJava
 * Observable of a Gson JsonObject.
 */
package com.ralvitor.dilseaaptak.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface WebserviceBuilder {

    enum ApiNames{
        post
    }

    @GET("Post.json")
    Observable<JsonObject> getPost();

}
