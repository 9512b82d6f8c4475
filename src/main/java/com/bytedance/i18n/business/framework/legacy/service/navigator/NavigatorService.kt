package com.bytedance.i18n.business.framework.legacy.service.navigator

import android.app.Activity

/** Opens places outside the app. */
interface NavigatorService {
    /** Shows [keyword] on a map app. */
    fun openMap(activity: Activity, keyword: String?)
}
