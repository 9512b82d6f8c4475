package com.ss.android.application.article.article

import android.content.Context
import com.ss.android.application.callback.ShareTracker

/**
 * Likes (diggs) the article of a page: flips the user's state and the count, and sends the
 * action to the server through the page's tracker.
 */
class DiggBuryHelper(context: Context?) {
    private var tracker: ShareTracker? = null
    private var article: Article? = null

    fun setActionHelper(tracker: ShareTracker?) {
        this.tracker = tracker
    }

    fun setArticle(article: Article?) {
        this.article = article
    }

    /**
     * Likes the article, or unlikes it when it is liked already, unless [isDoubleTap] (a double
     * tap only likes). A buried article can't be liked. False when nothing changed.
     */
    fun handleDigg(digg: Boolean, isDoubleTap: Boolean): Boolean {
        val a = article ?: return false
        if (!digg || a.mUserBury || (isDoubleTap && a.mUserDigg)) {
            return false
        }
        a.mUserDigg = !a.mUserDigg
        a.mDiggCount = maxOf(0, a.mDiggCount + if (a.mUserDigg) 1 else -1)
        tracker?.sendAction(if (a.mUserDigg) ACTION_DIGG else ACTION_UNDIGG, a)
        return true
    }

    companion object {
        const val ACTION_DIGG = 1
        const val ACTION_UNDIGG = 21
    }
}
