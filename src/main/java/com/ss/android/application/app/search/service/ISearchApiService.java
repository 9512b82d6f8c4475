package com.ss.android.application.app.search.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/** The search endpoints over Retrofit, as ISearchApiServiceForTTNet; each returns the raw body. */
public interface ISearchApiService {
    @GET("/api/{api_version}/search/type_ahead")
    Call<String> getSearchSuggestion(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);

    @GET("/api/{api_version}/search/hot_words")
    Call<String> getSearchTrending(@Path("api_version") int apiVersion, @QueryMap Map<String, Object> params);
}
