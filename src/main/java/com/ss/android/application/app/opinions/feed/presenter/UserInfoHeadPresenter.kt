/*
 * Fills an opinion header view from an Article and handles its avatar, follow and pop-icon taps.
 * bindArticle has to run first, because it stores the article, the channel flag and the
 * follow-button flag, and derives authorId and userId. onAvatarClick, toggleSubscribe,
 * onPopIconClick and onSubscribeStateChanged all read those fields later. A follow tap reports an
 * event and goes through a login callback. On success it either unblocks the author or asks the
 * subscribe manager to flip the subscription, and SubscribeCallback then reports the outcome and
 * redraws the button from article.mUserSubscription. Events carry the helper stored by
 * setStatisticHelper, which stays null until that call.
 */
package com.ss.android.application.app.opinions.feed.presenter

import android.content.Context
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.mainpage.service.MainPageService
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.application.article.opinion.utils.OpinionEvents
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.article.master.id.R
import com.ss.android.buzz.ActivityUtils
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.TimeUtils

/**
 * User's info header Presenter, enhance with follow/edit_time/navigation_to_user/multi_source etc.
 */
class UserInfoHeadPresenter(private val headView: OpinionHeadView) : OpinionHeadBinder {
    /**
     * Taken once from the head view and used for strings, time formatting, activity lookup and
     * navigation.
     */
    private val context: Context = headView.getContext()
    private var fromChannel: Boolean = false
    private var article: Article? = null
    private var authorId: String? = null
    /**
     * Holds -1 when no numeric author id could be found; it is compared with the logged-in user
     * id.
     */
    private var userId: Long = -1L
    private var statisticHelper: EventParamHelper? = null
    private var hideFollowBtn: Boolean = false

    /**
     * Adds nothing; it defers to the OpinionHeadBinder implementation.
     */
    override fun bindUserInfo(userId: Long, showsSubscribe: Boolean, type: Int) {
        super.bindUserInfo(userId, showsSubscribe, type)
    }

