/*
 * Ties the tab's title view to the trend-word service. Between onViewCreated and onDestroyView the
 * fragment listens for hot-word changes, and each change writes the next word into the title and
 * reports it to the search action handler. The fragment stays on the EventBus from onCreate to
 * onDestroy, so hybrid messages can change the title view's visibility.
 */
package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.search.service.SearchServiceLocator
import com.bytedance.i18n.business.search.service.SearchTrendWordService
import com.ss.android.application.app.event.HybridEvent
import com.ss.android.application.app.search.HotWordChangeListener
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The launcher's Discovery tab: the feed of its category (401) under a search box that shows the
 * rotating hot word (one step every 5 s while the tab is resumed) and opens the search page for the
 * category with that word. A hybrid page's message {"search_box_status": 0 or 1} hides or
 * shows the search box; other messages leave it as it is.
 */
class DiscoveryFragment : BaseCategoryTabFragment(), HotWordChangeListener {

    /**
     * The component is looked up on every access, so each call goes to whatever the locator
     * returns at that moment.
     */
    private val trendWords get() = SearchServiceLocator.getSearchComponent() as SearchTrendWordService

    override fun getTabType(): Int = 10

    override fun getCategoryMap(): Map<String, CategoryItem> = mCategoryMgr.mTabCategories.getTabCategories(getTabType())

    override fun getDefaultCategory(): CategoryItem = mCategoryMgr.mTabCategories.getTabDefaultCategory(getTabType())

    override fun getTabName(): String = "discovery"

    override fun getCategoryId(): String = "401"

    override fun isCategoryFixed(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.category_tab_title).apply {
            setText(R.string.discovery_search_hint)
            // The listener is built once, with the current category or, if none is set yet, the
            // default one.
            setOnClickListener(SearchServiceLocator.getActionHandler()
                .createClickListener(activity, eventParamHelper, currentCategory ?: getDefaultCategory(), getTabName()))
        }
        // The listener is added before the fetch is requested, so a fetch that completes later
        // still updates the title, and the direct call shows a word the service already holds.
        trendWords.addListener(this)
        onHotWordChanged()
        trendWords.getSearchTrending()
    }

    override fun onResume() {
        super.onResume()
        // Rotation runs only while the tab is resumed: it restarts here with a 5,000 ms step and
        // stops in onPause.
        trendWords.restartRotation(5_000L)
    }

    override fun onPause() {
        trendWords.stopRotation()
        super.onPause()
    }

    override fun onDestroyView() {
        trendWords.removeListener(this)
        super.onDestroyView()
    }

    override fun onHotWordChanged() {
        // With no word, the title keeps the search hint set in onViewCreated.
        val word = trendWords.nextHotWord() ?: return
        view?.findViewById<TextView>(R.id.category_tab_title)?.text = word.query
        SearchServiceLocator.getActionHandler().onHotWordSelected(word)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscoverySearchBoxStatus(event: HybridEvent) {
        // Null data becomes "" and throws in JSONObject, like any text that isn't JSON;
        // runCatching turns that into null, and the box stays as it is, just as it does when the
        // key is missing.
        val status = runCatching { JSONObject(event.data ?: "") }.getOrNull()?.takeIf { it.has("search_box_status") } ?: return
        // 1 shows the box; any other value hides it, such as 0, or a non-number that optInt reads
        // as 0.
        view?.findViewById<View>(R.id.category_tab_title)?.visibility =
            if (status.optInt("search_box_status") == 1) View.VISIBLE else View.GONE
    }
}
