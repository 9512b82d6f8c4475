package com.ss.android.application.app.search.service;

import com.ss.android.framework.retrofit.BaseApiClient;

import retrofit2.Retrofit;

/** The Retrofit that the search services are built on: the app's API server over the default client. */
final class SearchRetrofit {

    private SearchRetrofit() {
    }

    static Retrofit build() {
        return BaseApiClient.RetrofitProvider.build();
    }
}
