/*
 * Saves an article's video or gallery images to the device after checking that the activity is
 * usable, the network is up and storage permission is granted, and reports each outcome through a
 * callback that takes a result code and an optional dialog. downloadVideoOrGallery runs on a
 * coroutine on the main dispatcher and suspends while permission is requested. It then branches on
 * the article class. Videos may need a confirm dialog when not on Wi-Fi and then go to
 * doDownloadVideo. Galleries go to saveGalleryImages, which hands the images to OpinionService
 * and, on its completion callback, shows the success dialog through showSaveDialog and marks the
 * article's download status 2.
 */
package com.ss.android.application.article.opinion.utils

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.opinions.service.DownloadImageBean
import com.bytedance.i18n.business.opinions.service.FileActionListener
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.business.opinions.service.params.OpinionSaveEvent
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.application.article.article.Article
import com.ss.android.article.master.id.R
import com.ss.android.common.util.BitmapFileWriter
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SimpleDetailActionItemView
import com.ss.android.uilib.dialog.ConfirmDialogFragment
import com.ss.android.uilib.dialog.DownloadSuccessDialog
import com.ss.android.uilib.toast.ToastHelper
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppUrlUtils
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own; everything it needs arrives as parameters or through service lookups.
 */
object ArticleDownloadUtil {

