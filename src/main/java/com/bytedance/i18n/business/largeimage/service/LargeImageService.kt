package com.bytedance.i18n.business.largeimage.service

import androidx.fragment.app.FragmentManager
import com.ss.android.framework.image.ImageInfo

/**
 * The large-image feature: a viewer for a list of images (with their thumbnails, opening at index),
 * whether a viewer shows in a fragment manager, and the single-image previewer.
 */
interface LargeImageService {
    fun newDialog(imgList: List<ImageInfo>, thumbList: List<ImageInfo>?, index: Int): LargeImageViewer

    fun isShowing(fm: FragmentManager): Boolean

    fun getPreviewer(): ImagePreviewer

    /** Closes the viewer that shows in [fm], for the back key; false when none shows. */
    fun handleBackPressed(fm: FragmentManager): Boolean {
        if (!isShowing(fm)) {
            return false
        }
        fm.fragments.filterIsInstance<LargeImageViewer>().lastOrNull()?.dismiss()
        return true
    }
}
