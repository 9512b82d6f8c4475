package com.ss.android.buzz.account.login

import com.bytedance.i18n.business.framework.init.service.ResultCallback

/** Hears whether a login asked for by a page succeeded; a login handler reports it as its result. */
interface LoginCallback : ResultCallback {
    fun onLoginResult(success: Boolean)

    override fun onResult(result: Boolean) = onLoginResult(result)
}
