package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.UserTypeService
import com.ss.android.buzz.context.AppLaunchDetector

/** A user is new until a launch after the first one is counted (AppLaunchDetector). */
class UserTypeServiceImpl : UserTypeService {
    override val isNewUser: Boolean
        get() = AppLaunchDetector.launchCount() <= 1
}
