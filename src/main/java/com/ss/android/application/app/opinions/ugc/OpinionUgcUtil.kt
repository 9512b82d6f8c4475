/*
 * Gives the app's post-composer one place to size media, publish, edit and repost user posts, and
 * to show failure toasts and an entry guide view. The media-size helpers read exif or video
 * metadata and swap width and height for quarter-turn rotations. The publish, edit and repost
 * entry points launch a coroutine on the activity's context with a main dispatcher and pass their
 * inputs to a dedicated coroutine object, so results reach listeners and lambdas on the main
 * thread. The direct network calls build the repost URL from UgcDependencyService's network config
 * and POST JSON. The suspending variant goes through fetchPublishResp, which turns 403 and
 * unsuccessful replies into exceptions, while sendRepostBlocking folds every failure into the
 * response it returns.
 */
package com.ss.android.application.app.opinions.ugc

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.ExifInterface.TAG_IMAGE_LENGTH
import android.media.ExifInterface.TAG_IMAGE_WIDTH
import android.media.ExifInterface.TAG_ORIENTATION
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.opinions.service.CategoryArticleLoader
import com.bytedance.mediachooser.album.MediaInfo
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.opinion.OpinionPublishListener
import com.ss.android.application.article.opinion.OpinionRepostCallback
import com.ss.android.application.article.opinion.OpinionUgcSelectListener
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.depend.UgcNetworkConfig
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A singleton with no fields of its own; it also implements CategoryArticleLoader, so loadArticles
 * can be reached through that interface.
 */