    /**
     * Result codes passed to callBack here are 0 when nothing could be saved (dead activity, no
     * network, missing article, class or video URL, unknown class) and -1 when the user refuses
     * permission or declines the video download. A video download that starts does not invoke
     * callBack in this code.
     */
    fun downloadVideoOrGallery(activity: Activity?, downloadBtn: View?, article: Article?,
                               eventParamHelper: EventParamHelper?, from: String?, callBack: ((saveResult: Int, dialogFragment: DialogFragment?) -> Unit)?) {
        // This is checked before the network check, so a finishing activity is never used to show
        // the toast.
        if (activity ==null || activity.isFinishing){
            callBack?.invoke(0, null)
            return
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastHelper.makeText(activity, R.string.no_network, 1).show()
            callBack?.invoke(0, null)
            return
        }

        // The scope is created fresh and is not tied to the activity. The main dispatcher keeps
        // the permission request and the dialog on the UI thread.
        CoroutineScope(ThreadPools.getMainDispatcher()).launch  {
            // suspendCoroutine turns the callback-style permission request into a Boolean. Each
            // path resumes once. The same permission code 5 is used for both the check and the
            // request.
            var granted = suspendCoroutine<Boolean> {continuation->
                if (AppPermissionUtils.hasPermission(5)) {
                    continuation.resume(true)
                } else {
                    AppPermissionUtils.requestPermissions(activity, object : PermissionCallback {
                        override fun onPermissionDenied(permission: MutableList<String>) {
                            continuation.resume(false)
                        }

                        override fun onPermissionGranted() {
                            continuation.resume(true)
                        }
                    }, 5)
                }
            }
            // -1 is kept separate from 0 so callers can tell a user refusal apart from a failure.
            if (!granted) {
                callBack?.invoke(-1, null)
                return@launch
            }
            var articleType = article?.mArticleClass
            if (article == null || articleType == null) {
                callBack?.invoke(0, null)
                return@launch
            }

            // Lower-casing makes "Video" and "VIDEO" take the same branch as "video".
            when (articleType.lowercase(Locale.getDefault())) {
                "video" -> {
                    // Shadows the outer granted. On Wi-Fi the download proceeds without asking.
                    // Otherwise cancel resumes false and confirm resumes true.
                    val granted = suspendCoroutine<Boolean> { continuation ->
                        if (NetworkUtils.isWifi(activity)) {
                            continuation.resume(true)
                        } else {
                            val dialog = ConfirmDialogFragment(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    continuation.resume(false)
                                }

                            }, View.OnClickListener {
                                continuation.resume(true)
                            })
                            dialog.setCancelText(activity.getString(R.string.cancel))
                            dialog.setConfirmText(activity.getString(R.string.action_forall_save))
                            dialog.setTitleText(activity.getString(R.string.save_video_title))
                            dialog.setContentText(activity.getString(R.string.save_video_content))
                            // The dialog needs a support FragmentManager. Without an
                            // AppCompatActivity the request resolves as declined, so the caller
                            // gets -1.
                            if (activity is AppCompatActivity) {
                                dialog.show(activity.supportFragmentManager, javaClass.name)
                            } else {
                                continuation.resume(false)
                            }
                        }
                    }
                    if (granted) {
                        // The button is switched to selected only when it is not already selected.
                        if (downloadBtn is SimpleDetailActionItemView&&!downloadBtn.isSelected) {
                            (downloadBtn as? SimpleDetailActionItemView)?.setSelectedState(true, false)
                        }
                        // Status 1 is set before the download starts. The gallery path later
                        // raises it to 2.
                        article.setDownloadStatus(1)
                        doDownloadVideo(article,callBack)
                    } else {
                        callBack?.invoke(-1, null)
                    }

                }
                "gallery" -> {
                    if (downloadBtn is SimpleDetailActionItemView&&!downloadBtn.isSelected) {
                        (downloadBtn as? SimpleDetailActionItemView)?.setSelectedState(true, false)
                    }
                    article.setDownloadStatus(1)
                    saveGalleryImages(activity, article, eventParamHelper, from, callBack)
                }
                else -> {
                    callBack?.invoke(0, null)
                }
            }

        }



    }

    /**
     * Suspends while the download URL is fetched. For example, with downloadWatermark null and a
     * non-empty cdnUrl, cdnUrl is used directly. With downloadWatermark true, a URL is requested
     * from NetworkClient, and cdnUrl is used if that returns null or throws.
     */
    suspend fun doDownloadVideo( article: Article?,callBack: ((saveResult: Int, dialogFragment: DialogFragment?) -> Unit)?) {
        val video = article?.mVideo
        if (video==null){
            callBack?.invoke(0, null)
            return
        }
        var videoUrl= if (video.downloadWatermark != true && !video.cdnUrl.isNullOrEmpty()){
          video.cdnUrl
        }else{
            // The request runs on the API executor, off the main thread. A failure is reported and
            // turned into null so the cdnUrl fallback applies.
            val url  = withContext(ThreadPools.getApiExecutor()) {
                try {
                    ServiceLocator.getService(NetworkClient::class.java).getDownloadUrl(
                        video.id,
                        "babe",
                        1
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            }
            url ?: video.cdnUrl
        }

        // The file is named from the video id, for example id 42 gives "42.mp4".
        if (!videoUrl.isNullOrEmpty()) {
            ServiceLocator.getService(VideoCommonService::class.java).getDownloader()
                .download("${video.id}.mp4", videoUrl)
        }else{
            callBack?.invoke(0, null)
        }
    }

    /**
     * Builds one DownloadImageBean per gallery item that has an image URL and skips the others.
     * Media name and icon come from the article, so they are the same for every item. Each prefers
     * the subscribe item's value and falls back to mSource or the author avatar URL.
     */
    private fun saveGalleryImages(activity: Activity?, article: Article?, eventParamHelper: EventParamHelper?, from: String?, callBack: ((saveResult: Int, dialogFragment: DialogFragment?) -> Unit)?) {
        if (activity == null) {
            callBack?.invoke(-1, null)
            return
        }
        val galleryList = article?.mGallery
        if(article == null || galleryList == null) {
            callBack?.invoke(0, null)
            return
        }
        val downloadImageBeanList = ArrayList<DownloadImageBean>()
        galleryList.forEach check@{
            val imageUrl = it.getImageInfo()?.mImageInfoUrl ?: return@check
            val mediaName = if (article.mSubscribeItem != null && article.mSubscribeItem.name != null) {
                article.mSubscribeItem.name
            } else {
                article.mSource
            }
            val iconUrl = if (article.mSubscribeItem != null && article.mSubscribeItem.avatarUrl != null) {
                article.mSubscribeItem.avatarUrl
            } else {
                article.mAuthorAvatar?.mImageInfoUrl
            }
            downloadImageBeanList.add(DownloadImageBean(
                mediaName,
                article.mTitle,
                iconUrl,
                imageUrl
            ))
        }
        // Once the listener fires notifyFileDeleted, the gallery counts as saved: the article's
        // status becomes 2, an OpinionSaveEvent is posted and callBack gets 1 with the success
        // dialog. cancel gives 0.
        ServiceLocator.getService(OpinionService::class.java).showImages(activity, downloadImageBeanList,article.enableWatermark,object : FileActionListener {
            override fun notifyFileDeleted(result: File) {
                var cacheFile:File? = null
                var imageUrl:String? = null
                // Under scoped storage the dialog gets only the first image's URL. On legacy
                // storage it gets the file passed to the listener instead.
                if (!BitmapFileWriter.isLegacyStorage()){
                    imageUrl = downloadImageBeanList.firstOrNull()?.image
                }else{
                    cacheFile = result
                }
                val dialog = showSaveDialog(supportFragmentManager = null, imageFile = cacheFile, imageUrl = imageUrl, articleType = false)
                article.setDownloadStatus(2)
                // Subscribers are told the group id, item id and the simple class name of the
                // activity that started the save.
                EventBus.getDefault().post(OpinionSaveEvent(article.getGroupId(),article.getItemId(),activity.javaClass.simpleName))
                callBack?.invoke(1, dialog)
            }

            override fun notifyFileSaved(result: File) {
                // Each saved file logs a success event and is handed to AppUrlUtils.scanFile along
                // with its absolute path.
                OpinionReporterProxy.report(article, "rt_save_result", "success", eventParamHelper, from)
                AppUrlUtils.scanFile(activity, result.absolutePath)
            }

            override fun cancel() {
                callBack?.invoke(0, null)

            }

        })
    }

    /**
     * Shared listener whose clicks do nothing, set on every success dialog.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Shows the dialog on whatever AppData reports as the current activity, not on the caller's
     * activity. Returns null when that activity is not a FragmentActivity or is finishing or
     * destroyed.
     */
    fun showSaveDialog(supportFragmentManager: FragmentManager?, imageFile: File?, imageUrl: String?, articleType: Boolean):DialogFragment? {
        val activity = AppData.inst().getCurrentActivity()
        if (activity is FragmentActivity && isActivityAlive(activity)) {
            return DownloadSuccessDialog().apply {
                if (TopBuzzRouter.getMainPageService().hasBottomTab(activity)) {
                    // On pages with a bottom tab, the dialog is shifted by the tab's height.
                    yOffset = activity.resources.getDimensionPixelOffset(R.dimen.bottom_tab_height_with_text)
                }
                clickListener = NoOpClickListener
                this.imageFile = imageFile
                this.imageUrl = imageUrl
                // Gallery saves pass false here, so they show no video icon.
                showVideoIcon = articleType
                show(activity.supportFragmentManager, null)
            }
        }
      return  null

    }
    /**
     * isDestroyed exists only from API 17. Older versions can check only isFinishing.
     */
    private fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null &&
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) !(activity.isFinishing || activity.isDestroyed) else !activity.isFinishing
    }
}
