package com.ss.android.application.article.feed.holder.helper

import android.view.View
import android.widget.TextView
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
}
