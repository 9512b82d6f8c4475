package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.buzz.BuzzArticle

/** Checks that the bridge modules share before they act on an article that a page hands them as JSON. */
object BridgeUtils {

    /**
     * Parses articleJson and runs block with the page's activity and the article. A null or unparsable article,
     * or a page with no activity, answers the page with a parameter error instead, and block does not run.
     */
    @JvmStatic
    fun withSafeActivity(bridgeContext: c, articleJson: String?, block: (Activity, BuzzArticle) -> Unit) {
        if (articleJson == null) {
            bridgeContext.a(BridgeResult.a.d("param article is NULL!"))
            return
        }
        val article = try {
            BuzzArticle.parseArticle(articleJson)
        } catch (e: Exception) {
            null
        }
        if (article == null) {
            bridgeContext.a(BridgeResult.a.d("article parse err!"))
            return
        }
        val activity = bridgeContext.d()
        if (activity == null) {
            bridgeContext.a(BridgeResult.a.d("activity is NULL!"))
            return
        }
        block(activity, article)
    }

    /** The same as [withSafeActivity]; [handler] is a poll or other article action. */
    @JvmStatic
    fun runWithArticle(bridgeContext: c, articleJson: String?, handler: (Activity, BuzzArticle) -> Unit) =
        withSafeActivity(bridgeContext, articleJson, handler)

    /** The same as [withSafeActivity]. */
    @JvmStatic
    fun withParsedArticle(bridgeContext: c, articleJson: String?, block: (Activity, BuzzArticle) -> Unit) =
        withSafeActivity(bridgeContext, articleJson, block)
}
