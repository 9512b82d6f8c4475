package com.ss.android.application.social

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

/** This build has no social-share SDK: no link is one of its share links, and none is shared. */
class NoSocialShareChecker : SocialShareChecker {
    override fun canHandleUrl(url: String): Boolean = false

    override fun canHandleShare(context: Context, eventParamHelper: EventParamHelper): Boolean = false
}
