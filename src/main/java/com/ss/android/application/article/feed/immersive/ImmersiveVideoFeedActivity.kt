/*
 * Hands an immersive video feed its starting item and hosts the feed. open first saves the tapped
 * item as list data under the article's list key, then passes that key and the list type along
 * with the route, so the page can look its item up. The activity shows an
 * ImmersiveVideoFeedFragment and lets that fragment take back presses before the default handling.
 */
package com.ss.android.application.article.feed.immersive

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.instream.InnerOpinionActivity
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.article.master.id.R
import com.ss.android.buzz.PoiItem
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The immersive video feed of a group (category "541"): the group's stream in an
 * [ImmersiveVideoFeedFragment], started with the item saved under its list key (route
 * `//topbuzz/immersive_video_feed`).
 */
class ImmersiveVideoFeedActivity : InnerOpinionActivity() {
    companion object {
        @JvmStatic
        fun open(act: Activity, param: EventParamHelper?, feedItem: ArticleItem?, listType: Int, groupId: Long?, sourceCategory: String?, poi: PoiItem?, category: String?, title: String?, fromNotification: Boolean) {
            // A null item or article gives the empty key, and the list data is still saved under
            // it.
            val listKey = feedItem?.article?.listDataKey ?: ""
            val params = ArticleCardParams()
            // The list always holds one element, even when feedItem is null.
            params.items = listOf(feedItem)
            // This save comes before the route is built, so the key sent as article_list_data_key
            // refers to stored data.
            AppCore.getInstance().saveListData(params, listType, listKey)
            com.bytedance.router.i.a(act, "//topbuzz/immersive_video_feed")
                .a("group_id", groupId)
                .a("source_category", sourceCategory)
                .a("category_parameter", poi?.poiId ?: groupId?.toString())
                .a("poi_item", poi)
                .a("from_notification", fromNotification)
                .a("title", title)
                .a("category", category)
                .a("list_type", listType)
                .a("article_list_data_key", listKey)
                .a("arouter_extra_bundle_9527", param?.toBundle(null))
                .a()
        }
    }

    override val contentLayoutId = R.layout.immersive_video_feed_activity

    override fun createFragment(): Fragment = ImmersiveVideoFeedFragment()

    /** The page takes back first (an open comment panel, a full-screen player). */
    override fun onBackPressed() {
        // A fragment of another type, or no fragment, falls through to the default back handling.
        if ((fragment as? ImmersiveVideoFeedFragment)?.handleBackPress() == true) {
            return
        }
        super.onBackPressed()
    }
}
