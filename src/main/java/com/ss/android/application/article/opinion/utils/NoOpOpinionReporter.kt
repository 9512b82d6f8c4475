/*
 * Implements OpinionReporter by accepting every report and doing nothing with it. It can stand
 * wherever a reporter is required but no event should be sent.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpOpinionReporter : OpinionReporter {
    override fun report(article: Article?,
                        source: String?,
                        result: String?,
                        extraInfo: EventParamHelper?,
                        jsonString: String?) {
        // 空实现
    }
}
