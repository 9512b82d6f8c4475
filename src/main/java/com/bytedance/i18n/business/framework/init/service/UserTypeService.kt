package com.bytedance.i18n.business.framework.init.service

/** Whether the person using this install is new (still on the first launch). Found through ServiceLocator. */
interface UserTypeService {
    val isNewUser: Boolean
}
