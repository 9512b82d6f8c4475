/*
 * Publishes an image post after its images are uploaded, by posting a JSON body to the post_images
 * endpoint and turning the reply into a UgcPublishResp. publish chooses the body builder:
 * buildPublishParams for a new post, or buildEditedPublishParams when the publish info is marked
 * edited, which also adds the edited post's images that have no local file and sends the item id.
 * The reply is parsed with Gson through PublishRespTypeToken, checked for a 403 permission status
 * and for server success, and tagged with the log id header. Any failure inside the request is
 * logged and returned as a response that carries only an error message, not thrown.
 */
package com.ss.android.article.ugc.publish.images

import android.graphics.BitmapFactory
import android.net.Uri
import com.bytedance.mediachooser.album.ImageInfo
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.depend.UgcDependency
import com.ss.android.article.ugc.event.UgcEventPlaceholder
import com.ss.android.article.ugc.publish.effect.UgcEffectInfo
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publisher.Publisher
import com.ss.android.article.ugc.upload.publishinfo.UgcEditPostExtraParams
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.errorMessage
import com.ss.android.utils.kit.file.isValidFile
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.stackTraceString
import com.ss.android.utils.toJsonArray
import com.ss.android.utils.toJsonObject
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class ImagesPublisher : Publisher {

    override fun publish(task: UgcUploadTask): UgcPublishResp? {
        // Returns null without sending anything unless the task carries both image upload info and
        // image publish info, the only types the builders below can serialize.
        val uploadInfo = task.uploadInfo as? UgcImageUploadInfo ?: return null
        val publishInfo = task.publishInfo as? UgcImagesPublishInfo ?: return null
        val networkConfig = UgcDependency.instance().getNetworkConfig()
        val httpClient = networkConfig.httpClient
        // The host gets an "i." prefix and the API version is placed in the path; the trace id is
        // the only query parameter.
        val urlBuilder = Uri.parse("https://i.${networkConfig.host}/api/${networkConfig.apiVersion}/ugc/post_images")
                .buildUpon()
        urlBuilder.appendQueryParameter("trace_id", task.traceId)
        val requestUrl = urlBuilder.toString()
        // The plain body is always built first, and for an edited post it is rebuilt and replaced
        // below, so it must not be sent before that check.
        var requestBody = buildPublishParams(publishInfo, uploadInfo).toString()

        val editpublishInfo = task.publishInfo as? UgcImagesPublishInfo
        if (editpublishInfo != null && editpublishInfo.isEdited) {
            requestBody = buildEditedPublishParams(publishInfo, uploadInfo, editpublishInfo.extraParams).toString()
        }
        var responseString = ""
        val responseHeaders = mutableMapOf<String, String>()
        try {
            // The client fills responseHeaders as a side effect, which is why the map is created
            // outside the try and can still be logged on failure.
            responseString = httpClient.post(requestUrl, requestBody, responseHeaders)
            val resp = GsonProvider.defaultGson.fromJson<BaseResp<UgcPublishResp>>(responseString,
                    PublishRespTypeToken().type)
            // Both checks throw inside the try, so a 403 or an unsuccessful reply ends in the
            // catch block and comes back as an error response, not an exception.
            if (resp.permissionStatus == 403) throw ForbiddenException(resp.permissionStatus)
            if (!resp.isSuccess) throw ServerRespException(resp.errorCode, null, JsonParser().parse(responseString))
            // A success reply without data makes the !! throw, which the catch block also turns
            // into an error response.
            val publishResp = resp.data!!
            // Copies the server's X-Tt-Logid header onto the result when it is present; the key
            // must match exactly as the client stored it.
            val logId = responseHeaders["X-Tt-Logid"]
            if (logId != null) publishResp.logId = logId
            val responseHeadersString = responseHeaders.entries.joinToString("\n") { "${it.key}: ${it.value}" }
            UgcDependency.instance().getLogger().d("ugc_upload_server", "publish_images: \n" +
                    "url: $requestUrl\n" +
                    "params: $requestBody\n" +
                    "resp: $responseString")
            UgcDependency.instance().getLogger().d("ugc_upload_server", "publish_images: \n" +
                    "url: $requestUrl\n" +
                    "body: $requestBody\n" +
                    "resp: $responseString\n" +
                    "resp_headers:$responseHeadersString")

            if (task.publishInfo !is UgcImagesPublishInfo) {
                return resp.data
            }
            // Only edits that the server flags with shouldNotifyUpdate post an event on the
            // default EventBus; a new post never posts it.
            if ((task.publishInfo as UgcImagesPublishInfo).isEdited && publishResp.shouldNotifyUpdate) {
                EventBus.getDefault().post(UgcEventPlaceholder())
            }
            return publishResp
        } catch (t: Throwable) {
            // Headers are logged as far as the client filled them before the error occurred.
            val responseHeadersString = responseHeaders.entries.joinToString("\n") { "${it.key}: ${it.value}" }
            UgcDependency.instance().getLogger().d("ugc_upload_server", "publish_images: " +
                    "\nurl: $requestUrl" +
                    "\nbody: $requestBody" +
                    "\nresp: $responseString" +
                    "\nresp_headers:$responseHeadersString" +
                    "\nexception: ${t.stackTraceString()}")
            // Callers see failure through errorMessage on a fresh response; no other field is
            // filled.
            val resp = UgcPublishResp()
            resp.errorMessage = t.errorMessage()
            return resp
        }
    }

    /**
     * The task argument is the upload info whose items are the uploaded images; each item's own
     * JSON is the base of its entry in images.
     */
    private fun buildPublishParams(publishInfo: UgcImagesPublishInfo, task: UgcImageUploadInfo): JSONObject {
        val publishParams = JSONObject().apply {
            put("article_class", 3)
            put("publish_type", 1)
            put("source", UgcDependency.instance().appInfo.source)
            put("title", publishInfo.title)
            // Bounds-only decoding reads the image size from the file without allocating pixels;
            // one Options object is reused for every item.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            val images: JSONArray = JSONArray().apply {
                task.items.forEach {
                    val image = it.toJsonObject()
                    // If either dimension is missing, for example width 0 and height 1080, both
                    // are overwritten with the size decoded from the local file.
                    if (it.width <= 0 || it.height <= 0) {
                        BitmapFactory.decodeFile(it.path, options)
                        image.put("width", options.outWidth)
                        image.put("height", options.outHeight)
                    }
                    put(image)
                }
            }
            // song_id falls back to 0 when the music has no id, and the slide article class is set
            // only when music is attached.
            publishInfo.metaData?.music?.let {
                put("song_id", it.songId ?: 0L)
                put("i18n_article_class", "slide")
            }
            // Null prices still send an empty array, while the optional objects further down are
            // left out entirely when absent or when they serialize to null.
            put("prices", JSONArray().apply { publishInfo.categoryInfo.prices?.forEach { put(it) } })
            put("sub_category", publishInfo.categoryInfo.subCategory)
            put("i18n_article_tag", publishInfo.categoryInfo.i18nTag)
            put("description", publishInfo.categoryInfo.description)
            put("images", images)
            put("fans_broadcast", publishInfo.categoryInfo.fansBroadcast)
            put("forum_ids", publishInfo.forumIds.toJsonArray())
            publishInfo.groupPermission?.let {
                val permissionObj = it.toJsonObject()
                if (permissionObj != null) {
                    put("group_permissions", permissionObj)
                }
            }
            // rich_contents is omitted for an empty list rather than sent empty.
            if (publishInfo.richContents.isNotEmpty()) {
                val richContents = JSONArray()
                publishInfo.richContents.forEach {
                    richContents.put(it.toJsonObject())
                }
                put("rich_contents", richContents)
            }
            publishInfo.effects?.let {
                val effectInfo = JSONArray()
                // A missing effect id, name or type becomes an empty string, so each entry keeps
                // all three keys.
                it.map { UgcEffectInfo(it.id ?: "", it.name ?: "", it.type ?: "") }.forEach { effectInfo.put(it.toJsonObject()) }
                put("effect_info", effectInfo)
            }
            publishInfo.poiInfo?.let {
                val poiInfo = it.toJsonObject()
                if (poiInfo != null) put("poi_info", poiInfo)
            }
            publishInfo.gpsInfo?.let {
                val gpsInfo = it.toJsonObject()
                if (gpsInfo != null) put("gps_info", gpsInfo)
            }
            publishInfo.isShot?.let {
                put("i18n_is_shot", it)
            }
        }
        return publishParams
    }

    /**
     * Builds the same body as buildPublishParams with two differences: images of the edited post
     * that have no local file join the list, and the edited post's item id is sent.
     */
    private fun buildEditedPublishParams(publishInfo: UgcImagesPublishInfo, task: UgcImageUploadInfo, editpublishInfo: UgcEditPostExtraParams?): JSONObject {
        val publishParams = JSONObject().apply {
            put("article_class", 3)
            put("publish_type", 1)
            put("source", UgcDependency.instance().appInfo.source)
            put("title", publishInfo.title)
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // Images of the edited post without a local file are put in front of the uploaded items
            val addtask = if (editpublishInfo?.mediaInfoList != null) {
                val addlist = mutableListOf<UgcImageUploadItem>()
                editpublishInfo.mediaInfoList?.forEach {
                    // Only ImageInfo entries count; other media types in the list are ignored.
                    if (it is ImageInfo) {
                        if (!it.imagePath.isValidFile()) {
                            // Such an entry has an empty path and empty extra JSON, keeping its
                            // uri and its stored width, height and mime type.
                            addlist.add(UgcImageUploadItem("", it.imageWidth, it.imageHeight, it.mimeType, JSONObject(), it.uri))
                        }
                    }

                }
                // copy leaves the original upload info untouched; with two such images and three
                // uploaded items, the new list holds five, the two first.
                if (addlist.isNotEmpty()) task.copy(items = addlist + task.items) else task
            } else {
                task
            }

            val images: JSONArray = JSONArray().apply {
                addtask.items.forEach {
                    val image = it.toJsonObject()
                    if (it.width <= 0 || it.height <= 0) {
                        // Unlike the new-post builder, sizes are decoded only from a valid local
                        // file, so entries without one keep their stored sizes even when those are
                        // missing.
                        if (it.path.isValidFile()) {
                            BitmapFactory.decodeFile(it.path, options)
                            image.put("width", options.outWidth)
                            image.put("height", options.outHeight)
                        }
                    }
                    put(image)
                }
            }
            publishInfo.metaData?.music?.let {
                put("song_id", it.songId ?: 0L)
                put("i18n_article_class", "slide")
            }
            put("prices", JSONArray().apply { publishInfo.categoryInfo.prices?.forEach { put(it) } })
            put("sub_category", publishInfo.categoryInfo.subCategory)
            put("i18n_article_tag", publishInfo.categoryInfo.i18nTag)
            put("description", publishInfo.categoryInfo.description)
            put("images", images)
            put("fans_broadcast", publishInfo.categoryInfo.fansBroadcast)
            put("forum_ids", publishInfo.forumIds.toJsonArray())
            publishInfo.groupPermission?.let {
                val permissionObj = it.toJsonObject()
                if (permissionObj != null) {
                    put("group_permissions", permissionObj)
                }
            }
            if (publishInfo.richContents.isNotEmpty()) {
                val richContents = JSONArray()
                publishInfo.richContents.forEach {
                    richContents.put(it.toJsonObject())
                }
                put("rich_contents", richContents)
            }
            publishInfo.effects?.let {
                val effectInfo = JSONArray()
                it.map { UgcEffectInfo(it.id ?: "", it.name ?: "", it.type ?: "") }.forEach { effectInfo.put(it.toJsonObject()) }
                put("effect_info", effectInfo)
            }
            publishInfo.poiInfo?.let {
                val poiInfo = it.toJsonObject()
                if (poiInfo != null) put("poi_info", poiInfo)
            }
            publishInfo.gpsInfo?.let {
                val gpsInfo = it.toJsonObject()
                if (gpsInfo != null) put("gps_info", gpsInfo)
            }
            publishInfo.isShot?.let {
                put("i18n_is_shot", it)
            }
            // item_id names the post being edited; 0 is sent when there is no article or id.
            put("item_id", editpublishInfo?.article?.itemId ?: 0L)

        }
        return publishParams
    }

    /**
     * Subclassing TypeToken keeps the generic type BaseResp<UgcPublishResp> at runtime, so Gson
     * can build the nested data object despite type erasure.
     */
    private class PublishRespTypeToken : TypeToken<BaseResp<UgcPublishResp>>()
}
