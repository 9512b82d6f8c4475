package com.bytedance.i18n.business.mainpage.service

import android.app.Activity
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.ss.android.application.app.core.AppCore

/**
 * The app's main page (the launcher with its bottom tabs) as other pages see it: whether it is
 * running, and which activity it is.
 */
object MainPageService {

    /** The running main page, or null when it is not started (or finishing). */
    @JvmStatic
    fun getMainActivity(): Activity? =
        AppCore.getInstance().activityTracker.find(TopBuzzRouter.instance.getMainActivityClass())

    /** A tap that comes from no running page (none, or one that is finishing) opens nothing. */
    @JvmStatic
    fun shouldIntercept(activity: Activity?): Boolean = activity == null || activity.isFinishing
}
