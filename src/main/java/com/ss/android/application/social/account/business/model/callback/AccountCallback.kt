package com.ss.android.application.social.account.business.model.callback

/**
 * Result of an account request such as binding or unbinding a platform.
 */
interface AccountCallback {
    fun onSuccess()

    /** [error] is the server's error code; [errorMessage] its text, if any. */
    fun onFailure(error: Int, errorMessage: String?)
}
