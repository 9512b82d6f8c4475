package com.ss.android.application.app.spipe

import com.ss.android.application.social.account.business.model.account.SocialAccountModel

/**
 * Login outcomes and account changes; success and account change both carry the account.
 */
interface LoginStateListener {
    fun onLoginCancel()
    fun onLoginSuccess(accountModel: SocialAccountModel)
    fun runAfterLogin(actionBlock: () -> Unit)
    fun onLogout()
    fun onAccountChanged(accountModel: SocialAccountModel)
}
