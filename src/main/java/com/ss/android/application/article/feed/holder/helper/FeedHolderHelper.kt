package com.ss.android.application.article.feed.holder.helper

import android.view.View
import android.widget.TextView
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.article.master.id.R

/**
 * Binding steps that several feed card holders share.
 */
object FeedHolderHelper {

    /**
     * Shows [name] as a hashtag ("#name") in [view]. A blank name hides the view. Returns whether
     * a tag is shown, so that callers log a hashtag show only then.
     */
    @JvmStatic
    fun bindHashtagText(view: TextView?, name: String?): Boolean {
        if (view == null) {
            return false
        }
        if (name.isNullOrBlank()) {
            view.text = null
            view.visibility = View.GONE
            return false
        }
        val tag = name.trim().removePrefix("#")
        view.text = view.context.getString(R.string.feed_hashtag_format, tag)
        view.visibility = View.VISIBLE
        return true
    }

    @JvmStatic
    fun bindHashtagName(view: TextView?, name: String?): Boolean = bindHashtagText(view, name)

    @JvmStatic
    fun bindHashtagTextView(view: TextView?, name: String?): Boolean = bindHashtagText(view, name)

    /**
     * Shows the image area [imageLayout] of [holder]'s card when [cellRef]'s article has an image to
     * show (a large or middle image, and the data saver off), hides it otherwise. Returns whether
     * it is shown.
     */
    @JvmStatic
    fun bindCellLayout(holder: ArticleFeedItem?, imageLayout: View?, cellRef: ArticleItem?): Boolean {
        val article = cellRef?.article
        val hasImage = article != null && (article.mLargeImage != null || article.mMiddleImage != null) &&
            !AppCore.inst().isDataSaverOn
        imageLayout?.visibility = if (hasImage) View.VISIBLE else View.GONE
        return hasImage
    }

    /** Whether a tap on the image of [cellRef]'s card opens [article]'s detail page. */
    @JvmStatic
    fun isImageClickable(article: Article?, cellRef: ArticleItem?): Boolean =
        article != null && ArticleStyleUtils.isDetailEnabled(cellRef)

    /** Whether a tap on the video cover of [cellRef]'s card opens [article]: only for a video. */
    @JvmStatic
    fun isVideoClickable(article: Article?, cellRef: ArticleItem?): Boolean =
        article != null && article.isVideo() && isImageClickable(article, cellRef)
}
