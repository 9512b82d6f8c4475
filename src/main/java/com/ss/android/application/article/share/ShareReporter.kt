package com.ss.android.application.article.share

import com.ss.android.application.article.share.base.ShareConfigHolder

/** Whether shares may go out to social apps: found through ServiceLocator. */
interface ShareReporter {
    fun isOutShareEnabled(): Boolean
}

/** The registered [ShareReporter]: out shares are on once the user authorized sharing to social apps. */
class DefaultShareReporter : ShareReporter {
    override fun isOutShareEnabled(): Boolean = ShareConfigHolder.getInstance().isAuthorized()
}
