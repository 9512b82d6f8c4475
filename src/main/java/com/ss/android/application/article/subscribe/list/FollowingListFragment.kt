/*
 * Shows a vertical list of followed sources and topics, filled through a SubscribePresenter and
 * kept in step with SubscribeManager. onCreate reads the following type, then onActivityCreated
 * builds the item callback, adapter, layout manager, presenter and load callback before the first
 * load, so these fields stay null until then and are reached with ?. General lists load through
 * refreshList, while other lists load a user's following by userId only when isFollowing holds.
 * Follow-state updates patch the visible row first, then the adapter data, and reload the whole
 * list only when neither holds the id.
 */
package com.ss.android.application.article.subscribe.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.subscribe.BaseSubscribeSourceFragment
import com.ss.android.application.article.subscribe.SubscribeManager
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder
import com.ss.android.application.subscribe.RefreshResult
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

class FollowingListFragment : BaseSubscribeSourceFragment() {
    private var adapter: SourceListAdapter? = null
    private var presenter: SubscribePresenter? = null
    private var loadCallback: SubscribePresenter.SubscribeLoadCallback? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapterCallback: SourceListAdapter.SourceItemCallback? = null
    /**
     * Read from the "my_following_type" argument and left at 0 when arguments or the key are
     * absent; passed to the adapter and presenter, and the value 2 makes getCategoryType return 1.
     */
    private var followingType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            followingType = getInt("my_following_type", 0)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapterCallback = object : SourceListAdapter.SourceItemCallback {
            override fun onItemClick(data: Any?) {
                if (data is SubscribeItem) {
                    openProfile(data)
                } else if (data is SubscribeTopic) {
                    openTopic(data)
                }
            }

            // Runs the follow toggle for a bound row, then reports the change. For a source it
            // reports the negation of SubscribeManager's state read after the toggle call. For a
            // topic it reports true when userSubscription is 0.
            override fun onItemBind(data: Any?, holder: SubscribeItemViewHolder) {
                // A detached fragment has no context, so nothing is toggled or reported.
                if (context == null) {
                    return
                }
                if (data is SubscribeItem) {
                    toggleFollow(holder, data)

                    val followed = SubscribeManager.getInstance().isFollowed(data.id)
                    reportFollowChange(!followed, data)
                } else if (data is SubscribeTopic) {
                    toggleTopicFollow(holder, data)

                    val followed = data.userSubscription == 0
                    reportTopicFollowChange(followed, data)
                }
            }

            override fun onMoreClick() {
                openCategoryList(true)
            }
        }
        // Held in locals so that the load callback and scroll listener below capture non-null
        // references; the fields point at the same objects for the other methods.
        val adapter = SourceListAdapter(mContext)
        this.adapter = adapter
        adapter.setListType(getListType())
        adapter.setItemCallback(adapterCallback)
        // Header and footer exclude each other: both need isGeneralList, but the header needs the
        // FeatureGate enabled, while the footer needs it disabled or missing.
        if (isHeaderVisible(isGeneralList)) {
            adapter.setHeaderLayout(R.layout.subscribe_source_list_header_layout)
        }
        adapter.showFooter = isFooterVisible(isGeneralList)
        adapter.followingType = followingType

        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        this.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        presenter = SubscribePresenter(mContext, SubscribeManager.getInstance(), this)
        loadCallback = object : SubscribePresenter.SubscribeLoadCallback {
            override fun onLoadError(tr: Throwable) {
                tr.printStackTrace()
            }

            override fun onLoadSuccess(list: MutableList<Any>) {
                // 将匿名关注插入列表中
                if (hasAnonymousFollowers() && !isLoaded) {
                    isLoaded = true
                    val item = SubscribeItem()
                    if (isMyself) {
                        item.description = resources.getQuantityString(R.plurals.subscribe_anonymous_users_follow_you, anonymousFollowers, anonymousFollowers)
                    } else {
                        item.description = resources.getQuantityString(R.plurals.subscribe_anonymous_users_follow, anonymousFollowers, anonymousFollowers, userName)
                    }
                    // Appended after the loaded entries, so it sits at the end of the current
                    // list.
                    list.add(item)
                }

                adapter.setItems(list)
                adapter.notifyDataSetChanged()
                // Only following lists react here: an empty result calls onLoadEnd and any other
                // result calls onLoadStart.
                if (isFollowing) {
                    if (list.size == 0) {
                        onLoadEnd()
                    } else {
                        onLoadStart()
                    }
                }
            }
        }
        // The first load runs with load-more disabled and errors shown.
        loadData(false, true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page once the last row is visible and no progress is showing. For
                // example, with 20 items a last visible position of 19 gives 19 + 1 == 20 and
                // triggers loadMore.
                if (!isProgressShown && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (isFollowing) {
                        presenter?.loadMore(userId, loadCallback)
                    }
                }
            }
        })
    }

    /**
     * Both follow-change hooks forward to the presenter and do nothing before onActivityCreated
     * has created it.
     */
    override fun onSourceFollowChanged(followed: Boolean, item: SubscribeItem?) {
        presenter?.setSourceFollow(followed, item)
    }

    override fun onTopicFollowChanged(followed: Boolean, item: SubscribeTopic?) {
        presenter?.setTopicFollow(followed, item)
    }

    /**
     * A missing FeatureGate counts as disabled in both visibility checks.
     */
    private fun isHeaderVisible(needShow: Boolean): Boolean {
        val featureGate = ServiceLocator.get(FeatureGate::class.java)
        val enableRichSubscribe = featureGate != null && featureGate.isEnabled()
        return enableRichSubscribe && needShow
    }

    private fun isFooterVisible(needShow: Boolean): Boolean {
        val featureGate = ServiceLocator.get(FeatureGate::class.java)
        val enableRichSubscribe = featureGate != null && featureGate.isEnabled()
        return !enableRichSubscribe && needShow
    }

    /**
     * For a general list both flags are ignored and refreshList decides the load.
     */
    protected fun loadData(loadMoreEnabled: Boolean, showError: Boolean) {
        if (isGeneralList) {
            refreshList()
        } else {
            if (isFollowing) {
                presenter?.loadUsers(userId, loadCallback, loadMoreEnabled, showError)
            }
        }
    }

    /**
     * Passes the current follow state to callback, then looks for the row in three stages: the
     * visible rows, then the adapter data, then a full reload.
     */
    override fun updateFollowState(id: Long) {
        val isFollowed = SubscribeManager.getInstance().isFollowed(id)
        callback?.onResult(isFollowed)
        val rv = recyclerView
        var hasFound = false
        for (i in 0 until rv.childCount) {
            val view = rv.getChildAt(i)
            val position = rv.getChildAdapterPosition(view)
            val item = adapter?.getItem(position)?.let {
                if (it is SubscribeItem) {
                    it
                } else {
                    null
                }
            }
            if (item != null && item.id == id) {
                val followBtn = view.findViewById<View>(R.id.follow_btn) as SSTextView
                val loadingProgress = view.findViewById<CircularProgressView>(R.id.loading_progress_view)
                // A matching row without a progress view is not treated as found, so the scan goes
                // on and the adapter pass can still update it.
                if (loadingProgress != null) {
                    hasFound = true
                    followBtn.setEnabled(true)
                    ViewUtils.setVisibility(loadingProgress, View.GONE)
                    updateFollowButton(followBtn, isFollowed)
                    item.userSubscription = if (isFollowed) 1 else 0
                    break
                }
            }
        }
        // Covers rows that are off screen: the stored item is changed and notifyItemChanged makes
        // it rebind with the new state.
        if (!hasFound) {
            //需要更新本View的adapter数据，否则数据会不准。
            val s = adapter?.itemCount ?: 0
            for (i in 0 until s) {
                val data = adapter?.getItem(i)
                if (data is SubscribeItem && id == data.id) {
                    data.userSubscription = if (isFollowed) 1 else 0
                    adapter?.notifyItemChanged(i)
                    hasFound = true
                    break
                }
            }
        }
        // The id is not in the list at all, so the list is reloaded; for a non-general list
        // refreshList loads nothing.
        if (!hasFound) {
            refreshList()
        }
    }

    /**
     * Type 1 is handled as a topic using isFollowedWithType and SubscribeTopic items, with the
     * same three-stage search as updateFollowState; every other type is delegated to
     * updateFollowState for source items.
     */
    override fun updateFollowStateByType(id: Long, type: Int) {
        if (type == 1) {
            val isFollowed = SubscribeManager.getInstance().isFollowedWithType(id, type)
            callback?.onResult(isFollowed)
            var found = false
            for (i in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(i)
                val position = recyclerView.getChildAdapterPosition(view)
                val item = adapter?.getItem(position) as? SubscribeTopic
                if (item != null && item.id == id) {
                    val followBtn = view.findViewById<View>(R.id.follow_btn) as SSTextView
                    val loadingProgress = view.findViewById<CircularProgressView>(R.id.loading_progress_view)
                    if (loadingProgress != null) {
                        found = true
                        followBtn.setEnabled(true)
                        ViewUtils.setVisibility(loadingProgress, View.GONE)
                        updateFollowButton(followBtn, isFollowed)
                        item.userSubscription = if (isFollowed) 1 else 0
                        break
                    }
                }
            }
            if (!found) {
                //需要更新本View的adapter数据，否则数据会不准。
                val s = adapter?.itemCount ?: 0
                for (i in 0 until s) {
                    val data = adapter?.getItem(i) as? SubscribeTopic
                    if (data != null && id == data.id) {
                        data.userSubscription = if (isFollowed) 1 else 0
                        adapter?.notifyItemChanged(i)
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                refreshList()
            }
        } else {
            updateFollowState(id)
        }
    }

    /**
     * Returns false until the presenter exists, then follows its hasMore.
     */
    override fun shouldShowHeader(): Boolean {
        return presenter?.hasMore() ?: false
    }

    /**
     * The presenter is released before the base class tears down the fragment.
     */
    override fun onDestroy() {
        presenter?.release()
        super.onDestroy()
    }

    /**
     * Only a successful result that actually blocked the user removes that user's row, and only
     * while the fragment is added.
     */
    override fun onBlockUserResult(result: BlockUserResultEvent?) {
        if (result?.isSuccess != true) {
            return
        }

        if (!isAdded) return
        if (result.isBlocked) {
            adapter?.removeUser(result.userId)
        }
    }

    override fun refreshList() {
        if (isGeneralList) {
            presenter?.loadFollowingList(loadCallback, followingType)
        }
    }

    /**
     * Status 0 redraws all rows so they show the current subscription state; other statuses and
     * detached fragments are ignored.
     */
    override fun onSubscribeResult(result: RefreshResult?) {
        if (result?.status == 0) {
            if (!isAdded) return
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * followingType 2 reports category type 1; every other type uses the base class value.
     */
    override fun getCategoryType(): Int {
        return if (followingType == 2) {
            1
        } else {
            super.getCategoryType()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
