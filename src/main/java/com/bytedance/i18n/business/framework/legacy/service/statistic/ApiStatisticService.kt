package com.bytedance.i18n.business.framework.legacy.service.statistic

import android.content.Context
import com.ss.android.framework.statistic.ApiEvent

/** Takes the record of one API call (success or failure) for the app's API statistics. */
interface ApiStatisticService {
    fun onApiEvent(context: Context?, event: ApiEvent)
}
