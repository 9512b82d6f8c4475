package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.ss.android.application.app.event.AppEvents
import com.ss.android.buzz.BuzzArticle
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper

/** The statistics of a save (favourite) click on an article that a web page shows. */
object FavoriteStatisticsUtil {

    /**
     * Tracks the click before it flips the article's save: "Favor" for an unsaved article, "Unfavor"
     * for a saved one (userRepin 1). The article also goes into [helper], for the events that follow.
     */
    fun sendFavoriteEvent(helper: EventParamHelper, article: BuzzArticle, activity: Activity) {
        BridgeEventUtils.putArticleParams(helper, article, activity)
        val event = if (article.userRepin == 1) AppEvents.UnfavorEvent() else AppEvents.FavorEvent()
        event.mGroupId = article.groupId.toString()
        event.mItemId = article.itemId.toString()
        event.mAggrType = article.aggrType
        EventTracker.track(activity, event)
    }
}
