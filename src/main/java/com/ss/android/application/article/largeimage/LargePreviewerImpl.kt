/*
 * Opens a one-image LargeImageDialog at index 0, with no thumbnails, through the given fragment
 * manager.
 */
package com.ss.android.application.article.largeimage

import android.graphics.Rect
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.largeimage.service.ImagePreviewer
import com.ss.android.buzz.BzImage

/**
 * Previews one image in the large-image viewer, opened from where [transitionView] shows it.
 */
class LargePreviewerImpl : ImagePreviewer {
    override fun show(fragmentManager: FragmentManager, image: BzImage, transitionView: ImageView) {
        // Fills the rect with the visible part of transitionView in root-view coordinates.
        val rect = Rect().also { transitionView.getGlobalVisibleRect(it) }
        // A wider-than-tall image, such as 800 by 600, passes true as the horizontal flag.
        LargeImageDialog.newInstance(listOf(image.imageInfo()), null, 0)
            .open(null, fragmentManager, null, rect, true, image.width > image.height)
    }
}
