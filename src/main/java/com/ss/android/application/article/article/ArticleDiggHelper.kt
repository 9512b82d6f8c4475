package com.ss.android.application.article.article

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.callback.ShareTracker
import com.ss.android.uilib.base.SimpleDetailActionItemView

/**
 * Likes (diggs) and unlikes one article: changes its state and count, sends the action to the
 * server through the tracker (digg 1, undigg 21) and tells the app's article store.
 */
class ArticleDiggHelper(private val context: Context) {
    private var article: Article? = null
    private var tracker: ShareTracker? = null

    fun setArticle(article: Article?) {
        this.article = article
    }

    fun setTracker(tracker: ShareTracker?) {
        this.tracker = tracker
    }

    /** The same as [setTracker], under the name that the feed pages use. */
    fun setDislikeService(tracker: ShareTracker?) = setTracker(tracker)

    private var likeView: View? = null

    /** The like button ([anchor]) shows the article's like state and count after each change; the other views are not used. */
    fun setViews(anchor: View?, countView: View?, animView: View?, buryView: View?, root: ViewGroup?) {
        likeView = anchor
    }

    /** A like button's tap toggles the like ([performDigg]); a double tap ([byDoubleTap]) only likes. */
    fun digg(digg: Boolean, byDoubleTap: Boolean): Boolean = performDigg(digg, !byDoubleTap).also { changed ->
        if (changed) {
            likeView?.isSelected = article?.mUserDigg == true
            (likeView as? SimpleDetailActionItemView)?.setText(CountFormatter.format(article?.mDiggCount ?: 0))
        }
    }

    /** Buries (dislikes the content of) the article, or undoes the bury when [toggle] and it is buried. */
    fun bury(toggle: Boolean): Boolean {
        val item = article ?: return false
        if (item.mUserBury && !toggle) return false
        val bury = !item.mUserBury
        item.mUserBury = bury
        item.mBuryCount = Math.max(0, item.mBuryCount + if (bury) 1 else -1)
        val sender = tracker ?: ShareTracker(context).also { tracker = it }
        sender.performAction(if (bury) ACTION_BURY else ACTION_UNBURY, 0, item, null)
        AppCoreHelper.getInstance(context).updateArticle(item)
        return true
    }

    /**
     * Likes ([digg]) or unlikes the article. When it is in that state already, only [toggle] lets
     * the tap undo it. Returns whether the state changed.
     */
    fun performDigg(digg: Boolean, toggle: Boolean): Boolean {
        val item = article ?: return false
        val like = if (item.mUserDigg == digg) {
            if (!toggle) return false
            !digg
        } else {
            digg
        }
        item.mUserDigg = like
        item.mDiggCount = Math.max(0, item.mDiggCount + if (like) 1 else -1)
        val sender = tracker ?: ShareTracker(context).also { tracker = it }
        sender.performAction(if (like) ACTION_DIGG else ACTION_UNDIGG, 0, item, null)
        AppCoreHelper.getInstance(context).updateArticle(item)
        return true
    }

    companion object {
        const val ACTION_DIGG = 1
        const val ACTION_UNDIGG = 21
        const val ACTION_BURY = 2
        const val ACTION_UNBURY = 22
    }
}
