/*
 * Fetches search suggestions and trending words as raw response strings through one of two
 * clients. One is the TTNet interface built against BaseUrls.httpsIUrl; the other is
 * ISearchApiService from SearchRetrofit, whose call is run by executeCall. Both clients are
 * created with each instance, and exceptions from either path reach the caller.
 */
package com.ss.android.application.app.search.service;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.ttnet_wrapper.c_2;
import com.ss.android.framework.retrofit.BaseApiClient;

import java.util.Map;

public class SearchApiClient extends BaseApiClient implements SearchApi {
    private ISearchApiService apiService =
            SearchRetrofit.build().create(ISearchApiService.class);

    private ISearchApiServiceForTTNet ttnetApiService =
            c_2.a.f().c(BaseUrls.httpsIUrl, ISearchApiServiceForTTNet.class);

    @Override
    public String getCandidateList(Map<String, Object> params) throws Exception {
        // useTTNet() is asked on every call, so consecutive requests may take different paths.
        if (useTTNet()) {
            return (String) ttnetApiService.getSearchSuggestion(BaseUrls.apiVersion, params).a().e();
        }
        return executeCall(apiService.getSearchSuggestion(BaseUrls.apiVersion, params), null);
    }

    @Override
    public String fetchTrending(Map<String, Object> params) throws Exception {
        if (useTTNet()) {
            return (String) ttnetApiService.getSearchTrending(BaseUrls.apiVersion, params).a().e();
        }
        return executeCall(apiService.getSearchTrending(BaseUrls.apiVersion, params), null);
    }
}
