package com.ss.android.application.article.feed.style.layout

import androidx.annotation.LayoutRes
import com.ss.android.article.master.id.R

/**
 * The layouts of the feed's "venus" card styles, one place for the cards that share them.
 */
object FeedLayoutIds {

    /** The card with the title on the left and one image on the right. */
    @JvmStatic
    @LayoutRes
    fun getRightImageLayoutId(): Int = R.layout.opt_feed_item_article_right_image_new_venus

    /** The card with a large image, the info row and up to two hashtags under it. */
    @JvmStatic
    @LayoutRes
    fun getHashtagLayoutId(): Int = R.layout.feed_item_hashtag_venus

    /** The hashtag card without its image, while the data saver is on. */
    @JvmStatic
    @LayoutRes
    fun getHashtagNoImageLayoutId(): Int = R.layout.feed_item_hashtag_venus_no_image
}
