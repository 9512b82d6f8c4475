package com.ss.android.application.article.share.refactor.article

/** What a share carries: an ordinary article, or an ad article (shared through its ad model). */
enum class ShareType {
    ARTICLE,
    AD
}
