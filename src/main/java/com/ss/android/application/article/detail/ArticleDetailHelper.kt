package com.ss.android.application.article.detail

import com.ss.android.buzz.util.BuzzUtils

/** The article state that a result page hands on to the detail pages it opens. */
object ArticleDetailHelper {

    /** Drops the articles handed on (BuzzUtils' copies), so that old results are not opened again. */
    @JvmStatic
    fun clear() {
        BuzzUtils.clear()
    }
}
