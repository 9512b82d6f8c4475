/*
 * Network-backed LoginManager. The two async calls run on the API thread pool in GlobalScope and
 * parse a BaseResp envelope with Gson. They reject a 403 permission status, reject an unsuccessful
 * envelope, and unwrap the data. Neither returned Deferred fails with an Exception: profile
 * updates fall back to code -1 with the error message, and captcha refresh falls back to null.
 * Captcha refresh records its URL in requestedUrls, which isCaptchaUrl reads. Phone codes are
 * delegated to the account service.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.common.utility.NetworkClient
import com.bytedance.sdk.account.f.b.a.h
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.account.AccountService
import com.ss.android.application.social.account.client.network.NetworkHelper
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.ConfigKey
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.getErrorMessage
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class LoginManagerImpl : LoginManager {
    private val networkHelper: NetworkHelper = NetworkHelper.getInstance()
    private val config: ApiConfig = com.bytedance.i18n.locator.ServiceLocator.get(ConfigKey::class.java).getApiConfig()
    private val accountService = com.bytedance.i18n.locator.ServiceLocator.get(AccountService::class.java)
    private val networkClient: NetworkClient = NetworkClient.getDefault()
    /**
     * Written by reqChangeImgCaptcha and read by isCaptchaUrl. The URL is host plus a fixed path,
     * so the set holds one entry per host however often the refresh runs.
     */
    private val requestedUrls = mutableSetOf<String>()

    override fun isCaptchaUrl(url: String): Boolean = requestedUrls.contains(url)

    /**
     * The result carries either the server data or a synthetic failure whose isSuccess() is false.
     */
    override fun updateUserInfoAsync(loginUserInfo: LoginManager.LoginUserInfo): Deferred<LoginManager.UpdateUserInfoResp> {
        return GlobalScope.async(ThreadPools.apiExecutor) {
            val url = this@LoginManagerImpl.networkHelper.getUpdateUserInfoUrl()
            try {
                // post exists on AbsNetworkClient, so the default client is cast; a failed cast
                // throws and is handled by the catch below.
                val res = (this@LoginManagerImpl.networkClient as AbsNetworkClient).post(
                    url,
                    GsonProvider.getDefaultGson().toJson(loginUserInfo),
                    null
                )
                val resp: BaseResp<LoginManager.UpdateUserInfoResp> =
                    GsonProvider.getDefaultGson().fromJson(res, object : TypeToken<BaseResp<LoginManager.UpdateUserInfoResp>>() {}.type)
                // The 403 permission check comes before the general success check.
                if (resp.getPermissionStatus() == 403) {
                    throw ForbiddenException(resp.getPermissionStatus())
                }
                if (!resp.isSuccess()) {
                    // Keeps the error code and the raw response, parsed again as JSON.
                    throw ServerRespException(resp.getErrorCode(), json = JsonParser().parse(res))
                }
                // A successful envelope with no data throws here and ends in the -1 fallback.
                resp.getData()!!
            } catch (e: Exception) {
                e.printStackTrace()
                LoginManager.UpdateUserInfoResp(-1, null, e.getErrorMessage())
            }
        }
    }

    override fun sendPhoneCode(
        context: Context,
        phone: PhoneNum,
        captcha: String?,
        type: Int,
        callback: h
    ) {
        // The phone is passed as its toString form, with a fixed 0 as the fifth argument; results
        // reach the caller only through callback.
        accountService.requestPhoneCode(context, phone.toString(), captcha, type, 0, callback)
    }

    override fun reqChangeImgCaptcha(): Deferred<LoginManager.CaptchaResp?> {
        return GlobalScope.async(ThreadPools.apiExecutor) {
            val url = this@LoginManagerImpl.config.getHost() + "/passport/mobile/refresh_captcha/"
            // The URL is recorded before the request, so isCaptchaUrl recognises it even when the
            // request fails.
            requestedUrls.add(url)
            try {
                val res = this@LoginManagerImpl.networkClient.a(url)
                val resp: BaseResp<LoginManager.CaptchaResp> =
                    GsonProvider.getDefaultGson().fromJson(res, object : TypeToken<BaseResp<LoginManager.CaptchaResp>>() {}.type)
                if (resp.getPermissionStatus() == 403) {
                    throw ForbiddenException(resp.getPermissionStatus())
                }
                if (!resp.isSuccess()) {
                    throw ServerRespException(resp.getErrorCode(), json = JsonParser().parse(res))
                }
                resp.getData()!!
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including 403, a server error or missing data, yields null rather
                // than an exception.
                null
            }
        }
    }
}
