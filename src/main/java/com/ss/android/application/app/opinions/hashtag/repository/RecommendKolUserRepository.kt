/*
 * Fetches one page of a forum's active users on the API executor and returns it as a Deferred. The
 * URL comes from the configured base URL and API version, with forum_id, limit and offset as query
 * parameters. The Deferred holds either the parsed RecommendKolUserModel or a
 * RecommendKolUser.ErrorState. A missing network, a request or parse error, a 403 permission
 * status and an unsuccessful response each become an ErrorState instead of an exception, so
 * callers must check the result's type.
 */
package com.ss.android.application.app.opinions.hashtag.repository

import com.ss.android.network.NetworkNotAvailableException
import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonParser
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUserModel
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.ConfigKey
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class RecommendKolUserRepository {

    private val apiClient = ServiceLocator.getService(ConfigKey::class.java).getApiConfig()
    private val utils = com.ss.android.network.NetworkClient.getDefault()

    /**
     * The result type is Any because two unrelated types can come back. GlobalScope ties the work
     * to no lifecycle, so it finishes even if the caller goes away.
     */
    fun loadRecommendKolAsync(context:Context, offset: Int, forumId:Long, limit:Int): Deferred<Any> = GlobalScope.async (ThreadPools.getApiExecutor()) {
        if (!NetworkUtils.isNetworkAvailable(context))
            return@async RecommendKolUser.ErrorState((NetworkNotAvailableException()))
        val url = "${apiClient.getBaseUrl()}/api/${apiClient.getApiVersion()}/community/active_users"
        val builder = com.ss.android.utils.app.UrlBuilder(url)
        builder.addParam("forum_id", forumId)
        builder.addParam("limit", limit)
        builder.addParam("offset", offset)
        try{
            val res = utils.get(builder.build())
            val baseResp: BaseResp<RecommendKolUserModel> = GsonProvider.getDefaultGson()
                .fromJson(res, ActiveUsersTypeToken().type)
            // The permission status is checked first, so a 403 becomes a ForbiddenException even
            // when the response also reports success.
            return@async if (baseResp.getPermissionStatus() == 403) {
                throw ForbiddenException(baseResp.getPermissionStatus())
            } else if (baseResp.isSuccess()) {
                // A successful response with null data throws a NullPointerException here, which
                // the catch below turns into an ErrorState.
                baseResp.getData()!!
            } else {
                // The raw body is parsed again so the exception carries the server's full JSON
                // along with the error code.
                throw ServerRespException(
                    baseResp.getErrorCode(),
                    json = JsonParser().parse(res)
                )
            }
        }catch (t:Exception){
            // The exceptions thrown above end here too, so they reach the caller wrapped in the
            // result.
            return@async RecommendKolUser.ErrorState(t)
        }
    }

}
