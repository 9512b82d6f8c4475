/*
 * Implements LoginService by passing both calls to the LoginManager singleton with the same
 * arguments. The interface's checkLogin and ensureLogin defaults call loginWithCallback, so they
 * reach LoginManager too.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.ss.android.framework.statistic.params.EventParamHelper

internal class LoginDelegate : LoginService {
    private val manager = LoginManager

    override fun loginWithCallback(context: Context, loginFrom: String, eventParams: EventParamHelper?, callback: ResultCallback) {
        manager.loginWithCallback(context, loginFrom, eventParams, callback)
    }

    override fun loginWithAction(context: FragmentActivity, loginFrom: String, actionBlock: () -> Unit) {
        manager.loginWithAction(context, loginFrom, actionBlock)
    }
}
