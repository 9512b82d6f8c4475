package com.bytedance.i18n.business.service.resource

/**
 * The layouts that the feed's view types and cell types are shown with, so that a layout can be inflated ahead
 * of the list that shows it. A type without a known layout gives 0.
 */
interface ResourceIdService {

    /** The layout of the feed items of this view type (34 video, 40 gif, ...), or 0. */
    fun getViewTypeLayout(viewType: Int): Int

    /** The layout of the feed cells of this cell type (408 hashtag card, ...), or 0. */
    fun getLayoutByType(type: Int): Int = getViewTypeLayout(type)

    /** Tells the service which layout shows the items of a type; a later call for the type replaces it. */
    fun registerLayout(type: Int, layoutId: Int)
}
