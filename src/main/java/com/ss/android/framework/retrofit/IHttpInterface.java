package com.ss.android.framework.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** HttpApiClient's Retrofit service for whole URLs: each call carries its URL and its headers. */
public interface IHttpInterface {

    /** Posts an analytics log (JSON); header holds retry_count from the first retry on. */
    @POST
    Call<String> postAppLog(@Url String url, @Body String json, @HeaderMap Map<String, String> header);

    @POST
    Call<String> normalPost(@Url String url, @Body String postData, @HeaderMap Map<String, String> headers);

    @POST
    Call<String> normalPost(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @GET
    Call<String> normalGet(@Url String url, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<String> normalPostForm(@Url String url, @FieldMap Map<String, String> params,
                                @HeaderMap Map<String, String> headers);

    @POST
    Call<String> normalPostFile(@Url String url, @Body MultipartBody body);
}
