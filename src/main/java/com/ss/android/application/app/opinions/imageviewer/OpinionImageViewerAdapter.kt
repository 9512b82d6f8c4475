package com.ss.android.application.app.opinions.imageviewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ss.android.framework.image.ImageInfo

/**
 * The pages of the image viewer: one [OpinionImageViewerFragment] an image of [images]. The lists
 * are the page's own, changed in place; [thumbnails] stands in for an image without a URL.
 * [startPosition] is the page that the viewer opens at.
 */
class OpinionImageViewerAdapter(
    fm: FragmentManager,
    private val thumbnails: List<Any>,
    private val images: List<Any>,
    val startPosition: Int
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment {
        val url = (images.getOrNull(position) as? ImageInfo)?.mImageInfoUrl
            ?: (thumbnails.getOrNull(position) as? ImageInfo)?.mImageInfoUrl
        return OpinionImageViewerFragment.newInstance(url, position)
    }

    /** The lists change in place, so every page is made again on a change. */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
