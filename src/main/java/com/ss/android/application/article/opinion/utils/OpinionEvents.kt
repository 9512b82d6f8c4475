/*
 * Declares the follow-reporting calls with empty default bodies, so an implementer overrides only
 * the calls it needs. The four extra methods all forward to reportFollowSource.
 * DefaultOpinionEvents overrides nothing, so every call on it does nothing.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

interface OpinionEvents {

    /**
     * The default body does nothing, and OpinionEventTracker overrides it.
     */
    fun reportFollowSource(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) {}

    fun reportFollowResult(success: Boolean, follow: Boolean, extraInfo: EventParamHelper?) {}

    fun reportFollowArticle(follow: Boolean, fromChannel: Boolean, extraInfo: EventParamHelper?, article: Article?) {}

    /** A topic is followed or unfollowed: reported as [reportFollowSource]. */
    fun logTopicFollow(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) =
        reportFollowSource(follow, position, source, extraInfo)

    /** A follow changed: reported as [reportFollowSource]. */
    fun onFollowChanged(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) =
        reportFollowSource(follow, position, source, extraInfo)

    /** Same as [logTopicFollow]. */
    fun logFollow(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) =
        reportFollowSource(follow, position, source, extraInfo)

    /** Same as [logTopicFollow], after the follow request succeeded. */
    fun openOpinion(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) =
        reportFollowSource(follow, position, source, extraInfo)

    class DefaultOpinionEvents : OpinionEvents
}
