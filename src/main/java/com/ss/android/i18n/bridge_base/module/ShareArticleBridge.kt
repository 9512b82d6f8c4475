package com.ss.android.i18n.bridge_base.module

import android.app.Activity
import com.bytedance.sdk.bridge.a.c
import com.bytedance.sdk.bridge.a.d

/**
 * The page tells the app which article it is about to show, as the article's feed JSON, so that the app can
 * get it ready (the page expects no answer). The bridge passes the activity that shows the page.
 */
abstract class ShareArticleBridge {

    @c(a = "feed.shareArticle", c = "ASYNC")
    abstract fun shareArticle(activity: Activity?, @d(a = "article") articleJson: String?)
}
