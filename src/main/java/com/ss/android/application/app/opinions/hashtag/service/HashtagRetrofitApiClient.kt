/*
 * Adapts HashtagApiClient to ApiClient, so fetch returns the raw hashtag detail JSON or null.
 */
package com.ss.android.application.app.opinions.hashtag.service

import com.ss.android.framework.retrofit.ApiClient

class HashtagRetrofitApiClient:ApiClient {
    override fun fetch(queryMap: Map<String, Any>): String? {
        return HashtagApiClient.instance.getCandidateList(queryMap)
    }
}
