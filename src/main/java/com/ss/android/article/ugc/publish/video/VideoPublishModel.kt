/*
 * Publishes an uploaded video: it fetches a key-frame URI, builds the post_video URL and JSON
 * body, posts them with the configured network client and parses the reply into a UgcPublishResp.
 * Tasks that are not video return null; failures once the request stage begins are logged and
 * returned as a response with errorMessage set.
 */
package com.ss.android.article.ugc.publish.video

import android.net.Uri
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.service.VeService
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publish.UgcPublishStep
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.net.HttpURLConnection

class VideoPublishModel : UgcPublishStep {

    override fun publish(task: UgcUploadTask): UgcPublishResp? {
        // Both casts must succeed, or null is returned before the key frame is fetched or any
        // request is sent.
        val uploadInfo = task.uploadInfo as? UgcVideoUploadInfo ?: return null
        val publishInfo = task.publishInfo as? UgcVideoPublishInfo ?: return null

        // runBlocking holds this thread until the VE service's async lookup completes, so
        // keyFrameUri is already set on publishInfo when publishInfo is handed to
        // UgcVideoPublisher.create.
        publishInfo.keyFrameUri = runBlocking {
            ServiceLocator.getService(VeService::class.java)
                .getKeyFrameUriAsync(task.taskId, uploadInfo.videoPath).await()
        }

        val networkConfig = UgcDependencyService.getDependency().getNetworkDepend()
        val networkClient = networkConfig.getClient()
        val baseUrl = "i.${networkConfig.getDomain()}"
        val urlBuilder = Uri.parse("https://$baseUrl/api/${networkConfig.apiVersion}/ugc/post_video").buildUpon()

        // songInfo is a JSON string: for {"song_id":42,"trace_id":"abc"} the URL gets trace_id=abc
        // and songId is 42; with no songInfo nothing is appended and songId is 0.
        val songId = uploadInfo.songInfo?.run {
            urlBuilder.appendQueryParameter("trace_id", JSONObject(this).optString("trace_id"))
            JSONObject(this).optLong("song_id")
        } ?: 0L

        val url = urlBuilder.toString()
        val body = UgcVideoPublisher.create(publishInfo, uploadInfo, songId)

        var postBody : String = ""
        var result = ""
        // When editing an existing post, the edited article's item id is sent along
        postBody = if (publishInfo is UgcVideoPublishInfo && publishInfo.isFromEdit) {
            // For edits the body becomes a JSON object with item_id set to the edited article's
            // id, or 0 when any part of that chain is null.
            val articleBodyStr = DimensionUtils.toJsonObj(body).put("item_id",publishInfo.ugcEditPostExtraParams?.article?.itemId ?:0L).let{
                DimensionUtils.toJson(it)
            }
            articleBodyStr
        }else{
            ""
        }
        // Non-edit posts, and any edit whose serialized body came out empty, send body serialized
        // unchanged.
        if(postBody.isEmpty()){
            postBody = DimensionUtils.toJson(body)
        }
        val respHeaders = mutableMapOf<String,String>()
        val resp = try {
            result = networkClient.post(url, postBody, respHeaders)
            val apiResp = GsonProvider.getDefaultGson()
                .fromJson<BaseResp<UgcPublishResp>>(result, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
            // A 403 permission status is checked before success, so it surfaces as
            // ForbiddenException rather than a ServerRespException; both end in the catch below.
            if (apiResp.getPermissionStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
                throw ForbiddenException(apiResp.getPermissionStatus())
            }
            if (!apiResp.isSuccess()) {
                throw ServerRespException(apiResp.getErrorCode(), null, JsonParser().parse(result))
            }
            // Non-null data is asserted, so a successful reply without data also falls to the
            // catch; the X-Tt-Logid response header, when present, is copied onto the result.
            val data = apiResp.getData()!!.also {
                respHeaders["X-Tt-Logid"]?.let { logId ->
                    it.logId = logId
                }
            }
            UgcDependencyService.getDependency().getLogger().d("ugc_upload_server",
                "publish_video: \nurl: $url\nbody: $postBody\nresp: $result\nresp_headers:" +
                        "${respHeaders.entries.joinToString(separator = "\n") {
                            "${it.key}: ${it.value}"
                        }}"
            )
            data
        } catch (t: Throwable) {
            UgcDependencyService.getDependency().getLogger().d("ugc_upload_server",
                "publish_video: \nurl: $url\nbody: $postBody\nresp: $result\nresp_headers:" +
                        "${respHeaders.entries.joinToString(separator = "\n") { 
                            "${it.key}: ${it.value}"
                        }}"+
                        "\nexception: ${DimensionUtils.getStackTraceString(t)}"
            )
            UgcPublishResp().apply {
                errorMessage = DimensionUtils.getErrorMessage(t)
            }
        }
        return resp
    }
}
