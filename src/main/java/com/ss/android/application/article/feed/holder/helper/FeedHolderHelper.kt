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
    /** Shows the title of [item]'s article in [view]. */
    fun bindTitle(holder: ArticleFeedItem?, view: TextView?, item: ArticleItem?) {
        view?.text = item?.article?.mTitle
    }

    /** Shows the title of [item]'s article in [view], or its author's name for an article without a title (a user's video). */
    @JvmStatic
    fun bindCellAuthor(holder: ArticleFeedItem?, view: TextView?, item: ArticleItem?) {
        val article = item?.article
        view?.text = if (article?.mTitle.isNullOrEmpty()) article?.mAuthorName else article?.mTitle
    }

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

    /** Shows the title of [item]'s article in [view], the text block of [holder]'s card; no title hides it. */
    @JvmStatic
    fun bindFeedInfo(holder: ArticleFeedItem?, view: View?, item: ArticleItem?) {
        val textView = view as? TextView ?: return
        val title = item?.article?.mTitle
        textView.text = title
        textView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Shows [hashtag] as a card in [layout]: its name [title] as a hashtag and its [popularity]
     * (a short count). Returns whether the card is shown, so that callers log a show only then.
     */
    @JvmStatic
    fun bindHashtagLayout(hashtag: com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail?,
                          layout: android.view.ViewGroup?, title: String?, popularity: String?): Boolean {
        if (layout == null || hashtag == null) {
            return false
        }
        val shown = bindHashtagText(layout.findViewById(R.id.feed_venus_hashtag_card_name), title)
        layout.findViewById<TextView>(R.id.feed_venus_hashtag_card_popularity)?.text =
            if (popularity.isNullOrEmpty()) null else layout.context.getString(R.string.hashtag_popularity, popularity)
        layout.visibility = if (shown) View.VISIBLE else View.GONE
        return shown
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
