package com.ss.android.application.article.subscribe

/**
 * The screen of a follow (followers, following) list, as its data source and presenters drive it.
 */
interface FollowListView {
    fun showProgress()

    fun hideProgress()

    fun showLoading() = showProgress()

    fun hideLoading() = hideProgress()

    /** The follow state of the item [id] changed: its row is redrawn. */
    fun updateFollowState(id: Long)

    /** The follow state of the item [id] of subscribe type [subscribeType] (source, topic ...) changed. */
    fun updateFollowStateByType(id: Long, subscribeType: Int)

    /** Pull-to-refresh is allowed only while the list has items; a list without it ignores this. */
    fun setRefreshEnabled(enabled: Boolean) {}

    fun onItemChanged(subscribeId: Long, userSubscription: Int)

    fun onItemRemoved(itemId: Long)

    fun refresh(forceRefresh: Boolean)
}
