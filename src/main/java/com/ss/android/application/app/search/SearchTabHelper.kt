/*
 * Search bar handler: it is enabled only when app data puts the search bar on top. It builds click
 * listeners whose statistic params join the host page's source params with a channel source. It
 * also logs module-show and word-show events. The params are built once, when the listener is
 * created, and the listener resolves them on each click.
 */
package com.ss.android.application.app.search

import android.app.Activity
import android.view.View
import com.bytedance.i18n.business.search.service.SearchActionHandler
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.mainpage.MainPageHost
import com.ss.android.application.app.statistic.events.PageEnterEvent
import com.ss.android.application.app.statistic.events.SourceParam
import com.ss.android.application.app.search.model.SearchEntity
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

object SearchTabHelper : SearchActionHandler {

    /**
     * Created on first access.
     */
    val mAppData: AppData by lazy(AppDataInitializer)

    override fun isEnabled(): Boolean {
        return mAppData.getSearchBarPosition() == "top"
    }

    /**
     * Only MainPageHost and AdBrowserHost contribute their own source params; any other or null
     * activity gets only the channel source. The source is always "Channel", and the channel name
     * and parameter are filled only when an item is given.
     */
    private fun buildEventParams(activity: Activity?, item: CategoryItem?): StatisticParams {
        var params = PageEnterEvent()
        when (activity) {
            is MainPageHost -> params.combineEvent(activity.buildSourceParams(false))
            is AdBrowserHost -> params.combineEvent(activity.buildSourceParams(false))
        }
        // combine source
        var sourceParam = SourceParam()
        sourceParam.mSource = "Channel"
        if (item != null) {
            sourceParam.mSourceChannel = item.getSelectedCategoryName()
            sourceParam.mSourceChannelParameter = item.category_parameter
        }
        params.combineEvent(sourceParam)
        return params
    }

    /**
     * The selected category is read now for the source params, while the click listener reads the
     * category name again at click time.
     */
    override fun createClickListener(activity: Activity?, mEventParamHelper: EventParamHelper, currentCategoryItem: CategoryItem, mBottomTabSource: String)
            : View.OnClickListener {
        val params = buildEventParams(activity, currentCategoryItem)
        return SearchHotWordClickListener(params, mEventParamHelper, currentCategoryItem, mBottomTabSource)
    }

    /**
     * Logs one word-module show event with fixed values and an empty query.
     */
    override fun reset() {
        var event = StatEvents.SearchModuleShowEvent()
        event.mItemType = "word"
        event.mItemNum = 1
        event.mModuleRank = 1
        event.mQuery = ""
        event.mSearchSource = "inbox_search_tab"
        EventTracker.onEvent(event)
    }

    /**
     * Logs the selected word's query together with its mapped type, for example "Topic" becomes
     * "topic".
     */
    override fun onHotWordSelected(word: SearchEntity.SearchTrending.HotWord) {
        val event = StatEvents.SearchHistoryShowEvent()
        event.mQuery = ""
        event.mSearchId = ""
        event.mRank = 1
        event.mSearchSource = "inbox_search_tab"
        event.mWordContent = word.query
        event.mWordType = SearchHotWordUtils.mapWordType(word.type)
        EventTracker.onEvent(event)
    }
}
