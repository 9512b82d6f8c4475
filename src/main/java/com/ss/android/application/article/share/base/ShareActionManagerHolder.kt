package com.ss.android.application.article.share.base

/** Hands out the app's one [ShareActionManager]. */
object ShareActionManagerHolder {
    @JvmStatic
    fun get(): ShareActionManager = ShareActionManager.getInstance()
}
