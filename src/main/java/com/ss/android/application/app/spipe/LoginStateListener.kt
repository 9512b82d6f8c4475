package com.ss.android.application.app.spipe

import com.ss.android.application.social.account.business.model.account.SocialAccountModel
import com.ss.android.application.social.account.business.model.callback.LoginCallback

/**
 * Login outcomes and account changes; success and account change both carry the account.
 */
interface LoginStateListener {
    fun onLoginCancel()
    fun onLoginSuccess(accountModel: SocialAccountModel)

    /** Registers [callback] to hear every later login: onSuccess on each success, onError on a cancel. */
    fun onLoginSuccess(callback: LoginCallback)
    fun runAfterLogin(actionBlock: () -> Unit)
    fun onLogout()
    fun onAccountChanged(accountModel: SocialAccountModel)
}
