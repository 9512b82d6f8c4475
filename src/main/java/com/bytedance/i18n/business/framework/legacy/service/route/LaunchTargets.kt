package com.bytedance.i18n.business.framework.legacy.service.route

/** Screens a page can ask to be started through `AppUrlUtils.buildLaunchIntent`, by class name. */
object LaunchTargets {
    /** The main page with the bottom tabs. */
    const val MAIN_ACTIVITY = "com.ss.android.application.app.mainpage.BottomTabMainActivity"
}
