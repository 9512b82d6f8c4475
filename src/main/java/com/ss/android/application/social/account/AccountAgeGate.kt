package com.ss.android.application.social.account

import com.ss.android.framework.statistic.params.EventParamHelper

/** The sign-in age gate: whether it is on, asking the user's birthday, and sending it to the server. */
interface AccountAgeGate {
    fun isAgeGateEnabled(): Boolean

    fun postBirthDay(birthday: String)

    /** Asks the birthday on the top page; [callback] gets it as "yyyy-MM-dd", [cancelCallBack] a cancel. */
    fun showAgeGate(
        eventParamHelper: EventParamHelper,
        cancelCallBack: () -> Unit,
        callback: (String) -> Unit,
        layoutStyle: Int
    )
}
