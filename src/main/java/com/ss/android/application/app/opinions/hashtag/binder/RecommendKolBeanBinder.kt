/*
 * Binds one recommended user in a multitype RecyclerView list, showing the avatar, the name, an
 * optional description and a follow button. On each bind it looks up the child views, fills them
 * from the KolUserInfo item, resets the button through updateFollowState, and then attaches the
 * click listeners. Tapping the avatar opens that user's profile. Tapping follow first goes through
 * the login service, and only after a successful login does it hand the follow toggle to the
 * SubscribeManager.
 */
package com.ss.android.application.app.opinions.hashtag.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.article.master.id.R
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import me.drakeet.multitype.ItemViewBinder

/**
 * eventTracker may be null; it is passed unchanged as the statistics parameter to both the profile
 * call and the login call.
 */
class RecommendKolBeanBinder(private val eventTracker: EventParamHelper?,
    private val subscribeManager: SubscribeManager) :
    ItemViewBinder<RecommendKolUser.KolUserInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater,
        parent: ViewGroup): RecyclerView.ViewHolder {
        // The holder stores the inflater and the parent, but binding reads only itemView.
        return RecommendKolBeanHolder(inflater, parent,
            inflater.inflate(R.layout.recommen_kol_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RecommendKolUser.KolUserInfo) {
        // Child views are found by id on every bind rather than being held by the holder.
        val kolUserAvatarIv = holder.itemView.findViewById<SSImageView>(R.id.kolUserAvatarIv)
        val kolUserNameTv = holder.itemView.findViewById<SSTextView>(R.id.kolUserNameTv)
        val kolUserDescriptionTv = holder.itemView.findViewById<SSTextView>(R.id.kolUserDescriptionTv)
        val kolUserFollowBtn = holder.itemView.findViewById<SSTextView>(R.id.kolUserFollowBtn)
        val kolUserFollowProgressView = holder.itemView.findViewById<CircularProgressView>(R.id.kolUserFollowProgressView)


        // Only reload the avatar when a different image is bound to this view
        if (kolUserAvatarIv.getTag(R.id.tag_image_info) != item.avatarUrl) {
            kolUserAvatarIv.placeholder(R.drawable.vector_hashtag_placeholder).circleCrop().loadModel(item.avatarUrl)
            // The tag holds the last requested URL, so rebinding the same item leaves the image
            // that is already loading or loaded untouched.
            kolUserAvatarIv.setTag(R.id.tag_image_info, item.avatarUrl)
        }

        kolUserNameTv.text = item.userName
        // A description that is empty or only whitespace hides the view with GONE; the else branch
        // sets VISIBLE again because a recycled view may still be GONE from an earlier item.
        if (item.description.isBlank()) {
            kolUserDescriptionTv.visibility = View.GONE
        } else {
            kolUserDescriptionTv.text = item.description
            kolUserDescriptionTv.visibility = View.VISIBLE
        }

        // Calling this on every bind also clears the disabled button and visible spinner that a
        // recycled view may keep from an earlier follow request.
        updateFollowState(item.isFollowing, kolUserFollowBtn, kolUserFollowProgressView)

        // Listeners are replaced on every bind so that they capture the current item, not the item
        // a recycled view showed before.
        kolUserAvatarIv.setOnDebounceClickListener {
            val context = holder.itemView.context
            ProfileServiceHolder.get()
                .openProfile(context, item.uid, item.avatarUrl, item.userName,
                    "opinion_feed_avatar", "channel", eventTracker)
        }

        kolUserFollowBtn.setOnDebounceClickListener {
            if (it.context != null) {
                // The action name is read from the item's state at click time and passed to the
                // login flow as its reason.
                val followAction = if (item.isFollowing) "unfollow" else "follow"
                ServiceLocator.get(LoginService::class.java).loginWithCallback(
                    holder.itemView.context,
                    followAction, eventTracker,
                    object : ResultCallback {
                        override fun onResult(success: Boolean) {
                            if (success) {
                                // Disabling and emptying the button while the spinner shows blocks
                                // a second request; the normal button comes back only when the
                                // item is bound again and updateFollowState runs.
                                kolUserFollowBtn.isEnabled = false
                                kolUserFollowBtn.text = ""
                                kolUserFollowProgressView.visibility = View.VISIBLE

                                // Passing !item.isFollowing asks for the opposite of the current
                                // state, so a followed user is unfollowed and an unfollowed one is
                                // followed.
                                subscribeManager.loadEntities(!item.isFollowing, item.toUserModel(),
                                    object : SubscribeManager.SubscribeCallback {
                                        override fun onResult(success: Boolean, id: Long,
                                            followed: Boolean) {
                                            // The toast appears only when the request succeeded
                                            // and the user is now followed, so a successful
                                            // unfollow shows nothing.
                                            if (success && followed) {
                                                ToastUtils.show(R.string.subcribe_follow_success, 0)
                                            }
                                        }

                                        override fun onComplete() {

                                        }
                                    })
                            }
                        }
                    }
                )
            }
        }
    }


    /**
     * With following true, the button shows the following text and the button and spinner are
     * selected; with false, it shows the follow text. In both cases it re-enables the button and
     * hides the spinner.
     */
    private fun updateFollowState(following: Boolean, followBtn: SSTextView,
        progressView: CircularProgressView) {
        followBtn.setText(
            if (following) R.string.subscribe_following
            else R.string.subscribe_follow)
        followBtn.isSelected = following
        followBtn.isEnabled = true
        progressView.isSelected = following
        progressView.visibility = View.GONE
    }

    class RecommendKolBeanHolder(val inflater: LayoutInflater, val parent: ViewGroup, itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
