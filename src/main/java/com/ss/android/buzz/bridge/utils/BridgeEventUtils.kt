package com.ss.android.buzz.bridge.utils

import android.app.Activity
import android.content.Context
import com.ss.android.buzz.BuzzArticle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts the article that an H5 call acts on into the event params, so that the events the call
 * sends carry it.
 */
object BridgeEventUtils {

    fun putArticleParams(helper: EventParamHelper, article: BuzzArticle, context: Context) {
        // Ids go in as text, as the other string params do.
        helper.put("group_id", article.groupId.toString())
        helper.put("item_id", article.itemId.toString())
        helper.put("impr_id", article.imprId.toString())
        helper.put("article_class", article.articleClass)
        helper.put("log_pb", article.logPb)
        article.mediaId?.let { helper.put("media_id", it.toString()) }
    }

    /** The same as [putArticleParams]. */
    fun fillEventParams(helper: EventParamHelper, article: BuzzArticle, activity: Activity) =
        putArticleParams(helper, article, activity)
}
