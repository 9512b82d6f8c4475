package com.ss.android.application.ugc

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/** Opens the UGC camera from a link or a notification. */
interface UgcEntryService {
    fun openRecord(activity: AbsActivity, eventParamHelper: EventParamHelper)
}

/** Hands the camera entry to the registered [UgcStarter], clicked by the helper's "ugc_enter_click_by". */
class UgcEntryServiceImpl : UgcEntryService {
    override fun openRecord(activity: AbsActivity, eventParamHelper: EventParamHelper) {
        val clickBy = eventParamHelper.get("ugc_enter_click_by", "")
        ServiceLocator.getService(UgcStarter::class.java).start(activity, clickBy, eventParamHelper)
    }
}
