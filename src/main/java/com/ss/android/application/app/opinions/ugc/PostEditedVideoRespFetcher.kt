/*
 * Performs the same post-and-unwrap step as the image publish path, but for a body already
 * serialized to a string. fetch posts the body, parses the BaseResp envelope with Gson, and then
 * either raises ForbiddenException or ServerRespException or returns the payload with the log id
 * copied from the response map.
 */
package com.ss.android.application.app.opinions.ugc

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcNetworkConfig
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

private class PostEditedVideoRespFetcher(private val networkClient: UgcNetworkConfig.UgcHttpClient, private val
url: String, private val body: String, private val respMap: MutableMap<String, String>) {

    /**
     * A named TypeToken subclass keeps the generic BaseResp<UgcPublishResp> type at runtime so
     * Gson can parse into it.
     */
    class BaseRespUgcPublishTypeToken : TypeToken<BaseResp<UgcPublishResp>>()

    fun fetch(): UgcPublishResp {
        val respStr = networkClient.post(url, body, respMap)
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<UgcPublishResp>>(respStr, BaseRespUgcPublishTypeToken().type)
        when {
            resp.permissionStatus == 403 -> throw ForbiddenException(resp.permissionStatus)
            !resp.isSuccess -> throw ServerRespException(resp.errorCode, null, JsonParser().parse(respStr), null)
            else -> {
                // A success envelope with null data throws a NullPointerException to the caller of
                // fetch.
                val data = resp.data!!
                respMap["X-Tt-Logid"]?.let {
                    data.logId = it
                }
                return data
            }
        }
    }
}
