/*
 * Builds and sends the publish request for an image post. It first registers hashtags from the
 * title and rich spans, then copies the publish info, the image list and the article id into a
 * JSON body and posts it on the API executor. postEditedImageResp does the blocking post and turns
 * the server envelope into a UgcPublishResp or an exception. The caller turns any exception other
 * than cancellation into an error response, so results reach the caller only through callback,
 * never as a return value.
 */
package com.ss.android.application.app.opinions.ugc

import android.graphics.BitmapFactory
import android.net.Uri
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.article.ugc.depend.UgcDependency
import com.ss.android.article.ugc.depend.UgcNetworkConfig
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ExceptionMonitor
import com.ss.android.utils.GsonProvider
import com.bytedance.common.utility.io.FileUtils
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.toErrorInfo
import com.ss.android.utils.toJson
import com.ss.android.utils.toJsonArray
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun PostEditedImageArticleCoroutine(
    title: String,
    inputRichSpan: List<RichSpan.RichSpanItem>?,
    callback: (UgcPublishResp?) -> Unit,
    permissions: BuzzGroupPermission?,
    poiInfo: PoiInfo?,
    gpsInfo: GpsInfo?,
    normalParams: UgcPostNormalParams?,
    mediaList: List<MediaInfo>?,
    article: Article?) {
    // Hashtag creation must succeed before anything is sent; on failure the error is reported and
    // callback receives null instead of an error response.
    if (!OpinionHashtagHelper.createHashtags(title, inputRichSpan)) {
        ExceptionMonitor.ensureNotReachHereInstantly(Exception("create hashtag failed"))
        callback(null)
        return
    }

    val titleRichSpan = inputRichSpan?.map { it.toTitleRichContent() } ?: emptyList()
    val imagePublishInfo = UgcImagesPublishInfo(title, titleRichSpan, longArrayOf(),
        permissions, null, null,
        poiInfo, gpsInfo, null,
        null, normalParams)

    val networkConfig = UgcDependency.getInstance().getNetworkConfig()
    val networkClient = networkConfig.httpClient
    // The API host is the configured host with an "i." prefix, so a host of example.com yields
    // i.example.com.
    val apiHost = "i." + networkConfig.host
    val apiVersion = networkConfig.apiVersion
    val postEditedImageArticlesUrl =
        Uri.parse("https://${apiHost}/api/${apiVersion}/ugc/post_images").buildUpon().toString()

    val body = JSONObject()
    body.put("article_class", 3)
    body.put("publish_type", 1)
    body.put("source", UgcDependency.getInstance().commonParams.source)
    body.put("title", imagePublishInfo.title)
    val optionsOnlyBounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    val uploadItems = arrayListOf<UgcImageUploadItem>()
    // Only ImageInfo entries are used; a null mediaList leaves uploadItems empty, and the body
    // then carries an empty "images" array.
    mediaList?.filterIsInstance<ImageInfo>()?.forEach { item ->
        if (!FileUtils.exists(item.imagePath)) {
            uploadItems.add(UgcImageUploadItem("",
                item.imageWidth,
                item.imageHeight,
                item.mimeType,
                JSONObject(),
                item.uri
            ))
        }
    }

    val images = JSONArray()
    uploadItems.forEach {
        images.put(it.toJson())
    }

    // A music entry both sets song_id, falling back to 0 when its id is null, and marks the post
    // class as "slide".
    imagePublishInfo.metaData?.music?.let {
        body.put("song_id", it.id ?: 0L)
        body.put("i18n_article_class", "slide")
    }

    val priceArr = JSONArray()
    imagePublishInfo.normalParams.prices?.let {
        for (price in it) priceArr.put(price)
    }

    body.put("prices", priceArr)
    body.put("sub_category", imagePublishInfo.normalParams.subCategory)
    body.put("i18n_article_tag", imagePublishInfo.normalParams.articleTag)
    body.put("description", imagePublishInfo.normalParams.description)
    body.put("images", images)
    body.put("fans_broadcast", imagePublishInfo.normalParams.fansBroadcast)
    body.put("forum_ids", toJsonArray(imagePublishInfo.forumIds))
    imagePublishInfo.groupPermissions?.toJson()?.let {
        body.put("group_permissions", it)
    }
    // rich_contents is written only when the list is non-null and has at least one entry;
    // otherwise the key is absent from the body.
    if (imagePublishInfo.richContents?.isEmpty() == false) {
        val richContentsArr = JSONArray()
        imagePublishInfo.richContents?.forEach {
            richContentsArr.put(it.toJson())
        }
        body.put("rich_contents", richContentsArr)
    }
    imagePublishInfo.poiInfo?.toJson()?.let {
        body.put("poi_info", it)
    }
    imagePublishInfo.gpsInfo?.toJson()?.let {
        body.put("gps_info", it)
    }
    imagePublishInfo.isShot?.let {
        body.put("i18n_is_shot", it)
    }

    // Without an article, item_id is sent as 0.
    body.put("item_id", article?.itemId ?: 0L)

    // This map is handed to the HTTP client and read afterwards for the "X-Tt-Logid" entry, so the
    // post has to fill it.
    val map = mutableMapOf<String, String>()

    try {
        val resp = withContext(ThreadPools.getApiExecutor()) {
            postEditedImageResp(networkClient, postEditedImageArticlesUrl, body, map)
        }
        callback(resp)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val errorResp = UgcPublishResp()
        errorResp.errorInfo = e.toErrorInfo()
        callback(errorResp)
    }
}

private fun postEditedImageResp(
    networkClient: UgcNetworkConfig.UgcHttpClient,
    url: String,
    body: JSONObject,
    respMap: MutableMap<String, String>): UgcPublishResp {
    val respStr = networkClient.post(url, body.toString(), respMap)
    val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<UgcPublishResp>>(
        respStr, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
    // The 403 check comes first, so a forbidden response raises ForbiddenException even when
    // isSuccess is also false.
    when {
        resp.permissionStatus == 403 -> throw ForbiddenException(resp.permissionStatus)
        !resp.isSuccess -> throw ServerRespException(resp.errorCode, null, JsonParser().parse(respStr), null)
        else -> {
            // A successful envelope with no data throws here, and the caller's Throwable catch
            // reports it.
            val data = resp.data!!
            respMap["X-Tt-Logid"]?.let {
                data.logId = it
            }
            return data
        }
    }
}
