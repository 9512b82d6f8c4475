package com.ss.android.application.callback

import com.bytedance.i18n.locator.ServiceLocator

fun notifyAction(action: Boolean, articleId: Long) {
    // Looks up the handler through ServiceLocator on every call.
    ServiceLocator.get(ArticleActionHandler::class.java).notifyAction(action, articleId)
}
