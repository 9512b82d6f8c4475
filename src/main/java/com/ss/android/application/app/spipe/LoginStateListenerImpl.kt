package com.ss.android.application.app.spipe

import com.ss.android.application.social.account.business.model.account.SocialAccountModel
import com.ss.android.application.social.account.business.model.callback.LoginCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's login state hub: callbacks registered with onLoginSuccess(LoginCallback) hear each
 * login (a cancel reaches them as onError with [STATUS_CANCELLED]); actions of runAfterLogin wait
 * for the next login and are dropped on a cancel or logout.
 */
class LoginStateListenerImpl : LoginStateListener {
    private val callbacks = CopyOnWriteArrayList<LoginCallback>()
    private val pendingActions = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    var currentAccount: SocialAccountModel? = null
        private set

    override fun onLoginSuccess(callback: LoginCallback) {
        callbacks.addIfAbsent(callback)
    }

    override fun onLoginSuccess(accountModel: SocialAccountModel) {
        currentAccount = accountModel
        callbacks.forEach { it.onSuccess() }
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }
    }

    override fun onLoginCancel() {
        pendingActions.clear()
        callbacks.forEach { it.onError(STATUS_CANCELLED, "login cancelled") }
    }

    override fun runAfterLogin(actionBlock: () -> Unit) {
        pendingActions.add(actionBlock)
    }

    override fun onLogout() {
        currentAccount = null
        pendingActions.clear()
    }

    override fun onAccountChanged(accountModel: SocialAccountModel) {
        currentAccount = accountModel
    }

    companion object {
        const val STATUS_CANCELLED = -1
    }
}
