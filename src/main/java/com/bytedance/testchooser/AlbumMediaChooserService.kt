/*
 * Opens the album page for a chooser option and hands its picks back through a deferred.
 * chooseMedia builds the page's config and intent, then on the main thread adds a ResultFragment
 * that holds both the intent and the deferred. The fragment starts the page, maps the returned
 * MediaInfo list to result items, completes the deferred and removes itself.
 */
package com.bytedance.testchooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserResultStatus
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.ss.android.application.app.opinions.ugc.mediachoose.OpinionMediaChooseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The registered [MediaChooserService]: the app's album page (OpinionMediaChooseActivity), opened
 * through a fragment without a view that takes the page's answer.
 */
class AlbumMediaChooserService : MediaChooserService {
    override fun chooseMedia(activity: FragmentActivity, option: ChooserOption): Deferred<MediaChooserResult?>? {
        if (activity.isFinishing) {
            return null
        }
        // PICTURE gives 1, VIDEO 2 and ALL 0, which the config turns into chooserMode 1, 2 or 4.
        val mediaType = when (option.chooserType) {
            MediaChooserType.PICTURE -> ImageChooserConfig.MEDIA_TYPE_IMAGE
            MediaChooserType.VIDEO -> ImageChooserConfig.MEDIA_TYPE_VIDEO
            MediaChooserType.ALL -> ImageChooserConfig.MEDIA_TYPE_ALL
        }
        // Both limits get the same number: maxSelectNum 3 allows up to 3 pictures and 3 videos,
        // and a negative number becomes 0.
        val config = ImageChooserConfig.Builder.newBuilder().setMediaType(mediaType)
            .setMaxImageCount(option.maxSelectNum).setMaxVideoCount(option.maxSelectNum).build()
        val intent = Intent(activity, OpinionMediaChooseActivity::class.java)
            .putExtra(KEY_CONFIG, config as Parcelable)
        val result = CompletableDeferred<MediaChooserResult?>()
        // The fragment work runs later on the main thread, so the deferred returns at once
        // whatever thread called.
        Handler(Looper.getMainLooper()).post {
            val manager = activity.supportFragmentManager
            // The page may have started finishing or saved its state since the call, and commitNow
            // would throw after a state save, so the caller gets null instead.
            if (activity.isFinishing || manager.isStateSaved) {
                result.complete(null)
                return@post
            }
            val fragment = ResultFragment()
            fragment.intent = intent
            fragment.result = result
            manager.beginTransaction().add(fragment, TAG).commitNow()
        }
        return result
    }

    /** Starts the album page and turns its answer into the chooser's result, then leaves the page. */
    class ResultFragment : Fragment() {
        var intent: Intent? = null
        var result: CompletableDeferred<MediaChooserResult?>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = intent
            if (intent == null || result == null) {
                // Made again after the page was recreated: nobody waits for it any more.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // A retained fragment keeps its intent and deferred across a configuration change of
            // the host, so the answer still reaches the same deferred.
            retainInstance = true
            startActivityForResult(intent, REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) {
                return
            }
            val picked = if (resultCode == Activity.RESULT_OK) {
                // A missing extra gives an empty list, and items that are neither ImageInfo nor
                // VideoInfo are dropped.
                data?.getParcelableArrayListExtra<MediaInfo>(KEY_SELECTED).orEmpty().mapNotNull(::toResultItem)
            } else {
                emptyList()
            }
            // An OK answer whose items all drop out still counts as CANCELED, with an empty list.
            val status = if (picked.isEmpty()) MediaChooserResultStatus.CANCELED else MediaChooserResultStatus.SUCCEEDED
            result?.complete(MediaChooserResult(status, picked))
            // Allowing state loss keeps the removal from throwing when the answer arrives after
            // the host's state was saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        private fun toResultItem(info: MediaInfo): MediaChooserResultItem? = when (info) {
            is ImageInfo -> MediaChooserPictureResultItem(info.imagePath, info.mimeType ?: "image/*", false)
            is VideoInfo -> MediaChooserVideoResultItem(info.videoPath, info.mimeType ?: "video/*", false,
                info.showImagePath, info.duration, info.imageWidth, info.imageHeight)
            else -> null
        }
    }

    companion object {
        private const val TAG = "album_media_chooser"
        private const val REQUEST_CODE = 0x3a1
        private const val KEY_CONFIG = "media_chooser_config"
        private const val KEY_SELECTED = "select_media_list_bundle"
    }
}
