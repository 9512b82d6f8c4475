package com.bytedance.i18n.business.framework.init.service

import android.app.Activity

/** The activity of the other flavor's main page, which opens a pushed detail on top of itself. */
interface LegacyActivityProvider {
    fun getActivityClass(): Class<out Activity>
}