object OpinionUgcUtil : CategoryArticleLoader {
    /**
     * Get image size includes metadata of rotated images.
     */
    fun getImageSize(path: String?): ImageSize {
        // Sizes start at 0, so a file without readable exif falls straight through to the bitmap
        // bounds check below.
        var width = 0
        var height = 0
        val exif = createExifInterface(path)
        // Any value other than the two quarter turns works as the no-exif default; FLIP_VERTICAL
        // leaves width and height unswapped.
        var direction = ExifInterface.ORIENTATION_FLIP_VERTICAL
        if (exif != null) {
            // Missing size tags read as 0. With exif present, the bitmap fallback below runs
            // when both tags are missing or stored as zero.
            width = exif.getAttributeInt(TAG_IMAGE_WIDTH, 0)
            height = exif.getAttributeInt(TAG_IMAGE_LENGTH, 0)
            direction = exif.getAttributeInt(TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
        // For a quarter turn the displayed width is the stored height, so 4000x3000 tagged
        // ROTATE_90 comes back as 3000x4000; flips and 180-degree turns keep the stored order.
        if (direction == ExifInterface.ORIENTATION_ROTATE_90
            || direction == ExifInterface.ORIENTATION_ROTATE_270) {
            val t = height
            height = width
            width = t
        }
        // Exif should suffice, but in case
        if (width == 0 && height == 0) {
            val options = BitmapFactory.Options()
            // Only the header is read: decodeFile returns no bitmap and just fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            width = options.outWidth
            height = options.outHeight
        }
        return ImageSize(width, height)
    }

    /**
     * The caller owns the retriever; this method sets its data source and never releases it.
     */
    fun getVideoSize(retriever: MediaMetadataRetriever, path: String): ImageSize {
        retriever.setDataSource(path)
        var width =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        var height =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        // Rotation metadata is read only from API 17; on older devices the stored size is returned
        // unrotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val rotation = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // Rotation is a string in degrees, so 1920x1080 with "90" yields 1080x1920, while
            // "180" keeps the order.
            if (rotation == "90" || rotation == "270") {
                val temp = height
                height = width
                width = temp
            }
        }
        // Both values are parsed with toInt, so a missing or non-numeric width or height throws
        // instead of giving a default size.
        return ImageSize(width.toInt(), height.toInt())
    }

    /**
     * Returns at once; the POST runs on the API executor, and its result or exception is delivered
     * through await.
     */
    fun repostOpinion(opinionRepostBean: OpinionRepostBean): Deferred<OpinionPublishResp> {
        return GlobalScope.async(ThreadPools.getApiExecutor()) {
            val resp = try {
                val client =
                    ServiceLocator.get(UgcDependencyService::class.java).getNetworkConfig()
                // Uses the same endpoint as sendRepostBlocking, with host and API version taken
                // from the injected network config.
                val url = with(client) { "https://i.$host/api/$apiVersion/ugc/repost" }
                    // The bean goes through Gson, then JSONObject, and a fresh header map lets
                    // fetchPublishResp copy an X-Tt-Logid value onto the response.
                    fetchPublishResp(client.httpClient, url, JSONObject(GsonProvider.getGson().toJson(opinionRepostBean)), mutableMapOf())
            } catch (throwable: Throwable) {
                throw throwable
            }
            return@async OpinionPublishResp(resp)
        }
    }

    /**
     * Wraps PublishArticleCoroutine in a Deferred on the API executor; that constructor takes
     * richContents before content, unlike this method's own parameter order.
     */
    fun publishArticle(
        title: String,
        thirdUserId: List<Long>? = null,
        content: String,
        i18nArticleTag: String?,
        richContents: List<RichSpan.RichSpanItem>?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        editedArticleItemId: Long = 0
    ): Deferred<OpinionPublishResp> {
        return GlobalScope.async(ThreadPools.getApiExecutor()) {
            val resp =
                PublishArticleCoroutine(
                    title, thirdUserId, richContents, content, i18nArticleTag,
                    permissions, normalParams, poiInfo, gpsInfo, editedArticleItemId
                )
            return@async OpinionPublishResp(resp)
        }
    }

    /**
     * Checks hashtags first, then publishes and awaits; the callback is called on the main thread
     * on both paths.
     */
    fun doPostArticle(
        content: String,
        i18nArticleTag: String?,
        richContents: List<RichSpan.RichSpanItem>?,
        activity: Activity,
        permissions: BuzzGroupPermission?,
        callback: OpinionUgcSelectListener,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        editedArticleItemId: Long
    ) {
        // Dispatchers.Main is added last, so it overrides any dispatcher in the activity's
        // context, and the await below suspends without blocking the UI thread.
        GlobalScope.launch(ActivityCoroutineScope.getScope(activity) + Dispatchers.Main) {
            // A false result stops the post before any publish request, and the callback gets a
            // response carrying only a message.
            if (!OpinionHashtagHelper.createHashtags(content, richContents)) {
                callback.onUgcSelected(OpinionPublishResp(message = "create hashtag failed"))
                return@launch
            }

            // The tag from the params takes precedence over the passed one
            val resp = publishArticle(
                content, null, content, normalParams.articleTag ?: i18nArticleTag, richContents, permissions, poiInfo,
                gpsInfo, normalParams, editedArticleItemId).await()
            // This response came from publishArticle with the text as both title and content and
            // no third-party user ids.
            callback.onUgcSelected(resp)
        }
    }

    /**
     * 根据外部传入的文字和图片来编辑文章
     * Should pass in monitoredArticle
     *
     */
    fun postEditedImageArticle(
        title: String,
        richContents: List<RichSpan.RichSpanItem>?,
        imageList: List<MediaInfo>?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        monitoredArticle: Article?,
        activity: Activity,
        callback: (UgcPublishResp?) -> Unit
    ) {
        // Hands every input, including the result lambda, to PostEditedImageArticleCoroutine on
        // the main dispatcher.
        GlobalScope.launch(ActivityCoroutineScope.getScope(activity) + ThreadPools.getMainDispatcher()) {
            PostEditedImageArticleCoroutine(
                title,
                richContents,
                callback,
                permissions,
                poiInfo,
                gpsInfo,
                normalParams,
                imageList,
                monitoredArticle
            )
        }
    }

    fun postEditedArticle(
        input: String,
        richContents: List<RichSpan.RichSpanItem>?,
        videoList: List<MediaInfo>?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        monitoredArticle: Article?,
        activity: Activity,
        callback: (UgcPublishResp?) -> Unit
    ) {
        // The coroutine object is invoked with this launch's scope; input becomes its text, and
        // the lambda receives a UgcPublishResp that may be null.
        GlobalScope.launch(ActivityCoroutineScope.getScope(activity) + ThreadPools.getMainDispatcher()) {
            PostEditedVideoArticleCoroutine(
                videoList,
                callback,
                input,
                richContents,
                monitoredArticle,
                permissions,
                poiInfo,
                gpsInfo,
                normalParams
            )(this)
        }
    }

    fun repostOpinionWithHandler(
        opinionRepostBean: OpinionRepostBean,
        activity: Activity,
        listener: OpinionPublishListener?
    ) {
        // The listener may be null; RepostCoroutine receives it and runs inside this launch's
        // scope.
        GlobalScope.launch(ActivityCoroutineScope.getScope(activity) + ThreadPools.getMainDispatcher()) {
            RepostCoroutine(opinionRepostBean, listener)(this)
        }
    }

    fun repostOpinionWithCallback(
        opinionRepostBean: OpinionRepostBean,
        activity: Activity,
        monitoredArticle: Article?,
        callback: (OpinionPublishResp?) -> Unit
    ) {
        GlobalScope.launch(
            ActivityCoroutineScope.getScope(activity) +
                ThreadPools.getMainDispatcher()
        ) {
            // Performs the same repost as repostOpinionWithHandler but reports through a lambda
            // and also receives monitoredArticle.
            RepostArticlePostCoroutine(
                opinionRepostBean,
                callback,
                monitoredArticle
            )(this)
        }
    }

    /**
     * Runs the request on the calling thread, since the function does not suspend. It parses the
     * body straight into OpinionPublishResp, without the BaseResp envelope or the 403 and success
     * checks of fetchPublishResp.
     */
    fun sendRepostBlocking(
        opinionRepostBean: OpinionRepostBean
    ): OpinionPublishResp {
        // The config is fetched outside the try, so a lookup failure is thrown rather than turned
        // into a response.
        val client = ServiceLocator.get(UgcDependencyService::class.java).getNetworkConfig()
        val resp = try {
            val url = with(client) { "https://i.$host/api/$apiVersion/ugc/repost" }
            val jsonStr = GsonProvider.getGson().toJson(opinionRepostBean)
            val resJson = client.httpClient.post(url, jsonStr)
            GsonProvider.getGson().fromJson(resJson, OpinionPublishResp::class.java)
        } catch (e: Throwable) {
            OpinionPublishResp(err = e)
        }
        return resp
    }

    /**
     * Each call makes a new scope on the API executor that is not kept, so nothing here can cancel
     * a load once it has started.
     */
    override fun loadArticles(
        categoryId: Long,
        fromArticleId: Long,
        category: String,
        categoryConfigMark: String,
        callback: (ArticleItem) -> Any
    ) {
        CoroutineScope(ThreadPools.getApiExecutor()).launch {
            LoadArticlesCoroutine(categoryId, fromArticleId, category, categoryConfigMark, callback)
        }
    }

    // The post composer's names for the calls above

    /** Reposts; the callback hears success, or failure with the response's message. */
    fun repost(opinionRepostBean: OpinionRepostBean, activity: Activity, callback: OpinionRepostCallback) =
        repostOpinionWithHandler(opinionRepostBean, activity, object : OpinionPublishListener {
            // Success passes nothing on to the callback; failure passes only resp.getMessage().
            override fun onUgcPublished(resp: OpinionPublishResp) {
                if (resp.isSuccess) callback.onSuccess() else callback.onFailure(resp.getMessage())
            }
        })

    fun editRepost(
        opinionRepostBean: OpinionRepostBean,
        activity: Activity,
        monitoredArticle: Article?,
        callback: (OpinionPublishResp?) -> Unit
    ) = repostOpinionWithCallback(opinionRepostBean, activity, monitoredArticle, callback)

    fun editImagePost(
        title: String,
        richContents: List<RichSpan.RichSpanItem>?,
        imageList: List<MediaInfo>?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        monitoredArticle: Article?,
        activity: Activity,
        callback: (UgcPublishResp?) -> Unit
    ) = postEditedImageArticle(title, richContents, imageList, permissions, poiInfo, gpsInfo, normalParams,
        monitoredArticle, activity, callback)

    /**
     * editImagePost and editVideoPost forward argument for argument; in the video variant, input
     * becomes the post text.
     */
    fun editVideoPost(
        input: String,
        richContents: List<RichSpan.RichSpanItem>?,
        videoList: List<MediaInfo>?,
        permissions: BuzzGroupPermission?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        monitoredArticle: Article?,
        activity: Activity,
        callback: (UgcPublishResp?) -> Unit
    ) = postEditedArticle(input, richContents, videoList, permissions, poiInfo, gpsInfo, normalParams,
        monitoredArticle, activity, callback)

    /** Publishes a text post ([postExtra] is its article tag); the listener gets the response. */
    fun postText(
        content: String,
        postExtra: String?,
        richContents: List<RichSpan.RichSpanItem>?,
        activity: Activity,
        permissions: BuzzGroupPermission?,
        listener: OpinionPublishListener,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        normalParams: UgcPostNormalParams,
        editedArticleItemId: Long
    ) = doPostArticle(content, postExtra, richContents, activity, permissions, object : OpinionUgcSelectListener {
        // A non-null normalParams.articleTag still overrides postExtra, because doPostArticle
        // prefers it.
        override fun onUgcSelected(resp: OpinionPublishResp) = listener.onUgcPublished(resp)
    }, poiInfo, gpsInfo, normalParams, editedArticleItemId)

    fun showPostFailed(act: Activity) = showPostErrorTip(act)

    /**
     * The activity is used only for the connectivity check: failures while online get a long
     * generic toast, and offline ones a short network-error toast.
     */
    fun showPostErrorTip(act: Activity) {
        if (NetworkUtils.isNetworkAvailable(act)) {
            ToastUtils.show(R.string.opinion_ugc_error_tip_post_others, Toast.LENGTH_LONG)
        } else {
            ToastUtils.show(R.string.network_error, Toast.LENGTH_SHORT)
        }
    }

    fun showEntranceGuide(
        context: Context?,
        parent: View,
        anchorViewId: Int,
        marginParams: ViewGroup.MarginLayoutParams,
        hint: String?
    ): UserGuideFloatingView? {
        // With no context or an empty hint, no guide is built and null is returned.
        if (context == null || hint.isNullOrEmpty()) {
            return null
        }
        // The parent supplies layout params for inflation without being attached to; a parent that
        // is not a ViewGroup throws a ClassCastException, while a layout root of another type
        // yields null.
        val guideView = LayoutInflater.from(context).inflate(
            R.layout.ugc_entrance_guide, parent as ViewGroup, false) as? UserGuideFloatingView
        if (guideView != null) {
            guideView.setText(hint)
            // Only a CoordinatorLayout parent gets the view added, anchored to anchorViewId with
            // margins copied from marginParams; for other parents the view comes back detached for
            // the caller to place.
            if (parent is CoordinatorLayout) {
                val guideLayoutParams = CoordinatorLayout.LayoutParams(marginParams)
                guideLayoutParams.anchorId = anchorViewId
                parent.addView(guideView, guideLayoutParams)
            }
        }
        return guideView
    }

    /**
     * Used by repostOpinion to post the JSON, unwrap the BaseResp envelope and turn failures into
     * exceptions.
     */
    private suspend fun fetchPublishResp(
        networkClient: UgcNetworkConfig.UgcHttpClient,
        url: String,
        params: JSONObject,
        respMap: MutableMap<String, String>
    ): UgcPublishResp {
        val resJson = networkClient.post(url, params.toString(), respMap)
        // The anonymous TypeToken keeps the generic argument, which a plain class literal would
        // lose to erasure.
        val resp1 = GsonProvider.getGson().fromJson<BaseResp<UgcPublishResp>>(
            resJson,
            object : TypeToken<BaseResp<UgcPublishResp>>() {}.type
        )
        // The 403 check runs before isSuccess, so a forbidden reply throws ForbiddenException even
        // if it is marked successful.
        if (resp1.permissionStatus == 403) {
            throw ForbiddenException(resp1.permissionStatus)
        } else if (!resp1.isSuccess) {
            // The raw body is parsed again into a JSON tree, so the exception carries the server's
            // whole reply along with the error code.
            throw ServerRespException(
                resp1.errorCode, response = JsonParser().parse(resJson)
            )
        }

        // A successful reply without data throws a NullPointerException here.
        val resp = resp1.data!!
        // The log id is read from the header map handed to post; without that key the response
        // keeps whatever logId Gson gave it.
        val logId = respMap["X-Tt-Logid"]
        logId?.let { resp.logId = it }
        return resp
    }
}
