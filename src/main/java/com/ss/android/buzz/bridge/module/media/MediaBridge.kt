/*
 * Declares the two abstract media actions, opening an image viewer and cancelling image loads,
 * whose arguments all arrive as nullable strings; MediaBridgeImpl overrides both.
 */
package com.ss.android.buzz.bridge.module.media

import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d
import org.json.JSONException

abstract class MediaBridge {

    @c(
        a = "media.openImageViewer",
        c = "ASYNC"
    )
    abstract fun openImageViewer(
        @b c: com.bytedance.sdk.bridge.model.c,
        @d(a = "article") article: String?,
        @d(a = "isRepostArticle") isRepostArticle: String?,
        @d(a = "index") index: String?
    )

    /**
     * The override parses url_list with org.json, so a malformed list surfaces as this
     * JSONException.
     */
    @Throws(JSONException::class)
    @c(a = "media.cancelLoadingImage", c = "ASYNC")
    abstract fun cancelLoadingImage(
        @b c: com.bytedance.sdk.bridge.model.c,
        @d(a = "url_list") urlList: String?
    )
}
