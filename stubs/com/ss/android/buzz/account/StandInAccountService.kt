// Stand-in for the account SDK behind AccountService: the account is the app's SpipeData, signing in goes through
// the app's sign-in dialog (whose platforms sign in through StandInSignIn), and phone codes are asked of the API
// server's /passport/mobile/send_code/.
package com.ss.android.buzz.account

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.account.f.b.a.h
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.spipe.LoginManager
import com.ss.android.buzz.social.StandInSignIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class StandInAccountService : AccountService {
    override val timeoutMs: Long = 60_000L

    override fun isLoggedIn(): Boolean = SpipeData.getInstance().isLogin

    override fun getUserID(): Long = SpipeData.getInstance().userId

    override suspend fun verifyCodeAsync(observer: AppCompatActivity?, phone: String?, cc: Int): Deferred<Boolean> =
        CompletableDeferred(isLoggedIn())

    override suspend fun loginAsync(observer: AppCompatActivity?, source: String?): Deferred<Boolean> =
        if (observer == null) CompletableDeferred(isLoggedIn()) else LoginManager.loginAsync(observer, source ?: "", 0)

    override fun showLoginDialog(activity: AppCompatActivity?, source: String, resultCallback: () -> Unit) {
        if (activity == null) return
        LoginManager.loginWithDialog(activity, source, 0, object : AccountService.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) resultCallback()
            }
        })
    }

    override fun isExpired(targetTime: Long): Boolean = System.currentTimeMillis() - targetTime > timeoutMs

    override fun requestPhoneCode(context: Context, phone: String, captcha: String?, type: Int, unbindExist: Int, callback: h) =
        StandInSignIn.sendCode(phone, type, captcha) { retryTime, errorCode, message ->
            if (retryTime >= 0) callback.onSuccess(retryTime) else callback.onError(errorCode, message)
        }
}
