package com.ss.android.application.app.events

import com.ss.android.application.article.article.Article

/** Posted when [article] was saved ([isAdd]) or unsaved from a share panel of the saved list. */
class FavorActionEvent(@JvmField val article: Article?, @JvmField val isAdd: Boolean)
