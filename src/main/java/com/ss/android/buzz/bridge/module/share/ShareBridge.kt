package com.ss.android.buzz.bridge.module.share

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/**
 * The web pages' share calls: share an article (its JSON) to WhatsApp, open its share panel, or run
 * a share action on it, from a position of the page.
 */
abstract class ShareBridge {

    @c(a = "share.share2WhatsappForArticle")
    abstract fun share2WhatsappForArticle(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") articleJson: String?,
        @d(a = "position") position: String?
    )

    @c(a = "share.openSharePanel")
    abstract fun openSharePannel(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") articleJson: String?,
        @d(a = "position") position: String?
    )

    @c(a = "share.shareForArticle")
    abstract fun shareForArticle(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") articleJson: String?,
        @d(a = "action_type") actionType: String?,
        @d(a = "position") position: String?
    )
}
