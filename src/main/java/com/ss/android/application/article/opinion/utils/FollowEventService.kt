package com.ss.android.application.article.opinion.utils

import com.ss.android.framework.statistic.params.EventParamHelper

/** Tracks a follow or unfollow made on a page. */
interface FollowEventService {
    /** [follow] is the new state; [position] where on the page, [source] which page. */
    fun trackFollow(follow: Boolean, position: String, source: String, eventParamHelper: EventParamHelper)
}
