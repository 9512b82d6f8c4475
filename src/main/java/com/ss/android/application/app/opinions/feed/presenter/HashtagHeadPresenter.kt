/*
 * Binds an opinion card's header for a post shown under a hashtag and keeps its follow button in
 * step with the hashtag's subscription. bindArticle stores the article's hashtag, and later taps
 * and onSubscribeStateChanged read and write that same object. A userSubscription of 1 means
 * followed; any other value means not followed. A follow tap goes through sign-in and then the
 * follow manager, and the result is written back on the stored HashtagDetail, so the next tap
 * toggles the other way. setStatisticHelper is meant to run before any tap, since the hashtag
 * route and the sign-in call both take the helper it stores.
 */
package com.ss.android.application.app.opinions.feed.presenter

import android.view.View
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.RouteBuilder
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.follow.callback.FollowResultCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.TimeUtils

/**
 * The header of a post shown for a hashtag: the hashtag's logo, name and avatar in place of the
 * author, the post's time, and a follow button that follows the hashtag. A tap on the source
 * opens the hashtag's page.
 */
class HashtagHeadPresenter(private val headView: OpinionHeadView) : OpinionHeadBinder {
    private val context = headView.context
    private var hashtag: HashtagDetail? = null
    /**
     * Null until setStatisticHelper runs; until then it is passed as null to the hashtag route and
     * to the sign-in call.
     */
    private var statisticHelper: EventParamHelper? = null

    override fun bindArticle(article: Article, fromChannel: Boolean, hideFollowBtn: Boolean) {
        // An article without hashtag info returns here, so the views and the stored hashtag stay
        // as the previous bind left them.
        val hashtag = article.hashtagInfo ?: return
        this.hashtag = hashtag
        headView.showSourceHashtagLogo()
        headView.mSourceName?.text = "#${hashtag.name}"
        headView.mTime?.text = TimeUtils.formatTime(context, article.mPublishTime)
        headView.mSourceAvatar?.load(hashtag.avatar)
        val openHashtag = View.OnClickListener { openHashtag(hashtag) }
        headView.mSourceName?.setOnClickListener(openHashtag)
        headView.mSourceAvatar?.setOnClickListener(openHashtag)
        headView.mSourceGroup?.setOnClickListener(openHashtag)
        // Only 1 counts as followed: a value of 0 or 2, for example, shows the button as not
        // followed.
        headView.updateFollowState(hashtag.userSubscription == 1)
        headView.mFollowBtn?.setOnClickListener { toggleFollow(hashtag) }
        ViewUtils.setVisibility(headView.mFollowBtn, if (hideFollowBtn) View.GONE else View.VISIBLE)
        ViewUtils.updateVisibility(headView.mPopIconView, if (fromChannel) View.VISIBLE else View.GONE)
        ViewUtils.updateVisibility(headView.mPopIconViewGroup, if (fromChannel) View.VISIBLE else View.GONE)
    }

    private fun openHashtag(hashtag: HashtagDetail) {
        RouteBuilder.buildRoute(context, "//topbuzz/hashtag_detail")
            .withParam("forum_id", hashtag.id.toString())
            .withParam("topic_click_by", "opinion_header")
            .withParams(statisticHelper?.writeTo(null))
            .open()
    }

    /**
     * Once signed in, follows the hashtag when it is not followed, else unfollows it: a forum follow, as on the
     * hashtag's page; the button shows the result.
     */
    private fun toggleFollow(hashtag: HashtagDetail) {
        // Decided when the button is tapped: with userSubscription 1, follow is false and the call
        // unfollows.
        val follow = hashtag.userSubscription != 1
        ServiceLocator.getService(LoginService::class.java).loginWithCallback(context, if (follow) "follow" else "unfollow", statisticHelper, object : ResultCallback {
            override fun onResult(success: Boolean) {
                // A failed or cancelled sign-in leaves the button as it was, and it never enters
                // the loading state.
                if (!success) return
                headView.showFollowLoading()
                ServiceLocator.getService(SubscribeService::class.java).getFollowManager().follow(follow, hashtag.id, object : FollowResultCallback {
                    // The typed callback drops the type and goes to the three-argument one, so
                    // both paths update the hashtag the same way.
                    override fun onResult(changed: Boolean, id: Long, following: Boolean, type: Int) = onResult(changed, id, following)

                    override fun onResult(changed: Boolean, id: Long, following: Boolean) {
                        // Stores the state the follow manager reports, not the one the tap asked
                        // for, so the next tap toggles from the real state.
                        hashtag.userSubscription = if (following) 1 else 0
                        headView.hideFollowLoading(following)
                    }

                    // On failure the button returns to the stored state, which is still the one
                    // from before the tap.
                    override fun onFail() = headView.hideFollowLoading(hashtag.userSubscription == 1)
                })
            }
        })
    }

    override fun setStatisticHelper(helper: EventParamHelper) {
        // Keeps a new EventParamHelper built from the caller's helper and this class's simple
        // name.
        statisticHelper = EventParamHelper(helper, HashtagHeadPresenter::class.java.simpleName)
    }

    override fun onPopIconClick(view: View) {
        headView.popIconPresenter.showPopIcon(view, false)
    }

    override fun onSubscribeStateChanged(entityId: Long, isSubscribed: Boolean) {
        // Before any hashtag is bound the change is ignored; after that, only a matching id
        // updates the stored subscription and the button.
        val hashtag = hashtag ?: return
        if (hashtag.id == entityId) {
            hashtag.userSubscription = if (isSubscribed) 1 else 0
            headView.updateFollowState(isSubscribed)
        }
    }
}
