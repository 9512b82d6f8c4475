package com.bytedance.i18n.business.framework.legacy.service.location

import android.app.Application

/** Starts the location SDK. Found through ServiceLocator. */
interface BdLocationService {
    fun init(app: Application)
}
