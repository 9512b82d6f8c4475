/*
 * Binds a SubscribeItem into the shared subscription source layout with a face placeholder avatar,
 * its name and a follow toggle icon. Tapping the row passes the item to the TopicClickListener.
 * Tapping the icon flips it at once and sends the follow or unfollow through a login check and the
 * subscribe manager's loadEntities. Unlike the hashtag binder, this binder logs no follow event.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.subscribe.header.babe.holder.SourceHolder
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder

class TopicViewBinder(
    private val context: Context,
    private val statisticHelper: EventParamHelper?,
    val listener: TopicClickListener?
) : ItemViewBinder<SubscribeItem, SourceHolder>() {

    override fun onBindViewHolder(holder: SourceHolder, item: SubscribeItem) {
        ViewUtils.setVisibility(holder.headerView, View.GONE)
        ViewUtils.setVisibility(holder.iconView, View.VISIBLE)
        updateFollowIcon(holder.iconView, item.userSubscription == 1)
        holder.iconView?.setOnClickListener {
            // isFollow inverts the stored state: a userSubscription of 1 means this tap unfollows,
            // and any other value means it follows.
            val isFollow = item.userSubscription != 1
            val iconView = it as? SSImageView
            updateFollowIcon(iconView, isFollow)
            followTopic(iconView, item, isFollow)
        }
        holder.avatarView?.placeholder(R.drawable.vector_pic_face)?.withDefaultOptions()?.loadImage(item.avatar)
        holder.titleView?.text = item.name
        holder.itemView.setOnClickListener {
            listener?.onTopicClick(item)
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SourceHolder {
        return SourceHolder(layoutInflater.inflate(R.layout.babe_subscription_source, parent, false))
    }

    private fun followTopic(view: SSImageView?, item: SubscribeItem, isFollow: Boolean) {
        // A failed login restores the icon from item.userSubscription; a successful one hands the
        // change to loadEntities.
        var followCallback = object: ResultCallback {
            override fun onResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    updateFollowIcon(view, item.userSubscription == 1)
                    return
                }
                ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager().loadEntities(isFollow, item,
                    object : SubscribeCallback {
                        // In this binder the icon takes the subscription flag from onResult, and
                        // onResultWithCode does nothing.
                        override fun onResult(isSuccess: Boolean, entityId: Long, subscription: Boolean) {
                            updateFollowIcon(view, subscription)
                        }

                        override fun onResultWithCode(isFailed: Boolean, id: Long, subscription: Boolean, status: Int) {
                        }

                        // Finally redraws from item.userSubscription, so that field decides the
                        // icon the row ends with.
                        override fun onComplete() {
                            updateFollowIcon(view, item.userSubscription == 1)
                        }
                    })
            }
        }
        // Nothing is sent until the login service calls back followCallback for the follow action.
        ServiceLocator.getService(LoginService::class.java).loginWithCallback(context, "follow", statisticHelper, followCallback)
    }

    /**
     * The flag picks the subscribed or unsubscribed drawable; a null view makes this a no-op.
     */
    private fun updateFollowIcon(view: SSImageView?, isFollow: Boolean) {
        if (isFollow) {
            view?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            view?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }
}
