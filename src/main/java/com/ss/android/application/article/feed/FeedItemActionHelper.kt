/*
 * Routes a tap on a feed item's menu icon: setViewHolder must store the item first, and then
 * showPopupMenu either opens a MyPostActionDialog or hands the article to the item's action
 * handler.
 */
package com.ss.android.application.article.feed

import android.app.Activity
import android.view.View
import com.ss.android.application.article.myposts.view.MyPostActionDialog
import com.ss.android.framework.statistic.event.StatEvents

class FeedItemActionHelper {
    private var viewHolder: ArticleFeedItem? = null
    private var position: Int = 0

    fun setViewHolder(viewHolder: ArticleFeedItem, position: Int) {
        this.viewHolder = viewHolder
        this.position = position
    }

    fun showPopupMenu(popIcon: View, noForAudit: Boolean) {
        // Own posts or noForAudit take the dialog path; a null holder counts as not the user's own
        // post.
        if(viewHolder?.isMyPost==true || noForAudit) {
            var view: View? = popIcon
            // Climbs the parent chain to the first view whose context is an Activity, which the
            // dialog needs; if none is found, nothing is shown.
            while (view != null) {
                if (view.context is Activity) {
                    MyPostActionDialog(view.context as Activity).apply {
                        setEventContext(viewHolder?.actionHandler?.eventParamHelper)
                        showWithItem(viewHolder?.mCellRef)
                    }
                    break
                }
                val parent = view.parent
                view = if (parent is View) parent else null
            }
        } else {
            // Cell types 8, 2 and 9 get their own event values; any other or null type uses
            // general.
            val garbageType = when(viewHolder?.cellType) {
                8 -> StatEvents.MoreAction.cellType8
                2 -> StatEvents.MoreAction.cellType2
                9 -> StatEvents.MoreAction.cellType9
                else -> StatEvents.MoreAction.general
            }
            viewHolder?.actionHandler?.handleAction(viewHolder?.article, popIcon, garbageType)
        }
    }
}
