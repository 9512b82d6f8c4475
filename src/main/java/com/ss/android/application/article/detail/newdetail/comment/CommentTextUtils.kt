package com.ss.android.application.article.detail.newdetail.comment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import com.ss.android.application.article.article.Article
import com.ss.android.buzz.RichSpan

/** Builds the text of a post or comment with its links, mentions and hashtags marked. */
object CommentTextUtils {
    private val SPAN_COLOR = Color.parseColor("#2A90D7")

    /** The text that a post shows: its content, else its title. */
    @JvmStatic
    fun getDisplayText(article: Article?): String? =
        if (article?.mContent.isNullOrEmpty()) article?.mTitle else article?.mContent

    /**
     * Marks each span of [items] that lies inside [text]: a link (type 0 with a URL) opens it, a
     * mention or hashtag is coloured. Spans outside the text are left out. [lineHeight] is the
     * text's line height, which the marks keep to (they change no size).
     */
    @JvmStatic
    fun buildRichText(text: String?, items: List<RichSpan.RichSpanItem>?, lineHeight: Int): CharSequence? {
        if (text.isNullOrEmpty() || items.isNullOrEmpty()) {
            return text
        }
        val result = SpannableString(text)
        for (item in items) {
            val end = item.start + item.length
            if (item.start < 0 || item.length <= 0 || end > text.length) {
                continue
            }
            val url = item.text
            if (item.type == 0 && !url.isNullOrEmpty()) {
                result.setSpan(URLSpan(url), item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            result.setSpan(ForegroundColorSpan(SPAN_COLOR), item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
}
