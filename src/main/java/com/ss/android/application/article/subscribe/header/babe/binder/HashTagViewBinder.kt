/*
 * Binds a SubscribeTopic into the shared subscription source layout as a row with an avatar, a
 * display name and a follow toggle icon. Tapping the row hands the topic to the
 * ForumClickListener. Tapping the icon flips it at once, runs the follow request through a login
 * check and the subscribe manager, and logs a follow event. The icon is only ever drawn through
 * updateFollowIcon.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.subscribe.header.babe.holder.SourceHolder
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder

class HashTagViewBinder(
    private val context: Context,
    private val statisticHelper: EventParamHelper?,
    val listener: ForumClickListener?
) : ItemViewBinder<SubscribeTopic, SourceHolder>() {

    override fun onBindViewHolder(holder: SourceHolder, item: SubscribeTopic) {
        ViewUtils.setVisibility(holder.headerView, View.GONE)
        ViewUtils.setVisibility(holder.iconView, View.VISIBLE)
        // A userSubscription of 1 shows the subscribed icon; any other value shows the subscribe
        // icon.
        updateFollowIcon(holder.iconView, item.userSubscription == 1)
        holder.iconView?.setOnClickListener {
            // The direction comes from item.userSubscription at tap time, not from the icon: 1
            // asks to unfollow, so isFollow is false, while 0 or any other value asks to follow.
            val isFollow = item.userSubscription != 1
            val iconView = it as? SSImageView
            updateFollowIcon(iconView, isFollow)
            followHashTag(iconView, item, isFollow)
            // Logged with the intended state right after the request is started, not with its
            // result.
            trackFollow(isFollow, item)
        }
        // Forums and groups get the team placeholder while the avatar loads; every other topic
        // gets the hashtag placeholder.
        if (item.isForum() || item.isGroup()) {
            holder.avatarView?.placeholder(R.drawable.vector_football_team_placeholder)?.withDefaultOptions()?.let {
                it.loadImage(item.avatar)
            }
        } else {
            holder.avatarView?.placeholder(R.drawable.vector_hashtag_placeholder)?.withDefaultOptions()?.let {
                it.loadImage(item.avatar)
            }
        }
        holder.titleView?.text = item.getDisplayName()
        holder.itemView.setOnClickListener {
            listener?.onForumClick(item)
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SourceHolder {
        return SourceHolder(layoutInflater.inflate(R.layout.babe_subscription_source, parent, false))
    }

    private fun followHashTag(view: SSImageView?, item: SubscribeTopic, isFollow: Boolean) {
        updateFollowIcon(view, isFollow)
        // On a failed login the icon returns to the stored userSubscription state; on success the
        // follow or unfollow goes to the subscribe manager's loadItems.
        var followCallback = object: ResultCallback {
            override fun onResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    updateFollowIcon(view, item.userSubscription == 1)
                    return
                }
                ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().loadItems(
                    isFollow, item,
                    object : SubscribeCallback {
                        override fun onResult(isFailed: Boolean, id: Long, subscription: Boolean) {
                        }

                        override fun onResultWithCode(
                            isFailed: Boolean,
                            id: Long,
                            subscription: Boolean,
                            status: Int
                        ) {
                            // Only a status of 1 applies the returned subscription flag to the
                            // icon; other statuses leave the icon for onComplete to redraw.
                            if (status == 1) {
                                updateFollowIcon(view, subscription)
                            }
                        }

                        // Redraws from item.userSubscription, so the final icon matches whatever
                        // that field holds once the request ends.
                        override fun onComplete() {
                            updateFollowIcon(view, item.userSubscription == 1)
                        }
                    })
            }
        }
        // The follow work only starts from followCallback, after the login service reports a
        // result for the follow action.
        ServiceLocator.getService(LoginService::class.java).loginWithCallback(context, "follow", statisticHelper, followCallback)
    }

    private fun trackFollow(isFollow: Boolean, item: SubscribeTopic) {
        // Builds a fresh EventParamHelper on top of statisticHelper and adds the topic class, id
        // and name before logging the follow or unfollow.
        var event = EventParamHelper(statisticHelper, HashTagViewBinder::class.java.simpleName)
        event.put("topic_class", 1)
        event.put("topic_id", item.id)
        event.put("topic_name", item.name)
        OpinionServiceLocator.getUtils().logFollow(isFollow, "undefined", "follow_tab", event)
    }

    private fun updateFollowIcon(view: SSImageView?, isFollow: Boolean) {
        if (isFollow) {
            view?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            view?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }
}
