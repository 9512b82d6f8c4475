@file:JvmName("ArticleActionHandlerLocator")

package com.ss.android.application.callback

import com.bytedance.i18n.locator.ServiceLocator

fun notifyAction(action: Boolean, articleId: Long) {
    // Looks up the handler through ServiceLocator on every call.
    ServiceLocator.get(ArticleActionHandler::class.java).notifyAction(action, articleId)
}

/** Tells the article action handler that article [groupId] was saved ([repin]) or unsaved. */
fun onRepinChanged(repin: Boolean, groupId: Long) = notifyAction(repin, groupId)
