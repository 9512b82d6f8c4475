package com.ss.android.application.article.feed

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Pair
import android.view.View
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.detail.opener.DetailOpener
import com.ss.android.topbuzz.base.ui.feed.PermissionCallback
import org.greenrobot.eventbus.EventBus

/**
 * The base of the feed list pages that load their category's stream from the server (argument
 * "category"), page by page. A page prepares each query before it is sent ([setupFeedItem], then
 * [prepareQuery]) and is told when its answer is in ([onQueryFinished]); subclasses add their own
 * fields on both sides and call super. The first page loads when the list is made
 * ([onFirstLoad], where [isPreloadEnabled]); a page that sets [isPreloadPending] loads it when its
 * pager selects it instead. Pull-to-refresh loads the first page again; the end of the list loads
 * the next.
 */
abstract class AbsFeedFragment : ArticleFeedFragment(), FeedPageSelectionListener, FeedQueryCallback {

    /** The query sent and not answered yet, or null. */
    protected var queryInFlight: FeedQuery? = null
        private set

    /** The query answered last, or null before the first answer. */
    protected var lastFinishedQuery: FeedQuery? = null
        private set

    /** Set while the first load waits for the page to be selected in its pager. */
    var isPreloadPending = false

    private var pageSelected = false
    private var hasMorePages = true
    private var feedCategoryItem: CategoryItem? = null
    private var loadMoreView: View? = null

    open fun prepareQuery(item: FeedQuery?) {
        queryInFlight = item
    }

    open fun onQueryFinished(fullRefresh: Boolean, item: FeedQuery?) {
        if (queryInFlight === item) {
            queryInFlight = null
        }
        lastFinishedQuery = item
    }

    /** Fills a query with the page's category and page size; subclasses add their fields. */
    open fun setupFeedItem(item: FeedQueryParams?) {
        item?.category = getCategoryItem().category
    }

    /** The page's channel as its opinion entrance and events name it: (channel name, category). */
    open fun getChannelPair(): Pair<String, String> = Pair(getCategory(), getCategory())

    /** Whether the first page loads as soon as the list is made, before the page is shown. */
    open fun isPreloadEnabled() = true

    /** The first load when the list is made (where [isPreloadEnabled]): the first page. */
    open fun onFirstLoad() {
        loadPage(true)
    }

    /** The row at the end of the list while more pages can load; by default the list's footer. */
    open fun addLoadMorePlaceholder() = super.addFooter()

    override fun addFooter() = addLoadMorePlaceholder()

    /**
     * The load-more placeholder loads the next page each time it comes into sight, and after a
     * page that leaves it in sight.
     */
    override fun onPlaceholderAttached(view: View) {
        loadMoreView = view
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = loadMore()

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    /** Puts the page on the event bus (the comment events and the feed's item events). */
    open fun registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout?.setOnRefreshListener {
            applyRefreshType(5, false)
            loadPage(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerEvents()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initViews() {
    }

    override fun initData() {
        if (isPreloadEnabled() && !isPreloadPending) {
            onFirstLoad()
        } else if (pageSelected) {
            loadPendingPreload()
        }
    }

    override fun loadMore() {
        if (hasMorePages && articleItems.isNotEmpty()) {
            applyRefreshType(6, false)
            loadPage(false)
        }
    }

    override fun hasMore() = hasMorePages

    override fun getCategoryItem(): CategoryItem {
        val item = feedCategoryItem ?: CategoryItem(arguments?.getString("category"), null).also {
            feedCategoryItem = it
        }
        categoryCode = item.category
        return item
    }

    /**
     * Opens the tapped item's page by its kind: an opinion post its opinion page, an article its
     * detail page ([isReused]: the page takes the item's video over).
     */
    override fun bindItem(position: Int, data: ArticleItem?, itemView: View?, isReused: Boolean, args: Bundle?) {
        val article = data?.article ?: return
        if (article.isOpinionCard) {
            OpinionServiceLocator.openCell(requireActivity(), data, eventParamHelper, false, listType, null, null)
        } else {
            DetailOpener.INSTANCE.openDetail(this, 2018, data, listType, eventParamHelper, isReused, args, null)
        }
    }

    override fun onPageSelected() {
        pageSelected = true
        if (adapter != null) {
            loadPendingPreload()
        }
    }

    override fun onPageUnselected() {
        pageSelected = false
    }

    private fun loadPendingPreload() {
        if (isPreloadPending) {
            isPreloadPending = false
            loadPage(true)
        }
    }

    /** A refused permission is handed to a page that takes the refusal ([PermissionCallback]). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            (this as? PermissionCallback)?.onPermissionRejected(requestCode)
        }
    }

    /**
     * Loads a page of the stream through [FeedQueryThread]: the first ([fullRefresh]: it replaces
     * the list) or the one after the last answer. One load runs at a time.
     */
    protected fun loadPage(fullRefresh: Boolean) {
        if (isLoading) {
            return
        }
        val query = FeedQueryParams()
        query.listType = listType
        query.isFirstLoad = fullRefresh
        // The next page follows the last answer.
        query.timestamp = if (fullRefresh) 0L else lastFinishedQuery?.timestamp ?: 0L
        setupFeedItem(query)
        prepareQuery(query)
        setLoading(true)
        FeedQueryThread(requireContext(), FeedQueryHandler(this), query).start()
    }

    /**
     * The answer of [loadPage], on the main thread: its items join the list; a failed load keeps
     * the list and shows the end of it.
     */
    override fun onFeedResult(success: Boolean, query: FeedQuery) {
        setLoading(false)
        // A page that is gone drops the answer.
        if (!isAdded) {
            return
        }
        stopRefreshing()
        if (success) {
            if (query.isFirstLoad) {
                articleItems.clear()
            }
            articleItems.addAll(query.items)
            hasMorePages = query.hasNext
            // The next page starts below the oldest item (the server counts in seconds).
            query.timestamp = query.minCursor
        } else {
            // A failed load keeps the list, so the next page still follows the last answer.
            query.timestamp = lastFinishedQuery?.timestamp ?: 0L
        }
        onQueryFinished(query.isFirstLoad, query)
        if (adapter != null) {
            refreshList(null, true)
        }
        if (success && loadMoreView?.isAttachedToWindow == true) {
            loadMore()
        }
    }
}
