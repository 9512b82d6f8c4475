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
}
