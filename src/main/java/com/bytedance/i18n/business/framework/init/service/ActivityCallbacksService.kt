package com.bytedance.i18n.business.framework.init.service

import android.app.Application

/**
 * Gives the activity lifecycle callbacks that the Application registers while it starts; found
 * through ServiceLocator.
 */
interface ActivityCallbacksService {
    fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks
}
