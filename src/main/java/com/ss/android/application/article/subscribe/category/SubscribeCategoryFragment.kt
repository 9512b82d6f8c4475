/*
 * Shows subscribe categories in a vertical list and wires the list's clicks to follow, opinion and
 * navigation actions. onCreateView builds the RecyclerView and keeps a single adapter.
 * onFirstVisible loads the follow list into that adapter and registers an account listener that
 * redraws the list. It also sets the click handlers: follow status clicks go through login before
 * the presenter changes the follow, and header clicks open SubscribeSourceListActivity and report
 * a category event.
 */
package com.ss.android.application.article.subscribe.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.app.statistic.events.SubscribeCategoryEvent
import com.ss.android.application.article.subscribe.SubscribeData
import com.ss.android.application.article.subscribe.SubscribeSourceListActivity
import com.ss.android.application.article.subscribe.category.adapter.CategoryListAdapter
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView

class SubscribeCategoryFragment : SubscribeCategoryBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.subscribe_category_content_fragment, container, false)
        // The list is forced to full width and to a height that wraps its content.
        var recyclerView = view.findViewById<View>(R.id.recycler_view_categories) as RecyclerView
        var params: ViewGroup.LayoutParams = recyclerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.layoutParams = params
        recyclerView.layoutManager = LinearLayoutManager(context)
        // An existing adapter is reused when the view is recreated. Because onFirstVisible runs
        // only once, the items and click handlers set on it are kept.
        recyclerView.adapter = (adapter ?: CategoryListAdapter(context, eventParamHelper)).also { adapter = it }
        this.recyclerView = recyclerView
        return view
    }

    override fun onFirstVisible() {
        // Load errors are only printed. Loaded data replaces the adapter's items.
        presenter?.loadFollowList(object: SubscribePresenter.SubscribeLoadCallback {
            override fun onError3(e: Throwable) {
                e.printStackTrace()
            }

            override fun onDataLoaded(categoryListDisplayItemList: List<SubscribeData>) {
                adapter?.setItems(categoryListDisplayItemList)
                adapter?.notifyDataSetChanged()
            }

        })

        // Stored in the base field so that onDestroy can remove it.
        accountListener = object : AccountListener {
            override fun onAccountRefresh(isLogin: Boolean, fromType: Int, user: AccountUser?) {
                adapter?.notifyDataSetChanged()
            }

        }
        SpipeData.getInstance().addAccountListener(accountListener)

        adapter?.setOnHashtagClickListener {
            showOpinions(it)
        }
        adapter?.setOnHashtagStatusClickListener { statusView, isFollowed, category ->
            val enterType = if (isFollowed) {
                "unfollow"
            } else {
                "follow"
            }

            // If LoginService is not found, the click does nothing. A successful login asks the
            // presenter for the opposite follow state; a failed one sets the icon back to the
            // current state.
            ServiceLocator.getService(LoginService::class.java)?.loginWithCallback(context!!, enterType, eventParamHelper, object:ResultCallback{
                override fun onResult(success: Boolean) {
                    if (success) {
                        presenter?.followTopic(category, !isFollowed)
                    } else {
                        setFollowIcon(statusView, isFollowed)
                    }
                }
            })
        }
        adapter?.setOnHeaderClickListener {
            onCategoryItemClick(it)
        }
    }

    private fun setFollowIcon(ivFollow: SSImageView?, isFollowed: Boolean) {
        if (isFollowed) {
            ivFollow?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            ivFollow?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }

    /**
     * The activity gets the category name and id, category_type 1, and no title follow button.
     */
    override fun onCategoryItemClick(item: SubscribeData) {
        var intent = Intent(context, SubscribeSourceListActivity::class.java)
        intent.putExtra("category_name", item.name)
        intent.putExtra("category_id", item.id)
        intent.putExtra("category_type", 1)
        intent.putExtra("show_title_follow_btn", false)

        // The params are built under the SourceCategoryFragment simple name with enter_from
        // "follow_page", then copied into a Bundle so they go to the activity as extras.
        val eventParamHelper = EventParamHelper(eventParamHelper, SourceCategoryFragment::class.java.simpleName)
        eventParamHelper.putParam("enter_from", "follow_page")

        val eventParamBundle = Bundle()
        eventParamHelper.copyToBundle(eventParamBundle)
        intent.putExtras(eventParamBundle)

        // If context is null, no activity starts, but the category event is still reported.
        context?.startActivity(intent)

        var dataBean = SubscribeCategoryEvent()
        dataBean.mSubscribeSourceCategory = item.id
        reportEvent(dataBean, null)
    }

    private fun showOpinions(topic: SubscribeTopic) {
        // Only logs an opinion event with the topic id as a string and its forumReferType. Nothing
        // happens if OpinionService is not found.
        ServiceLocator.getService(OpinionService::class.java)?.logEvent(context, eventParamHelper, topic.id.toString(), topic.forumReferType, null, null)
    }

    /**
     * This empty override replaces the base class's forward to onSubscribeChanged, so follow
     * changes do not reach that hook here.
     */
    override fun setAllFollowed(followed: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
