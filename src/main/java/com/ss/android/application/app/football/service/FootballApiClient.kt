/*
 * Implements FootballDataApi by sending each football request over one of two HTTP stacks, chosen
 * by shouldUseTtNet() at the moment of every call, so the choice can differ from one call to the
 * next. Both service proxies are created once, when the client is constructed, even though a
 * single call uses only one of them. Each method passes BaseUrls.appId as the first argument to
 * whichever proxy it uses and returns the response as a raw String. The TTNet branch yields null
 * whenever its proxy, or any step of the .a()?.e() chain, is null.
 */
package com.ss.android.application.app.football.service

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.ttnet_wrapper.c_2
import com.google.gson.JsonObject
import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.framework.retrofit.shouldUseTtNet
import retrofit2.Call

class FootballApiClient : BaseApiClient(), FootballDataApi {

    // for retrofit request
    private val apiService: IFootballApiService? = RetrofitProvider.build().create(IFootballApiService::class.java)

    // for ttnet request
    private val ttNetApiService: IFootballApiServiceForTTNet? = c_2.a.f().c(BaseUrls.httpsIUrl, IFootballApiServiceForTTNet::class.java)

    /**
     * The body is sent in one of two forms. The TTNet proxy takes the JsonObject itself, while the
     * Retrofit proxy takes body.toString(), which is Gson's compact JSON text of the object.
     */
    override fun followCompetition(body: JsonObject): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.postCompetitionFollow(BaseUrls.appId, body)?.a()?.e()
        } else {
            // When apiService is null this call is null, and that null goes straight to
            // executeCall.
            val call: Call<String>? = apiService?.postCompetitionFollow(BaseUrls.appId, body.toString())
            executeCall(call, null)
        }
    }

    /**
     * Has the same two-branch shape as followCompetition, aimed at the unfollow endpoint.
     */
    override fun unfollowCompetition(body: JsonObject): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.postCompetitionUnFollow(BaseUrls.appId, body)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.postCompetitionUnFollow(BaseUrls.appId, body.toString())
            executeCall(call, null)
        }
    }

    /**
     * Query parameters go unchanged to the Retrofit proxy as a read-only Map. For TTNet the same
     * map object is cast to MutableMap; a cast copies nothing, so the proxy receives the caller's
     * own map.
     */
    override fun getCandidateList(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            // Support for TTNet
            ttNetApiService?.getCandidateList(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getCandidateList(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }

    override fun getTeamRanks(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getTeamRanks(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getTeamRanks(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }

    override fun getLeagueRanks(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getLeagueRanks(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getLeagueRanks(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }

    /**
     * This is the only method that sends both a query map and a body. Each is converted the same
     * way as in the query-only and body-only methods.
     */
    override fun getFootballMatchList(queryMap: Map<String, Any>, body: JsonObject): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getFootballMatchList(BaseUrls.appId, queryMap as MutableMap<String, Any>, body)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getFootballMatchList(BaseUrls.appId, queryMap, body.toString())
            executeCall(call, null)
        }
    }

    override fun getMatchDetailInfo(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getMatchDetailInfo(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getMatchDetailInfo(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }

    /**
     * Subscribing to a match follows the pattern of followCompetition: a JsonObject for TTNet and
     * its JSON text for Retrofit.
     */
    override fun subscribeFootballMatch(body: JsonObject): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.subscribeFootballMatch(BaseUrls.appId, body)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.subscribeFootballMatch(BaseUrls.appId, body.toString())
            executeCall(call, null)
        }
    }

    override fun unSubscribeFootballMatch(body: JsonObject): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.unSubscribeFootballMatch(BaseUrls.appId, body)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.unSubscribeFootballMatch(BaseUrls.appId, body.toString())
            executeCall(call, null)
        }
    }

    /**
     * Like getMatchDetailInfo, this is a query-only lookup. The returned String is not parsed
     * here, so callers receive the text as it is.
     */
    override fun getFootballTeamInfo(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getFootballTeamInfo(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getFootballTeamInfo(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }

    /**
     * Has the same shape as getFootballTeamInfo. Only the proxy method differs.
     */
    override fun getFootballLeagueInfo(queryMap: Map<String, Any>): String? {
        return if (shouldUseTtNet()) {
            ttNetApiService?.getFootballLeagueInfo(BaseUrls.appId, queryMap as MutableMap<String, Any>)?.a()?.e()
        } else {
            val call: Call<String>? = apiService?.getFootballLeagueInfo(BaseUrls.appId, queryMap)
            executeCall(call, null)
        }
    }
}
