package com.ss.android.application.app.spipe

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.ss.android.framework.statistic.params.EventParamHelper

interface LoginService {
    /**
     * The default body does nothing, so an implementation that keeps it never calls back.
     */
    fun loginWithCallback(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback){}
    fun loginWithAction(context: FragmentActivity, loginFrom: String, actionBlock: () -> Unit)

    /** The login gate under the name some callers use: the same as [loginWithCallback]. */
    fun checkLogin(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback) =
        loginWithCallback(context, loginFrom, eventParams, callback)

    /** The login gate under the name the JS bridge uses: the same as [loginWithCallback]. */
    fun ensureLogin(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback) =
        loginWithCallback(context, loginFrom, eventParams, callback)
}
