/*
 * Publishes an edited video post: it takes the first media item as a VideoInfo and creates the
 * input's hashtags. It then combines upload and publish info into a JSON body, posts that body to
 * the ugc post_video endpoint on the ThreadPools dispatcher, and parses the reply as a
 * UgcPublishResp. The callback receives null for a missing video or a hashtag failure, the parsed
 * response on success, or a response carrying error info when the request or parsing throws. A
 * CancellationException is rethrown without a callback.
 */
package com.ss.android.application.app.opinions.ugc

import android.net.Uri
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.publish.video.UgcVideoPublisher
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.framework.statistic.StatisticReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds everything one publish needs; each invoke call builds and sends a fresh request from these
 * fields.
 */
class PostEditedVideoArticleCoroutine(
    private val mediaList: List<MediaInfo>?,
    private val callback: (UgcPublishResp?) -> Unit,
    private val input: String,
    private val inputRichSpan: List<RichSpan.RichSpanItem>?,
    private val article: Article?,
    private val permissions: BuzzGroupPermission?,
    private val poiInfo: PoiInfo?,
    private val gpsInfo: GpsInfo?,
    private val normalParams: UgcPostNormalParams?) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // Only the first entry of mediaList is used; a null list, an empty list or a first entry
        // that is not a VideoInfo ends the call with callback(null).
        val videoInfo: VideoInfo = mediaList?.getOrNull(0) as? VideoInfo ?: run {
            callback(null)
            return
        }
        // Hashtag creation must succeed before anything is sent; on failure the error is reported
        // and the publish is abandoned with a null callback.
        if (!OpinionHashtagHelper.createHashtags(input, inputRichSpan)) {
            ErrorReporter.report(Exception("create hashtag failed"))
            callback(null)
            return
        }
        // videoId comes from the first entry of the article's vidList, falling back to an empty
        // string when the article, its video or that entry is missing.
        val uploadInfo = UgcVideoUploadInfo(
            videoInfo.videoPath,
            videoInfo.imageWidth,
            videoInfo.imageHeight,
            0,
            "",
            null).also { it.videoId = article?.mVideo?.vidList?.getOrNull(0) ?: "" }

            .apply {
                try {
                    // The duration is divided by 1000 and truncated, so 12345 becomes 12; if
                    // building the JSON throws, the exception is logged and setExtra is skipped.
                    JSONObject().apply { putOpt("duration", (videoInfo.duration / 1000).toInt()) }
                        .toString()
                        .also { setExtra(it) }
                } catch (e: Exception) {
                    StatisticReporter.logException(e)
                }
            }

        // A null inputRichSpan becomes an empty list and a null normalParams a default
        // UgcPostNormalParams, so neither reaches the publish info as null.
        val publishInfo = UgcVideoPublishInfo(input,
            inputRichSpan?.map { RichSpanConverter.convert(it) } ?: listOf(),
            LongArray(0),
            permissions,
            poiInfo,
            gpsInfo,
            normalParams = normalParams ?: UgcPostNormalParams())

        val ugcDependency = UgcDependencyService.get()

        val networkConfig = ugcDependency.getNetworkConfig()

        val httpClient = networkConfig.httpClient()

        val domain = networkConfig.host()
        val version = networkConfig.getVersion()


        val url = Uri.parse("https://i.$domain/api/$version/ugc/post_video")
            .buildUpon()
            .toString()

        // The serialized publisher object is extended with item_id, which is 0 when there is no
        // article; if serialization yields null, the post below sends an empty body.
        val body =
            UgcVideoPublisher.create(publishInfo, uploadInfo, 0L).run {
                DimensionUtils.toJsonObj(this)
                    .put("item_id", (article?.itemId ?: 0L))
                    .run(DimensionUtils::toJsonString)

            }



        val headers = mutableMapOf<String, String>()

        try {
            // Network I/O and Gson parsing run on the ThreadPools dispatcher, and the callback is
            // invoked afterwards in the caller's context.
            val resp = withContext(ThreadPools.getDispatcher()) {

                httpClient.post(url, body ?: "", headers)
                    .run { GsonProvider.get().fromJson(this, UgcPublishResp::class.java) }
            }

            callback(resp)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being
            // reported as a failed publish.
            throw e
        } catch (error: Throwable) {
            // Any other failure becomes a UgcPublishResp whose errorInfo is derived from the
            // throwable, and that response goes to the callback.
            UgcPublishResp().apply { errorInfo = DimensionUtils.toErrorInfo(error) }.run(callback)

        }

    }

}
