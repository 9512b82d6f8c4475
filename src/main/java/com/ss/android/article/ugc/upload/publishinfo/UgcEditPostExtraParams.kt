package com.ss.android.article.ugc.upload.publishinfo

import com.ss.android.application.article.article.Article

/**
 * Extra parameters in edit mode.
 */
data class UgcEditPostExtraParams(
    val article: Article,

    val mediaInfoList: List<Any>
)
