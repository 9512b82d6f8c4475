/*
 * Decides what tapping a feed item's pop icon does. For the user's own posts, or when the bound
 * holder's popIconShown is true, it shows a MyPostActionDialog; otherwise it hands the click to
 * the feed list context with an action chosen by cell type. showPopIcon reads the holder stored by
 * bindViewHolder, so binding comes first.
 */
package com.ss.android.application.app.opinions.presenter

import android.app.Activity
import android.view.View

import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.myposts.view.MyPostActionDialog
import com.ss.android.framework.statistic.event.StatEvents

class PopIconHelper {
    private var viewHolder: ArticleFeedItem? = null
    private var position: Int = 0

    fun bindViewHolder(viewHolder: ArticleFeedItem, position: Int) {
        this.viewHolder = viewHolder
        this.position = position
    }

    fun showPopIcon(popIcon: View, isMy: Boolean) {
        // Walks up the parent chain to the first view whose context is an Activity; if a parent is
        // not a View, it returns without showing the dialog or falling through.
        if (viewHolder?.popIconShown == true || isMy) {
            var focused: View? = popIcon
            while (true) {
                if (focused is View) {
                    if (focused.context is Activity) {
                        with(MyPostActionDialog(focused.context as Activity)) {
                            setEventContext(viewHolder?.feedListContext?.eventParamHelper)
                            showWithItem(viewHolder?.mCellRef)
                            return
                        }
                    } else {
                        focused = focused.parent as? View
                    }
                } else {
                    return
                }
            }
        }

        // Cell types 8, 2 and 9 get their own actions; any other value, or no bound holder, gets
        // DEFAULT.
        val detailActionParam = when (viewHolder?.cellType) {
            8 -> StatEvents.DetailActions.MY_POSTS_FEED
            2 -> StatEvents.DetailActions.NEARBY_INTEREST_UGC
            9 -> StatEvents.DetailActions.NEARBY_POPULAR_UGC
            else -> StatEvents.DetailActions.DEFAULT
        }
        // With no bound holder the safe calls skip the click.
        viewHolder?.feedListContext?.handlePopIconClick(viewHolder?.article, popIcon, detailActionParam)
    }
}
