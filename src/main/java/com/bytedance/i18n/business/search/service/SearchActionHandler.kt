/*
 * Defines what a search entry point can do: build a click listener from the activity, event
 * params, current category and bottom-tab source, reset its state, report whether search is on,
 * and react to a picked hot word.
 */
package com.bytedance.i18n.business.search.service

import android.app.Activity
import android.view.View
import com.ss.android.application.app.search.model.SearchEntity
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.framework.statistic.params.EventParamHelper

interface SearchActionHandler {
    fun createClickListener(activity: Activity?,
                            mEventParamHelper: EventParamHelper,
                            currentCategoryItem: CategoryItem,
                            mBottomTabSource: String): View.OnClickListener

    fun reset()

    fun isEnabled(): Boolean

    fun onHotWordSelected(word: SearchEntity.SearchTrending.HotWord)

    /**
     * Inert handler whose listener ignores clicks, whose reset and hot-word handling are empty,
     * and whose isEnabled is always false, for use where search should be off.
     */
    class NoOpSearchActionHandler: SearchActionHandler {
        override fun createClickListener(activity: Activity?,
                                         mEventParamHelper: EventParamHelper,
                                         currentCategoryItem: CategoryItem,
                                         mBottomTabSource: String): View.OnClickListener {
            return View.OnClickListener { }
        }

        override fun reset() {
        }

        override fun isEnabled(): Boolean {
            return false
        }

        override fun onHotWordSelected(word: SearchEntity.SearchTrending.HotWord) {
        }

    }
}
