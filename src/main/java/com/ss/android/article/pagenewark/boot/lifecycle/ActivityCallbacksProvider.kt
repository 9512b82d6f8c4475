/*
 * Provides activity lifecycle callbacks, creating a new AppActivityLifecycleCallbacks instance on
 * every call.
 */
package com.ss.android.article.pagenewark.boot.lifecycle

import android.app.Application
import com.bytedance.i18n.business.framework.init.service.ActivityCallbacksService

class ActivityCallbacksProvider : ActivityCallbacksService {
    override fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks = AppActivityLifecycleCallbacks()
}
