package com.bytedance.i18n.business.detail.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.NewDetailActivity
import com.ss.android.application.article.detail.router.ActivityRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/** Opens an article's detail page from a card that opens it itself. */
object DetailService {

    /**
     * Opens the detail page of the article [groupId], telling the page that it was opened from
     * [source]; [cellRef] gives the item id. The page loads the article by its ids, not by its web
     * address [url]; [helper]'s params reach it through ActivityRouter's hook.
     */
    @JvmStatic
    fun openDetail(context: Context, helper: EventParamHelper?, url: String?, groupId: Long,
                   source: String? = null, cellRef: ArticleItem? = null) {
        val page = ActivityRouter.detailActivity ?: NewDetailActivity::class.java
        val intent = Intent(context, page)
            .putExtra("group_id", groupId)
            .putExtra("item_id", cellRef?.article?.mItemId ?: groupId)
            .putExtra("detail_source", JSONObject().put("Source", source).toString())
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
