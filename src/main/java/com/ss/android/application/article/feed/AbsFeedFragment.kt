package com.ss.android.application.article.feed

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Pair
import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.NetworkClient
import com.ss.android.topbuzz.base.ui.feed.PermissionCallback
import com.ss.android.utils.app.UrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The base of the feed list pages that load their category's stream from the server (argument
 * "category"), page by page. A page prepares each query before it is sent ([setupFeedItem], then
 * [prepareQuery]) and is told when its answer is in ([onQueryFinished]); subclasses add their own
 * fields on both sides and call super. The first page loads when the list is made
 * ([onFirstLoad], where [isPreloadEnabled]); a page that sets [isPreloadPending] loads it when its
 * pager selects it instead. Pull-to-refresh loads the first page again; the end of the list loads
 * the next.
 */
abstract class AbsFeedFragment : ArticleFeedFragment(), FeedPageSelectionListener {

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

    override fun bindItem(position: Int, data: ArticleItem?, itemView: View?, isReused: Boolean, args: Bundle?) {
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
     * Loads a page of the stream: the first ([fullRefresh]: it replaces the list) or the one after
     * the last answer. One load runs at a time. The answer's items join the list on the main
     * thread; a failed load keeps the list and shows the end of it.
     */
    protected fun loadPage(fullRefresh: Boolean) {
        if (isLoading) {
            return
        }
        val query = FeedQueryParams()
        setupFeedItem(query)
        prepareQuery(query)
        setLoading(true)
        GlobalScope.launch(Dispatchers.Main) {
            val items = withContext(Dispatchers.IO) { fetch(query) }
            setLoading(false)
            // A page that is gone drops the answer.
            if (!isAdded) {
                return@launch
            }
            stopRefreshing()
            if (items != null) {
                if (fullRefresh) {
                    articleItems.clear()
                }
                articleItems.addAll(items)
                hasMorePages = query.hasMore
                // The next page follows the last item (the server counts in seconds).
                items.lastOrNull()?.let { query.timestamp = it.behotTime / 1000L }
            }
            onQueryFinished(fullRefresh, query)
            if (adapter != null) {
                refreshList(null, true)
            }
            if (items != null && loadMoreView?.isAttachedToWindow == true) {
                loadMore()
            }
        }
    }

    /** The items of one page, or null when the request or its answer failed. */
    private fun fetch(query: FeedQueryParams): List<ArticleItem>? {
        val builder = UrlBuilder(ApiConstants.API_URL + "/api/" + UrlGlobals.appId + "/stream")
        builder.addParam("category", query.category)
        builder.addParam("count", query.count)
        builder.addParam("max_behot_time", query.timestamp)
        builder.addParam("category_type", query.categoryType)
        builder.addParam("sort_type", query.sortType)
        builder.addParam("forum_id", query.forumId)
        return try {
            val json = JSONObject(NetworkClient.instance().get(builder.build()))
            val data = json.optJSONArray("data") ?: return null
            query.hasMore = json.optBoolean("has_more", data.length() > 0)
            val items = ArrayList<ArticleItem>()
            for (i in 0 until data.length()) {
                val cell = data.optJSONObject(i) ?: continue
                // behot_time comes in seconds.
                FeedArticleParser.parseCell(cell.optInt("cell_type", ArticleItem.CELL_TYPE_ARTICLE), query.category ?: "",
                    query.forumId ?: "", cell.optLong("behot_time") * 1000L, cell, items, false)
            }
            items
        } catch (e: Exception) {
            StatisticReporter.reportError(e)
            null
        }
    }
}
