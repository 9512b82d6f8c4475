package com.bytedance.mediachooser

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.viewmodel.MediaChooseViewModel
import com.bytedance.mediachooser.viewmodel.MediaRepository
import com.ss.android.framework.statistic.StatisticReporter

/**
 * Opens the media chooser for a page and takes in the pictures that the camera gives it.
 */
class MediaChooserManager private constructor() {

    /**
     * Opens the device's picker of pictures and videos for [fragment]; its answer comes back to the
     * fragment's onActivityResult under [requestCode]. [frameLayoutId] is the page's container, kept for
     * the pages that show the chooser in place.
     */
    fun startChooser(fragment: Fragment, frameLayoutId: Int, requestCode: Int) {
        lastFrameLayoutId = frameLayoutId
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .addCategory(Intent.CATEGORY_OPENABLE)
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode)
        } catch (e: Exception) {
            // No picker on the device, or the fragment is not attached.
            StatisticReporter.reportError(e)
        }
    }

    /**
     * Puts the picture that the camera saved at [uri] first in the chooser of [fragment]'s page, selected.
     * False when the fragment has no page or the picture cannot be read.
     */
    fun handleCapturedImage(fragment: Fragment, requestCode: Int, uri: Uri): Boolean {
        val activity = fragment.activity ?: return false
        val media = MediaRepository.getChooserMedia(activity, uri, false, null) ?: return false
        val info = ImageInfo().apply {
            id = media.id
            setUri(media.uri.toString())
            imagePath = media.path
            mimeType = media.mimeType
            size = media.size
            imageWidth = media.width
            imageHeight = media.height
            dateTaken = media.dateTaken
            isSelect = true
        }
        val viewModel = ViewModelProvider(activity).get(MediaChooseViewModel::class.java)
        viewModel.selectedUri = uri
        viewModel.mediaSelectEvent.value = info
        viewModel.mediaSelectState.value = info
        return true
    }

    /** The container that the last chooser was opened in. */
    var lastFrameLayoutId: Int = 0
        private set

    companion object {
        private val manager by lazy { MediaChooserManager() }

        @JvmStatic
        fun getInstance(): MediaChooserManager = manager
    }
}
