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
}
