package com.ss.android.application.app.opinions.feed.presenter

import android.view.View
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Fills an OpinionHeadView for one kind of article (a user's post, a hashtag's post, an immersive
 * video) and handles its taps. The head view picks the binder on each bind and hands it the
 * follow and subscribe changes that reach it.
 */
interface OpinionHeadBinder {
    /** Binds [article]; [fromChannel] in a feed (false on a detail page), [hideFollowBtn] keeps the follow button hidden. */
    fun bindArticle(article: Article, fromChannel: Boolean, hideFollowBtn: Boolean)

    fun setStatisticHelper(helper: EventParamHelper)

    fun onPopIconClick(view: View)

    /** The follow state of the user or hashtag [entityId] changed. */
    fun onSubscribeStateChanged(entityId: Long, isSubscribed: Boolean)

    /** The follow state of user [userId] changed ([state] is the change's type): the same as [onSubscribeStateChanged]. */
    fun bindUserInfo(userId: Long, isFollowed: Boolean, state: Int) = onSubscribeStateChanged(userId, isFollowed)
}
