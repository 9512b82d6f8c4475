/*
 * A LoginService that does nothing: loginWithCallback falls back to the interface's empty default,
 * so the callback is never called, and loginWithAction never runs the action.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.ss.android.framework.statistic.params.EventParamHelper

internal class NoOpLoginService : LoginService {
    override fun loginWithCallback(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback) {
        super.loginWithCallback(context, loginFrom, eventParams, callback)
    }

    override fun loginWithAction(context: FragmentActivity, loginFrom: String, actionBlock: () -> Unit) {

    }
}
