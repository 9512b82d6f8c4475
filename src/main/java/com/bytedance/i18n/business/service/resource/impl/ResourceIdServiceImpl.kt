package com.bytedance.i18n.business.service.resource.impl

import com.bytedance.i18n.business.service.resource.ResourceIdService
import com.ss.android.article.master.id.R
import java.util.concurrent.ConcurrentHashMap

/**
 * The layouts by type: those of the feed holders in the tree, and any that a holder registers. Types whose
 * holders are not in the tree (the gif item, the hashtag card) give 0, which the preload tasks skip.
 */
class ResourceIdServiceImpl : ResourceIdService {

    private val layouts = ConcurrentHashMap<Int, Int>().apply {
        put(VIEW_TYPE_VIDEO, R.layout.twitter_viewholder_layout_video_image)
    }

    override fun getViewTypeLayout(viewType: Int): Int = layouts[viewType] ?: 0

    override fun registerLayout(type: Int, layoutId: Int) {
        if (layoutId != 0) {
            layouts[type] = layoutId
        }
    }

    companion object {
        /** The feed's video item. */
        const val VIEW_TYPE_VIDEO = 34
    }
}
