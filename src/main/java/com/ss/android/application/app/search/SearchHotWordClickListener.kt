/*
 * Click handler for the search bar that waits for the statistic params to resolve and then, on the
 * main thread, works on the current rotating hot word. It logs a search-bar click event and opens
 * the search activity. The intent carries the source JSON, tab source, category names and the hot
 * word. The hot word comes from SearchTrendWordManager at click time, not when the listener was
 * built.
 */
package com.ss.android.application.app.search

import android.content.Intent
import android.view.View
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.buzz.ActivityUtils
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import java.io.Serializable

class SearchHotWordClickListener(private val immutableEvent: StatisticParams, val paramHelper: EventParamHelper, val categoryItem: CategoryItem?, val bottomTabSource: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Opens the search page once the event params are resolved
        immutableEvent.getObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<JSONObject>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(t: JSONObject?) {
                // Without a view attached to an activity, nothing is logged and no page opens.
                if (view != null) {
                    val activity = ActivityUtils.findActivity(view)
                    if (activity != null) {
                        // Reads the word currently shown by the rotation, or null when no words
                        // are loaded.
                        val hotWord = SearchTrendWordManager.nextHotWord()
                        val groupEvent = StatEvents.SearchBarClickEvent()
                        groupEvent.mCategoryName = categoryItem?.getCategoryName()
                        groupEvent.mViewTab = paramHelper.getParam("view_tab")
                        // A word with an empty query is logged as no word, with an empty content
                        // string.
                        if (hotWord != null && hotWord.query.isNotEmpty()) {
                            groupEvent.mHasWord = 1
                            groupEvent.mWordContent = hotWord.query
                        } else {
                            groupEvent.mHasWord = 0
                            groupEvent.mWordContent = ""
                        }
                        EventTracker.onEvent(groupEvent)
                        var intent = Intent()
                        if (t != null) {
                            // The resolved params are passed as their JSON string form.
                            intent.putExtra("search_source", t.toString())
                        }
                        intent.putExtra("search_tab_source", bottomTabSource)
                        intent.putExtra("category", categoryItem?.getCategoryName())
                        // The selected sub-category is added only for category items that have a
                        // sub-category list.
                        if (categoryItem?.subCategoryList != null) {
                            intent.putExtra("sub_category", categoryItem.getSelectedCategoryName())
                        }
                        if (hotWord != null) {
                            intent.putExtra("search_hot_word", hotWord as Serializable)
                        }
                        // The target activity class is chosen by SearchRouter.
                        intent.setClass(activity, SearchRouter.activityClass)
                        activity.startActivity(intent)
                    }
                }
            }
        })
    }
}
