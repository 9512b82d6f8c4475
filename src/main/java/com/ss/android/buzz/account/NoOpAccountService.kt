/*
 * An AccountService that always reports no session. isLoggedIn and isExpired return false, the
 * user ID and timeout are 0, and the dialog and phone-code calls do nothing.
 */
package com.ss.android.buzz.account

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class NoOpAccountService : AccountService {
    override val timeoutMs: Long = 0L

    override fun isLoggedIn(): Boolean {
        return false
    }

    /**
     * The returned Deferred is never completed here, so awaiting it suspends until the caller's
     * coroutine is cancelled. The same holds for verifyCodeAsync.
     */
    override suspend fun loginAsync(activity: AppCompatActivity?, loginFrom: String?): Deferred<Boolean> {
        return CompletableDeferred()
    }

    override suspend fun verifyCodeAsync(activity: AppCompatActivity?, loginFrom: String?, timeoutMs: Int): Deferred<Boolean> {
        return CompletableDeferred()
    }

    override fun getUserID(): Long {
        return 0L
    }

    /**
     * actionBlock is never invoked.
     */
    override fun showLoginDialog(context: AppCompatActivity?, loginFrom: String, actionBlock: () -> Unit) {
    }

    override fun isExpired(requestTime: Long): Boolean {
        return false
    }

    override fun requestPhoneCode(
        context: android.content.Context,
        phone: String,
        captcha: String?,
        type: Int,
        unbindExist: Int,
        callback: com.bytedance.sdk.account.f.b.a.h
    ) {
        // No account server is reached, so no code is sent and the callback hears nothing.
    }
}
