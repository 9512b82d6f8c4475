/*
 * LargeImageService backed by LargeImageDialog. newDialog and isShowing forward straight to
 * LargeImageDialog's factory and its check on the given FragmentManager, and getPreviewer builds a
 * new LargePreviewerImpl on each call. Arguments pass through unchanged, so LargeImageDialog is
 * left to check index against imgList and to handle a null thumbList.
 */
package com.bytedance.i18n.business.largeimage

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.largeimage.service.ImagePreviewer
import com.bytedance.i18n.business.largeimage.service.LargeImageService
import com.bytedance.i18n.business.largeimage.service.LargeImageViewer
import com.ss.android.application.article.largeimage.LargeImageDialog
import com.ss.android.application.article.largeimage.LargePreviewerImpl
import com.ss.android.framework.image.ImageInfo

class LargeImageServiceImpl : LargeImageService {

    override fun newDialog(imgList: List<ImageInfo>, thumbList: List<ImageInfo>?, index: Int): LargeImageViewer =
        LargeImageDialog.newInstance(imgList, thumbList, index)

    override fun isShowing(fm: FragmentManager): Boolean =
        LargeImageDialog.isShowing(fm)

    override fun getPreviewer(): ImagePreviewer = LargePreviewerImpl()

}
