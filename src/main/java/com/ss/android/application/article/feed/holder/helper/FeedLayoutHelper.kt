package com.ss.android.application.article.feed.holder.helper

import com.ss.android.application.article.article.Article

/**
 * Sizes of the image areas of feed cards.
 */
object FeedLayoutHelper {

    /** Width to height of a card's image area. */
    private const val IMAGE_RATIO = 16f / 9f

    /**
     * The height of the image area of [article]'s card at [width] pixels wide: the card ratio
     * 16:9, at most [maxHeight] and at least 1 pixel for a positive width.
     */
    @JvmStatic
    @JvmOverloads
    fun getImageHeight(article: Article?, width: Int, maxHeight: Int = Int.MAX_VALUE): Int {
        if (width <= 0) {
            return 0
        }
        val height = Math.round(width / IMAGE_RATIO).coerceAtLeast(1)
        return if (maxHeight > 0) height.coerceAtMost(maxHeight) else height
    }

    /**
     * The height of [article]'s cover on a card [screenWidth] pixels wide: the card ratio, at most as
     * tall as wide. [config] is the card's venus display options (none of them changes the size).
     */
    @JvmStatic
    fun calcImageWidth(article: Article?, screenWidth: Int, config: com.ss.android.topbuzz.base.card.feed.FeedVenusConfig?): Int =
        getImageHeight(article, screenWidth, screenWidth)

    /** Where a feed card's video plays: the list style, the card's cell type and the list's top and bottom margins. */
    data class VideoLayout(val listType: Int, val cellType: Int, val topMargin: Int, val bottomMargin: Int)

    /** The layout of [item]'s video in a list of [listType] with [topMargin] and [bottomMargin]. */
    @JvmStatic
    fun computeVideoLayout(listType: Int, item: com.ss.android.application.article.article.ArticleItem?, topMargin: Int, bottomMargin: Int): VideoLayout =
        VideoLayout(listType, item?.cellType ?: 0, topMargin, bottomMargin)
}
