package com.ss.android.framework.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * HttpApiClient's Retrofit service for third-party URLs, built on the User-Agent client: the
 * requests carry the web view's User-Agent and none of the app's signing.
 */
public interface IHttpThirdPartInterface {

    @POST
    Call<String> normalPost(@Url String url, @Body String postData, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> normalGet(@Url String url, @HeaderMap Map<String, String> headers);

    /** A HEAD answer has no body. */
    @HEAD
    Call<Void> normalHead(@Url String url);
}
