/*
 * Viewer contract in which every method has a default: open, setListener and dismiss do nothing,
 * and isVisible returns false. DefaultLargeImageViewer adds nothing to these defaults, so opening
 * it shows no image.
 */
package com.bytedance.i18n.business.largeimage.service

import android.app.Activity
import android.graphics.Rect
import androidx.fragment.app.FragmentManager
import com.ss.android.application.article.largeimage.LargeImageHost

interface LargeImageViewer {

    fun open(activity: Activity?,
             fm: FragmentManager?,
             tag: String?,
             rect: Rect?,
             animated: Boolean,
             shouldAdjustRectForHorizontalImage: Boolean
    ): Unit {}

    fun setListener(lisenner: LargeImageHost) {}

    fun dismiss() {}

    fun isVisible() = false

    class DefaultLargeImageViewer : LargeImageViewer
}
