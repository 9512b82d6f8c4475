/*
 * Contract for login-related network work, plus the Gson models it exchanges. Callers update
 * profile fields asynchronously and read an UpdateUserInfoResp. They request a phone verification
 * code through a callback, and refresh an image captcha. isCaptchaUrl lets callers tell whether a
 * URL is one the captcha refresh used.
 */
package com.ss.android.buzz.login

import android.content.Context
import com.bytedance.sdk.account.f.b.a.h
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.login.common.PhoneNum
import kotlinx.coroutines.Deferred

interface LoginManager {
    fun updateUserInfoAsync(loginUserInfo: LoginUserInfo): Deferred<UpdateUserInfoResp>

    fun sendPhoneCode(
        context: Context,
        phone: PhoneNum,
        captcha: String?,
        type: Int,
        callback: h
    )

    fun reqChangeImgCaptcha(): Deferred<CaptchaResp?>

    /**
     * True when the url was used by reqChangeImgCaptcha in the implementation.
     */
    fun isCaptchaUrl(url: String): Boolean

    class CaptchaResp(
        @SerializedName("captcha") val imgCaptcha: String = ""
    )


    /**
     * Request body for profile updates; the fields are private, so they are only read through Gson
     * serialization, and null fields are left out by Gson's defaults.
     */
    class LoginUserInfo(
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("mobile")
        private val mobile: String? = null,
        @SerializedName("gender")
        private val gender: String? = null,
        @SerializedName("avatar_uri")
        private val avatarUri: String? = null
    )

    class UpdateUserInfoResp(@SerializedName("code") private val code: Int?,
                             @SerializedName("extra") val extra: ValidationExtra?,
                             @SerializedName("message") private val message: String?
    ) {
        /**
         * Success only when the code is present and exactly 0; null, -1 or any other value gives
         * false.
         */
        fun isSuccess(): Boolean {
            return code != null && code == 0
        }

        /**
         * Per-field validation results from the server; only the name and avatar messages are
         * readable from outside.
         */
        class ValidationExtra {
            @SerializedName("name_result")
            private var nameResult: Boolean? = null
            @SerializedName("name_message")
            var nameErrorMessage: String? = null
                private set
            @SerializedName("description_result")
            private var descriptionResult: Boolean? = null
            @SerializedName("description_message")
            private var descriptionErrorMessage: String? = null
            @SerializedName("avatar_result")
            private var avatarResult: Boolean? = null
            @SerializedName("avatar_message")
            var avatarErrorMessage: String? = null
                private set
        }

        companion object
    }
}
