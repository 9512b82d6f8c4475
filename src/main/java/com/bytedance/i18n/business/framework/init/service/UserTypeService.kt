package com.bytedance.i18n.business.framework.init.service

/** Tells whether the user of this install is new to the app. */
interface UserTypeService {
    /** True while the app was installed less than a day ago. */
    val isNewUser: Boolean
}
