package com.ss.android.application.article.favor

import com.ss.android.application.article.feed.list.FeedListContext

/** Tells the user's favourites list apart from the other lists. */
object FavorListHelper {
    /** The category name of the favourites list in the statistics params of its page. */
    const val CATEGORY_FAVOR = "favorite"

    @JvmStatic
    fun isFavorList(listCtx: FeedListContext?): Boolean =
        listCtx?.eventParamHelper?.get("category_name") == CATEGORY_FAVOR
}
