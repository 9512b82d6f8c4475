package com.bytedance.i18n.business.framework.legacy.service.sdk

import android.app.Application

/** Sets up the SDKs that every process uses. Found through ServiceLocator. */
interface SdkInitService {
    fun init(application: Application)
}
