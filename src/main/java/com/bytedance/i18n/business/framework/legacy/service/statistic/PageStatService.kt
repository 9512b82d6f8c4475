package com.bytedance.i18n.business.framework.legacy.service.statistic

import android.content.Context

/** Page statistics: hears each page enter and leave. Found through ServiceLocator. */
interface PageStatService {
    fun onPageEnter(context: Context, id: String)
    fun onPageLeave(context: Context, id: String)
}
