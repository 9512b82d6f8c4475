package com.ss.android.application.social.account.business.model.callback

/** Hears how a login ends: onSuccess, or onError with a status and message. */
interface LoginCallback {
    fun onError(status: Int, message: String?)
    fun onSuccess()
}
