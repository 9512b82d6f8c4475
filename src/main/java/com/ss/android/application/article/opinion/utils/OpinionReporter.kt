/*
 * Contract for sending one opinion event made of an article, a source, a result, extra params and
 * an optional JSON string.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

interface OpinionReporter {
    fun report(article: Article?,
               source: String?,
               result: String?,
               extraInfo: EventParamHelper?,
               jsonString: String?)
}
