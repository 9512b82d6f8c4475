/*
 * Supplies ShareAction instances: this implementation ignores all its arguments and always returns
 * a new NoOpShareAction.
 */
package com.ss.android.application.article.share.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareListener

/**
 * 该类负责生成 [ShareAction]
 *
 * 默认不进行分享
 */
class DefaultShareActionFactory : ShareActionFactory{

    override fun createShareAction(
            eventParamHelper: EventParamHelper,
            activity: Activity,
            article: Article?,
            shareListener: ShareListener?
    ): ShareAction = NoOpShareAction()
}
