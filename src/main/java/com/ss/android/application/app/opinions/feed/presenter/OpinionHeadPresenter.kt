/*
 * Fills in the header of an opinion item: the time, distance and place line, the source name and
 * avatar, the follow button, and the pop icon. bindArticle must run before the click handlers,
 * because it stores the article, the channel flag, the source name and a resolved userId that they
 * read later. A follow click first reports an event and then starts a login flow. Only when login
 * succeeds does it toggle the subscription, and the subscribe manager's callbacks write
 * mUserSubscription back onto the article and refresh the button. onSubscribeStateChanged keeps
 * the button in step when a change arrives for the bound item's entity id.
 */
package com.ss.android.application.app.opinions.feed.presenter

import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.utils.OpinionEvents
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.TimeUtils

class OpinionHeadPresenter(
  private val headView: OpinionHeadView
) : OpinionHeadBinder {
    private var sourceName: String? = null
  private val context
    = headView.context
    private var article: Article? = null
    private var fromChannel = false
  private var statisticHelper: EventParamHelper? = null
  /**
   * -1 means no usable id. bindArticle overwrites it, and toggleSubscribe and onPopIconClick read
   * it.
   */
  private var userId: Long = -1L

  override
  fun bindArticle(
    article: Article,
    isChanneArticle: Boolean,
    hideFollowBtn: Boolean
  ) {
        this.article = article
        this.fromChannel = isChanneArticle
        // Each non-empty part is appended after a middle-dot separator, so a time of "2h", a
        // distance of "3 km" and a place of "Park" give "2h · 3 km · Park".
        var desc =
      TimeUtils.formatTime(
        context,
        article.mPublishTime
      )
    val distance = article.mDistance
    if (!distance.isNullOrEmpty()) {
            desc += " \u00B7 ${article.mDistance}"
    }

    val locationInfo = article.locationInfo
    if (locationInfo != null) {
      val poiName = locationInfo.poiName
      if (!poiName.isNullOrEmpty()) {
              desc += " \u00B7 ${locationInfo.poiName}"
      }
    }
    //time
        this.headView.mTime?.text = desc

    var avatarUrl: String? = null;
        // With a subscribe item, its name and avatar URL are used. Without one, the name falls
        // back to mSource and then to mAuthorName, and avatarUrl stays null.
        sourceName = when (val subscribeItem = article.mSubscribeItem) {
            null -> {
                article.mSource ?: article.mAuthorName
            }
            else -> {
                avatarUrl = subscribeItem.avatarUrl
                subscribeItem.name
            }
        }

    headView.mSourceName?.let { sourceNameView ->
            OpinionDetailPresenter.bindSourceName(sourceNameView, article)
            sourceNameView.setOnClickListener {
                onAvatarClick()
            }
    }

    val headDrawable = VectorDrawableCompat.create(context.resources, R.drawable.vector_pic_face, null)
    // With no subscribe avatar URL, the author avatar is bound through ImageBinder instead. Both
    // paths use the vector face drawable as the placeholder.
    if (avatarUrl.isNullOrEmpty()) {
            headView.mSourceAvatar?.requestBuilder()?.placeholder(headDrawable)
                ?.let {
                    ImageBinder.bind(it, article.mAuthorAvatar)
                }
    } else {
            headView.mSourceAvatar?.requestBuilder()?.placeholder(headDrawable)?.load(avatarUrl)
    }

    //userid
    userId = try {
        // The subscribe item id comes first, then the parsed author id. A missing or unparsable
        // id, or a reported exception, ends as -1.
        article.mSubscribeItem?.id ?: article.mAuthorId?.toLongOrNull()
            } catch (e: Exception) {
      ErrorReporter.report(e)
      null
            } ?: -1L
    //isfollow
    article.mUserSubscription =
      if (ServiceLocator.get(SubscribeService::class.java).getSubscribeManager().findSubscription(userId) != null) 1 else 0
    // The article's flag is refreshed from the subscribe manager on every bind, so toggleSubscribe
    // later acts on the current state.
    val subscribed = article.mUserSubscription == 1
    //checkowner
    if (userId == SpipeData.instance().userId) {
      ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
    } else {
            headView.updateFollowState(subscribed)
            headView.mFollowBtn?.setOnClickListener {
                onFollowClick()
            }
    }
    headView.mSourceAvatar?.setOnClickListener {
      onAvatarClick()
    }
    headView.mSourceGroup?.setOnClickListener {
      onAvatarClick()
    }
    // This block decides the button's final visibility. It shows only for a positive id with a
    // subscribe item that is not the logged-in user, and it hides when hideFollowBtn is set or a
    // channel item is already followed. For example, a channel item that is already subscribed
    // hides the button.
    if (userId > 0 && article.mSubscribeItem != null && userId != SpipeData.instance().userId
    ) {
      if ((isChanneArticle && subscribed) || hideFollowBtn) {
        ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
      } else {
        ViewUtils.setVisibility(headView.mFollowBtn, View.VISIBLE)
      }
    } else {
      ViewUtils.setVisibility(headView.mFollowBtn, View.GONE)
    }
    ViewUtils.updateVisibility(headView.mPopIconView, if (isChanneArticle) View.VISIBLE else View.GONE)
    ViewUtils.updateVisibility(headView.mPopIconViewGroup, if (isChanneArticle) View.VISIBLE else View.GONE)
  }

  override
  fun setStatisticHelper(helper: EventParamHelper) {
    // The caller's helper is wrapped in a new helper tagged with UserInfoHeadPresenter's simple
    // name, and later events use that helper.
    statisticHelper = EventParamHelper(helper, UserInfoHeadPresenter::class.java.simpleName)
  }

  fun onFollowClick() {
        // The button's selected state stands for the current follow state and picks the action
        // label passed to login.
        val isSubscribed = headView.mFollowBtn?.isSelected == true
        val action = if (isSubscribed) "unfollow" else "follow"

    //reportfollowarticle
    with(ServiceLocator.get(OpinionEvents::class.java)) {
      reportFollowArticle(headView.mFollowBtn?.isSelected == true, fromChannel, statisticHelper, article)
    }

    // the subscription is toggled only after the login flow succeeds
        ServiceLocator.get(LoginService::class.java)
      .loginWithCallback(context, action, statisticHelper, object : ResultCallback {
      override fun onResult(success: Boolean) {
        if(success) {
          toggleSubscribe()
        }
      }
    })
  }

  private fun toggleSubscribe(){
    val article = this.article ?: return
    val isBlocked = headView.isBlockingProfile()

    //userblock
    if (isBlocked) {
      headView.mBlockUserPresenter?.updateBlockState(false, sourceName ?: "", userId)
      return
    }

        headView.showFollowLoading()

    // The first argument is true when the article is currently unsubscribed, so the call requests
    // the opposite of the stored state.
    ServiceLocator.get(SubscribeService::class.java).getSubscribeManager()
      .loadEntities(
        article.mUserSubscription == 0,
        article.mSubscribeItem,
        object : SubscribeManager.SubscribeCallback {
          override fun onResult(success: Boolean, entityId: Long, enable: Boolean) {
            // The entity's resulting state is written back and ends the loading state, whether or
            // not the request succeeded.
            this@OpinionHeadPresenter.article?.mUserSubscription = if (enable) 1 else 0
            headView.hideFollowLoading(enable)

            //reportfollowresult
            ServiceLocator.get(OpinionEvents::class.java)
              .reportFollowResult(
              enable, success, statisticHelper
            )
          }

          override fun onComplete() {
                // Restores the button from the article's stored flag and reports the result as not
                // successful.
                headView.hideFollowLoading(article.mUserSubscription == 1)

            //reportfollowresult
            ServiceLocator.get(OpinionEvents::class.java)
              .reportFollowResult(
                article.mUserSubscription == 1, false, statisticHelper
              )
          }
        })
  }

  override
  fun onPopIconClick(view: View) {
    // The flag is true only when the header's user is the logged-in user, and a logged-in id of 0
    // never counts.
    headView.popIconPresenter.showPopIcon(
      view,
      SpipeData.instance().userId == userId && SpipeData.instance().userId != 0L
    )
  }

  fun onAvatarClick() {
        val article = article
    // Without a subscribe item no profile is opened.
    if (article?.mSubscribeItem == null) {
      return
    }
    val pageType = if (fromChannel) "channel" else "detail"
    val avatarTag = if (fromChannel) "opinion_feed_avatar" else "opinion_detail_avatar"
    // The id is resolved the same way as in bindArticle, here into a local that shadows the field.
    val userId: Long = try {
        article.mSubscribeItem?.id ?: article.mAuthorId?.toLongOrNull()
            } catch (e: Exception) {
      ErrorReporter.report(e)
      null
    } ?: -1L
    val avatarUrl = article.mSubscribeItem?.avatarUrl ?: article.mAuthorAvatar?.mImageInfoUrl
    val name = article.mSubscribeItem?.name ?: article.mSource ?: article.mAuthorName
    val eventParamHelper = EventParamHelper(statisticHelper, this::class.java.simpleName)
    EventParamUtils.addItemIdInfo(eventParamHelper, article)
    // The profile opens only when all three values are usable.
    if (userId >= 0 && avatarUrl != null && name != null) {
      ProfileServiceHolder.getProfileService()
        .openProfile(context, userId, avatarUrl, name, avatarTag, pageType, eventParamHelper)
    }
  }

  override
  fun onSubscribeStateChanged(entityId: Long, isSubscribed: Boolean) {
        article?.let {
            it.mSubscribeItem?.let { subscribeItem ->
                val id = subscribeItem.id
        // Events for other entities are ignored.
        if (id == entityId) {
          it.mUserSubscription = if (isSubscribed) 1 else 0
          headView.updateFollowState(isSubscribed)
        }
      }
    }
  }

}
