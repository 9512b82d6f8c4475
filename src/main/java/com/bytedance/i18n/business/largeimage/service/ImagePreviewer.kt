/*
 * Shows a BzImage starting from a transition ImageView. The default show does nothing, and
 * DefaultPreviewer inherits that behaviour unchanged.
 */
package com.bytedance.i18n.business.largeimage.service

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.BzImage

interface ImagePreviewer {

    fun show(fragmentManager: FragmentManager, image: BzImage, transitionView: ImageView) {}

    class DefaultPreviewer : ImagePreviewer
}
