/*
 * LoginManager that performs no work. updateUserInfoAsync resolves to code -1, so isSuccess() is
 * false. reqChangeImgCaptcha resolves to null, sendPhoneCode never calls its callback, and
 * isCaptchaUrl is always false.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.sdk.account.f.b.a.h
import com.ss.android.buzz.login.common.PhoneNum
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class NoopLoginManager : LoginManager {
    override fun updateUserInfoAsync(loginUserInfo: LoginManager.LoginUserInfo): Deferred<LoginManager.UpdateUserInfoResp> =
        GlobalScope.async { LoginManager.UpdateUserInfoResp(-1, null, null) }

    override fun reqChangeImgCaptcha(): Deferred<LoginManager.CaptchaResp?> = GlobalScope.async { null }

    override fun sendPhoneCode(
        context: Context,
        phone: PhoneNum,
        captcha: String?,
        type: Int,
        callback: h
    ) {
    }

    override fun isCaptchaUrl(url: String): Boolean = false
}
