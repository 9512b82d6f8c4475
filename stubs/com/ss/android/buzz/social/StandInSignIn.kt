// Stand-in for the sign-in SDK's client (platform sign-in, phone codes): no platform SDK runs here, so it asks the
// app's API server for this device's account (/passport/...) and signs that account in through the app's own path.
package com.ss.android.buzz.social

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.spipe.LoginStateListener
import com.ss.android.application.social.account.business.model.account.SocialAccountModel
import com.ss.android.network.NetworkClient
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.Executors

object StandInSignIn {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "stand-in-sign-in").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    /** Signs in with [platform] ("google", "facebook", ...); [done] hears on the main thread whether it did. */
    fun login(platform: String, done: (Boolean) -> Unit) =
        request("/passport/auth/login/", mapOf("platform" to platform)) { answer -> done(answer != null && signIn(answer, platform)) }

    /** Asks the server to send a code to [mobile]; [done] hears the wait before a resend (s), or -1 and why. */
    fun sendCode(mobile: String, type: Int, captcha: String?, done: (Int, Int, String?) -> Unit) =
        request("/passport/mobile/send_code/", mapOf("mobile" to mobile, "type" to type.toString(), "captcha" to (captcha ?: ""))) { answer ->
            if (answer?.optString("message") == "success") done(answer.optJSONObject("data")?.optInt("retry_time") ?: 0, 0, null)
            else done(-1, answer?.optInt("error_code", -1) ?: -1, errorOf(answer))
        }

    private fun signIn(answer: JSONObject, platform: String): Boolean {
        val user = answer.optJSONObject("data")
        if (answer.optString("message") != "success" || user == null || user.optLong("user_id") <= 0) return false
        val name = user.optString("screen_name").ifEmpty { user.optString("name") }
        SpipeData.getInstance().onLogin(user.optLong("user_id"), name, user.optString("avatar_url"), user.optString("description"), platform)
        ServiceLocator.get(LoginStateListener::class.java)
            .onLoginSuccess(SocialAccountModel(user.optLong("user_id"), name, user.optString("avatar_url"), platform))
        return true
    }

    private fun errorOf(answer: JSONObject?): String? =
        answer?.optJSONObject("data")?.optString("description")?.ifEmpty { null } ?: answer?.optString("message")

    private fun request(path: String, form: Map<String, String>, done: (JSONObject?) -> Unit) {
        val scheme = UrlGlobals.scheme ?: "https"
        val url = "$scheme://${UrlGlobals.baseHost ?: "localhost"}" + (if (UrlGlobals.port > 0) ":${UrlGlobals.port}" else "") + path
        val body = form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        executor.execute {
            val answer = try {
                JSONObject(NetworkClient.getInstance().post(url, body, null))
            } catch (e: Exception) {
                null
            }
            main.post { done(answer) }
        }
    }
}
