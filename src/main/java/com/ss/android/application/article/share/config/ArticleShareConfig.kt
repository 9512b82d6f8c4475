package com.ss.android.application.article.share.config

import android.app.Activity
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareListener

/** How a share from a web page goes out: whether Facebook and Twitter shares are silent, and the share. */
interface ArticleShareConfig {
    fun isFacebookSilentShare(): Boolean

    fun isTwitterSilentShare(): Boolean

    fun share(activity: Activity, summary: IShareSummary, listener: ShareListener?, extra: Any?, silent: Boolean)
}