    override fun bindArticle(article: Article, fromChannel: Boolean, hideFollowBtn: Boolean) {
        this.hideFollowBtn = hideFollowBtn
        this.article = article
        this.fromChannel = fromChannel
        // An edited article (mLatestVersion > 0) shows its modify time, otherwise its publish
        // time.
        val publishTime = when (article.mLatestVersion > 0) {
            true -> article.mModifyTime
            else -> article.mPublishTime
        }
        // The time is treated as seconds, since the just-now check divides currentTimeMillis by
        // 1000; an edit 30 seconds old replaces the formatted time with the just-now string.
        var timeSource = TimeUtils.formatTime(context, publishTime)
        //已编辑just now
        if (article.mLatestVersion > 0 && System.currentTimeMillis() / 1000 - publishTime < 60) {
            timeSource = context.getString(R.string.ugc_edited_just_now)
        }
        //距离
        if (!article.mDistance.isNullOrEmpty()) {
            // Parts are joined with " · " in the order time, distance, place, count, and the
            // edited label is prefixed last, giving "<edited> · <time> · <distance> · <poi> ·
            // <count>".
            timeSource += " · " + article.mDistance
        }
        //位置
        val locationInfo = article.locationInfo
        if (locationInfo != null && !locationInfo.poiName.isNullOrEmpty()) {
            timeSource += " · " + locationInfo.poiName
        }
        //已编辑
        if (article.mLatestVersion > 0) {
            timeSource =
                context.getString(R.string.ugc_microblog_has_been_edited) + " · " + timeSource
        }
        // The count is added only when the owner id matches the logged-in id; a missing or
        // non-numeric owner id parses to 0. View-count articles use mViewCount and others use
        // mReadCount, both through the same view_count string, and a zero count is left out.
        if ((OpinionModel.getSettingHolder().getValue() as OpinionSettings).isEnableShowReadCount) {
            val userId = article.getOwnerId()?.toLongOrNull() ?: 0L
            val curUserId = SpipeData.instance().getUserId()
            if (userId == curUserId) {
                if (article.isViewCountType()) {
                    if (article.mViewCount != 0L) {
                        timeSource += " · " + context.getString(
                            R.string.view_count,
                            CountFormatter.format(context, article.mViewCount)
                        )
                    }
                } else if (article.mReadCount != 0L) {
                    timeSource += " · " + context.getString(
                        R.string.view_count,
                        CountFormatter.format(context, article.mReadCount)
                    )
                }
            }
        }

        headView.mTime?.text = timeSource
        //头像地址
        var sourceAvatar: String? = null

        // A subscribe item supplies both the avatar and authorId; without one, authorId falls back
        // to mSource and then mAuthorName. toggleSubscribe later passes authorId to the block
        // presenter.
        val subscribeItem = article.mSubscribeItem
        if (subscribeItem != null) {
            sourceAvatar = subscribeItem.avatarUrl
            authorId = subscribeItem.name
        } else {
            authorId = article.mSource ?: article.mAuthorName
        }
        headView.mSourceName
            ?.let {
                OpinionDetailPresenter.bindSourceName(it, article)
                it.setOnClickListener {
                    onAvatarClick()
                }
            }


        // The face vector serves as the placeholder in both avatar branches.
        val drawable = VectorDrawableCompat.create(
            context.getResources(),
            R.drawable.vector_pic_face,
            null
        )
        // A null or empty subscribe-item avatar falls back to binding article.mAuthorAvatar
        // through ImageBinder.
        if (sourceAvatar == null || sourceAvatar.isEmpty()) {
            headView.mSourceAvatar?.getImageLoader()?.placeholder(drawable)?.let {
                ImageBinder.bindImage(it, article.mAuthorAvatar)
            }
        } else {
            headView.mSourceAvatar?.getImageLoader()?.placeholder(drawable)?.loadImage(sourceAvatar)
        }

        // The subscribe item id wins over the parsed mAuthorId. A null or non-numeric id becomes
        // -1, and an exception is reported and also gives -1.
        try {
            val userID =
                if (subscribeItem != null) {
                    subscribeItem.id
                } else {
                    article.mAuthorId?.toLongOrNull()
                }
            this.userId = if (userID != null) {
                userID
            } else
                -1L
        } catch (e: Exception) {
            ErrorReporter.report(e)
            this.userId = -1
        }

        // The button is hidden when the caller asks, when the author is the current user, or in
        // the channel feed when the author is already followed unless keepsFollowButton holds.
        // Otherwise it shows only with a subscribe item and no follow; a followed author on the
        // detail page gets bindFollowState(true) but stays GONE.
        if (hideFollowBtn) {
            ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
        } else {
            var isFollowed = article.mUserSubscription == 1
            if (this.userId == SpipeData.instance().getUserId()) {
                //自己发的不显示关注按钮
                ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
            } else if (fromChannel && isFollowed && !article.keepsFollowButton()) {
                ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
            } else {
                headView.bindFollowState(isFollowed)
                ViewUtils.setVisibility(
                    headView.mFollowBtn,
                    if (article.mSubscribeItem != null && !isFollowed) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
            }
            // Attached whenever hideFollowBtn is false, even when the button was just hidden.
            headView.mFollowBtn?.setOnClickListener {
                onFollowClick()
            }

        }
        headView.mSourceAvatar?.setOnClickListener {
            onAvatarClick()
        }
        // The pop icon appears only in the channel feed.
        ViewUtils.updateVisibility(
            headView.mPopIconView, if (fromChannel) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    override fun setStatisticHelper(helper: EventParamHelper) {
        // Wraps the given helper under this class's simple name instead of keeping the caller's
        // instance.
        statisticHelper = EventParamHelper(helper, UserInfoHeadPresenter::class.java.simpleName)
    }

    fun onAvatarClick() {
        val article = article
        // No profile opens while the main page intercepts navigation or the opinions feature is
        // off.
        if (MainPageService.shouldIntercept(ActivityUtils.findActivity(context))) {
            return
        }
        if (!ServiceLocator.getService(FeatureGate::class.java).isEnabled()) {
            return
        }
        // fromPage and enterFrom tell the profile screen whether the tap came from the feed or the
        // detail page.
        var fromPage =
            if (fromChannel)
                "channel"
            else
                "detail"
        var enterFrom =
            if (fromChannel) {
                "opinion_feed_avatar"
            } else {
                "opinion_detail_avatar"
            }

        // Repeats the id derivation from bindArticle, but against the article as it is at tap
        // time.
        var authorId: Long
        try {
            val userID: Long? =
                if (article?.mSubscribeItem != null) {
                    article?.mSubscribeItem?.id
                } else {
                    article?.mAuthorId?.toLongOrNull()
                }
            authorId = if (userID != null) {
                userID
            } else
                -1L
        } catch (e: Exception) {
            ErrorReporter.report(e)
            authorId = -1L
        }
        // The avatar comes from the subscribe item URL, else mAuthorAvatar's image info URL. The
        // name comes from the subscribe item name, else mSource, else mAuthorName.
        val authorAvatar = article?.mSubscribeItem?.avatarUrl ?: article?.mAuthorAvatar?.mImageInfoUrl
        val authorName =
            article?.mSubscribeItem?.name
                ?: article?.mSource
                ?: article?.mAuthorName

        val statisArgsHelper = EventParamHelper(statisticHelper, this::class.java.simpleName)
        EventParamUtils.putItemInfo(statisArgsHelper, article)
        // The profile opens only with a non-negative id and both an avatar and a name; otherwise
        // the tap does nothing.
        if (authorId >= 0 && authorAvatar != null && authorName != null) {
            val profileService = ProfileServiceHolder.getProfileService()

            profileService.openProfile(
                context,
                authorId,
                authorAvatar,
                authorName,
                enterFrom,
                fromPage,
                statisArgsHelper
            )
        }
    }

    fun onFollowClick() {
        // A selected button means the author is currently followed. The event is reported before
        // login, so it is recorded even when login fails.
        val followValue =
            if (headView.mFollowBtn?.isSelected == true) "unfollow" else "follow"
        val opinionEvents = ServiceLocator.getService(OpinionEvents::class.java)
        opinionEvents.reportFollowArticle(
            headView.mFollowBtn?.isSelected ?: false, fromChannel, statisticHelper, article
        )
        val loginService = ServiceLocator.getService(LoginService::class.java)
        loginService.loginWithCallback(
            context,
            followValue,
            statisticHelper,
            object : ResultCallback {
                // The subscription changes only after a successful login.
                override fun onResult(success: Boolean) {
                    if (success) {
                        toggleSubscribe()
                    }
                }
            })
    }

    private fun toggleSubscribe() {
        val article = article ?: return
        // While the head view is blocking the profile, a follow tap unblocks the author instead of
        // subscribing, passing authorId (or "" when null) and userId.
        if (headView.isBlockingProfile()) {
            headView.mBlockUserPresenter?.updateBlockState(false, authorId ?: "", userId)
            return
        }
        // It subscribes when mUserSubscription is 0 and unsubscribes otherwise. SubscribeCallback
        // later redraws the button from article.mUserSubscription.
        headView.showFollowLoading()
        ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager()
            .loadEntities(
                article.mUserSubscription == 0,
                article.mSubscribeItem,
                SubscribeCallback(article, this)
            )

    }

    override fun onPopIconClick(view: View) {
        // The author counts as the current user only when the ids match and the logged-in id is
        // not 0, so a logged-out state never counts as owner.
        headView.popIconPresenter
            .showPopIcon(
                view,
                (SpipeData.instance().getUserId() == userId && SpipeData.instance().getUserId() != 0L)
            )
    }

    /**
     * Only a change for this article's subscribe item id applies. It sets mUserSubscription to 1
     * or 0 and, unless the button is hidden by the caller, makes the button visible in either
     * state and pushes the article to AppCoreHelper.
     */
    override fun onSubscribeStateChanged(userId: Long, isSubscribing: Boolean) {
        val article = article ?: return
        if (article.mSubscribeItem?.id == userId) {
            article.mUserSubscription = if (isSubscribing) 1 else 0
            if (!hideFollowBtn) {
                headView.updateFollowState(isSubscribing)
                ViewUtils.setVisibility(headView.mFollowBtn, View.VISIBLE)
                AppCoreHelper.getInstance(BaseApplication.getInstance()).updateArticle(this.article)
            }
        }
    }

    /**
     * Reports the follow result and refreshes the follow state once the request completes.
     */
    class SubscribeCallback(
        private val article: Article,
        private val presenter: UserInfoHeadPresenter
    ) : SubscribeManager.SubscribeCallback {
        /**
         * Reports the requested direction and whether that request succeeded.
         */
        override fun onResult(success: Boolean, userId: Long, isSubscribe: Boolean) {
            val opinionEvents = ServiceLocator.getService(OpinionEvents::class.java)
            opinionEvents.reportFollowResult(isSubscribe, success, presenter.statisticHelper)
        }

        /**
         * Reads mUserSubscription, which onSubscribeStateChanged may have updated by now, and
         * reports that state with a success flag of false.
         */
        override fun onComplete() {
            presenter.headView.updateFollowState(article.mUserSubscription == 1)
            val opinionEvents = ServiceLocator.getService(OpinionEvents::class.java)
            opinionEvents.reportFollowResult(
                article.mUserSubscription == 1,
                false,
                presenter.statisticHelper
            )
        }
    }
}
