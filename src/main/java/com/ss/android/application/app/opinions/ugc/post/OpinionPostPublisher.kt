/*
 * Turns a composed post (title, rich spans, media, permissions, location and common params) into a
 * UgcUploadTask and hands it to the upload service found through ServiceLocator. Each entry point
 * launches a coroutine on the main dispatcher combined with the caller's contextJob. It creates
 * hashtags first and stops with onFailure if that fails, then builds the upload info and publish
 * info. When editing, it attaches edit params built from the article named by the activity
 * intent's "EDIT_POST_ARTICLE_KEY" extra.
 */
package com.ss.android.application.app.opinions.ugc.post

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.ugc.OpinionPostActivity
import com.ss.android.application.app.opinions.ugc.toTitleRichContent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.OpinionActionListener
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcEditPostExtraParams
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.file.FileUtils2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext

/**
 * The activity supplies the edit intent, the cache directory for the video cover and the
 * application context given to the upload service.
 */
class OpinionPostPublisher(
    private val activity: OpinionPostActivity,
    private val contextJob : CoroutineContext
) {
    /** Publish a Image-based post **/
    fun publishImages(
        title: String,
        richSpanItems: List<RichSpan.RichSpanItem>?,
        eventExtras: JSONObject,
        mediaList : List<MediaInfo>?,
        callback: OpinionActionListener?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        isFromEdit : Boolean
    ) {
        GlobalScope.launch(contextJob + ThreadPools.getMainDispatcher()) {
            // A false result ends the publish before any media work, so no upload task is created.
            val hashtagResult = OpinionHashtagHelper.createHashtags(title, richSpanItems)
            if (!hashtagResult) {
                ErrorReporter.report(Exception("create hashtag failed"))
                callback?.onFailure()
                return@launch
            }
            val mediaItems = arrayListOf<MediaItem>()
            mediaList?.let {
                // Items that are not ImageInfo are reported and skipped, so mediaItems can be
                // shorter than mediaList.
                it.forEachIndexed { _, mediaInfo ->
                    val curMedia = mediaInfo as? ImageInfo
                    if(curMedia == null) {
                        StatisticReporter.reportException(Throwable("Unexpected Media Info"))
                    } else {
                        val type = if (curMedia.mimeType.isNullOrEmpty()) "image/*" else curMedia.mimeType
                        val mediaItem = MediaItem.create(
                            curMedia.imagePath,
                            type,
                            "",
                            ""
                        )
                        // Non-positive sizes fall back to 720 wide by 480 high; for example, an
                        // image reporting width 0 and height 1080 is sent as 720 by 1080.
                        mediaItem.height = if (curMedia.imageHeight <= 0) 480 else curMedia.imageHeight
                        mediaItem.width = if (curMedia.imageWidth <= 0) 720 else curMedia.imageWidth
                        mediaItems.add(mediaItem)
                    }
                }
            }
            val imageList = mediaItems.map { item ->
                // convert from MediaItem to UgcImageUploadItem
                UgcImageUploadItem(
                    item.path,
                    item.width,
                    item.height,
                    item.mimeType,
                    JSONObject(item.extra)
                )
            }
            // Kept as var because the edit branch below replaces it with a list holding only local
            // files.
            var imageInfo = UgcImageUploadInfo(imageList)

            // A null span list yields an empty list rather than null.
            val titleRichConent = richSpanItems?.map { it.toTitleRichContent() } ?: emptyList()
            // Topic ids are always sent empty from here.
            val publishInfo = UgcImagesPublishInfo(
                title = title,
                richSpans = titleRichConent,
                topicIds = LongArray(0),
                poiInfo = poiInfo,
                gpsInfo = gpsInfo,
                normalParams = normalParams
            )
            publishInfo.permissions = permissions

            if (isFromEdit) {
                // fill with ugc edit extra params
                publishInfo.isEdited = true
                // The article being edited is looked up by the key that the edit flow put on the
                // launching intent.
                val currentArticle: Article = AppCore.inst().getArticle(activity.intent.getStringExtra("EDIT_POST_ARTICLE_KEY"))
                // The edit params receive the full mediaList, including items that will not be
                // uploaded again.
                val mediaInfoItems = mediaList?.run { DimensionUtils.toArrayList(mediaList) }
                    ?: arrayListOf()
                publishInfo.ugcEditPostExtraParams = UgcEditPostExtraParams(currentArticle, mediaInfoItems)

                // upload only the images that exist as local files
                val localMediaItems = mediaItems.filter { FileUtils2.exists(it.path) }
                val imageList = localMediaItems.map { item ->
                // convert from MediaItem to UgcImageUploadItem
                    UgcImageUploadItem(
                        item.path,
                        item.width,
                        item.height,
                        item.mimeType,
                        JSONObject(item.extra)
                    )
                }
                imageInfo = UgcImageUploadInfo(imageList)
            }

            // kick start a UgcUploadTask
            val service = ServiceLocator.getService(UgcDependencyService::class.java).getUploadService()
            // Both the image task and the video task are created with the id "0".
            val ugcTask = UgcUploadTask("0", imageInfo, publishInfo, eventExtras)
            service.startUpload(activity.applicationContext, ugcTask)
            // Success is reported as soon as the upload is started, not when it finishes.
            callback?.onSuccess()
        }
    }


    /** Publish a video based post **/
    fun publishVideo(
        input: String,
        richSpanItems: List<RichSpan.RichSpanItem>?,
        eventExtras: JSONObject,
        mediaList : List<MediaInfo>?,
        callback: OpinionActionListener?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        isFromEdit : Boolean
    ) {
        // Only the first item is used, and only if it is a VideoInfo; otherwise the call returns
        // with no callback at all.
        val currentMedia = mediaList?.getOrNull(0) as? VideoInfo
        if (currentMedia == null) {
            return
        }

        // Construct the UgcVideoUploadInfo
        // the cover comes from the first frame of the video
        GlobalScope.launch(contextJob + ThreadPools.getMainDispatcher()) {
            val hashtagResult = OpinionHashtagHelper.createHashtags(input, richSpanItems)
            if (!hashtagResult) {
                ErrorReporter.report(Exception("create hashtag failed"))
                callback?.onFailure()
                return@launch
            }
            // A frame at time zero is taken as the cover; any exception while reading the video
            // yields a null bitmap.
            val retriever = MediaMetadataRetriever()
            val bitmap: Bitmap? = try {
                retriever.setDataSource(currentMedia.videoPath)
                retriever.getFrameAtTime(0)
            } catch (exception : Exception) {
                null
            } finally {
                // The retriever is released on every path, and a RuntimeException thrown by
                // release is ignored.
                try {
                    retriever.release()
                } catch (e: RuntimeException) {
                    // Nothing to do
                }
            }

            // Without a cover frame the publish is abandoned with onFailure.
            bitmap ?: run {
                callback?.onFailure()
                return@launch
            }

            // The cover is written into the activity's cache directory under a generated
            // "cover…tmp" name.
            val tmpFile = File.createTempFile("cover", "tmp", activity.cacheDir)
            // Save the cover frame to a temp file
            val saved = withContext(ThreadPools.getCommonExecutor()) {
                FileOutputStream(tmpFile).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
            }
            // A failed encode ends the publish, because the upload info needs the cover file path.
            if (!saved) {
                callback?.onFailure()
                return@launch
            }

            // Construct the upload info
            val uploadInfo = UgcVideoUploadInfo(
                currentMedia.videoPath,
                bitmap.width,
                bitmap.height,
                0L,
                tmpFile.path
            )
            try {
                val jj = JSONObject()
                // The duration is converted to whole seconds; for example, 12500 becomes 12.
                jj.putOpt(
                    "duration",
                    (currentMedia.duration / 1000).toInt()
                ) // time in seconds
                uploadInfo.setExtra(jj.toString())
            } catch (e: Exception) {
                // A failure here is only reported, and the upload continues without the duration
                // extra.
                StatisticReporter.reportException(e)
            }

            val titleRichContent = richSpanItems?.map { it.toTitleRichContent() } ?: emptyList()
            val publishInfo = UgcVideoPublishInfo(
                title = input,
                richSpans = titleRichContent,
                topicIds = LongArray(0),
                permissions = permissions,
                poiInfo = poiInfo,
                gpsInfo = gpsInfo,
                normalParams = normalParams
            )

            if (isFromEdit) {
                // fill with ugc edit extra params
                publishInfo.isFromEdit = true
                val currentArticle: Article = AppCore.inst().getArticle(activity.intent.getStringExtra("EDIT_POST_ARTICLE_KEY"))
                // Unlike the image path, no local-file filter applies; the video path from the
                // first item is uploaded as is.
                val mediaInfoItems = DimensionUtils.toArrayList(mediaList)
                publishInfo.ugcEditPostExtraParams = UgcEditPostExtraParams(currentArticle, mediaInfoItems)
            }

            // kick start a UgcUploadTask
            val service = ServiceLocator.getService(UgcDependencyService::class.java).getUploadService()
            val ugcTask = UgcUploadTask("0", uploadInfo, publishInfo, eventExtras)
            service.startUpload(activity.applicationContext, ugcTask)
            // As with images, success means the task was handed to the upload service.
            callback?.onSuccess()
        }
    }

}
