package com.bytedance.i18n.business.share.context

import com.ss.android.application.article.article.Article

/** The description that a share of an article carries: its post text, else the start of its content. */
object ShareDescriptionProvider {
    private const val MAX_LENGTH = 100

    fun getDescription(article: Article): String? =
        article.mUgcDescription?.takeIf { it.isNotBlank() } ?: article.mContent?.takeIf { it.isNotBlank() }?.take(MAX_LENGTH)
}
