package com.ss.android.application.article.share.base

/** Hands out the app's share action list. */
object ShareActionHelper {
    @JvmStatic
    fun getManager(): ShareActionManager = ShareActionManager.getInstance()
}
