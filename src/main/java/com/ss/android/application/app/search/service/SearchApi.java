package com.ss.android.application.app.search.service;

import java.util.Map;

/**
 * The search endpoints, each returning the raw response body. Implementations define
 * {@link #fetchTrending} and {@link #getCandidateList}; the other names that callers use hand on
 * to them.
 */
public interface SearchApi {
    /** The trending (hot) words for the given query parameters. */
    String fetchTrending(Map<String, Object> params) throws Exception;

    /** The type-ahead suggestions for the given query parameters. */
    String getCandidateList(Map<String, Object> params) throws Exception;

    default String getTrending(Map<String, Object> params) throws Exception {
        return fetchTrending(params);
    }

    default String getTrendingWords(Map<String, Object> params) throws Exception {
        return fetchTrending(params);
    }

    default String getSuggestions(Map<String, Object> params) throws Exception {
        return getCandidateList(params);
    }
}
