/*
 * Forwards every report to whichever OpinionReporter the ServiceLocator returns. It looks the
 * reporter up again on each call rather than keeping it.
 */
package com.ss.android.application.article.opinion.utils

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

object OpinionReporterProxy : OpinionReporter {
    override fun report(article: Article?,
                        source: String?,
                        result: String?,
                        extraInfo: EventParamHelper?,
                        jsonString: String?) {

        ServiceLocator.get(OpinionReporter::class.java)
                .report(article, source, result, extraInfo, jsonString)
    }
}
