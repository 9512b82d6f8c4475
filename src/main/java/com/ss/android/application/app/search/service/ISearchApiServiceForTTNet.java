/*
 * Declares three search endpoints under /api/{api_version}/search: data, type_ahead and hot_words.
 * Each fills the path segment from apiVersion, passes the params map through its @aa annotation,
 * and yields a b_2 of String holding the raw response.
 */
package com.ss.android.application.app.search.service;

import com.bytedance.retrofit2.b.aa;
import com.bytedance.retrofit2.b.h;
import com.bytedance.retrofit2.b.x;
import com.bytedance.retrofit2.b_2;

import java.util.Map;

public interface ISearchApiServiceForTTNet {
    @h(a = "/api/{api_version}/search/data")
    b_2<String> getSearchData(
            @x(a = "api_version") int apiVersion,
            @aa Map<String, Object> params);

    @h(a = "/api/{api_version}/search/type_ahead")
    b_2<String> getSearchSuggestion(
            @x(a = "api_version") int apiVersion,
            @aa Map<String, Object> params);

    @h(a = "/api/{api_version}/search/hot_words")
    b_2<String> getSearchTrending(
            @x(a = "api_version") int apiVersion,
            @aa Map<String, Object> params);
}
