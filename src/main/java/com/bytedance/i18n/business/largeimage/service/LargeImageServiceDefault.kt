/*
 * LargeImageService that displays nothing. newDialog ignores its arguments and returns a fresh
 * DefaultLargeImageViewer, isShowing always reports false, and getPreviewer returns a
 * DefaultPreviewer whose show is empty.
 */
package com.bytedance.i18n.business.largeimage.service

import androidx.fragment.app.FragmentManager
import com.ss.android.framework.image.ImageInfo

class LargeImageServiceDefault : LargeImageService {

    override fun newDialog(imgList: List<ImageInfo>, thumbList: List<ImageInfo>?, index: Int): LargeImageViewer {
        return LargeImageViewer.DefaultLargeImageViewer()
    }

    override fun isShowing(fm: FragmentManager): Boolean = false

    override fun getPreviewer(): ImagePreviewer = ImagePreviewer.DefaultPreviewer()
}
