package com.ss.android.buzz.login.register

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.social.account.business.model.callback.AccountCallback
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.master.id.R
import com.ss.android.buzz.social.StandInSignIn
import com.ss.android.coremodel.Platform
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils

/**
 * Drives a sign-in screen. Signing in with a platform is the sign-in SDK's work (its stand-in signs in
 * this device's account); binding one is the account SDK's, which is not part of this build.
 */
class BuzzLoginPresenter private constructor(private val activity: FragmentActivity) : RegisterContract.LoginPresenter {

    override var loginFrom: String = "quick_setup"

    private var view: RegisterContract.View<RegisterContract.LoginPresenter>? = null
    override var eventParamHelper: EventParamHelper? = null
    private var extraParams: MutableMap<String, Any> = mutableMapOf()
    private var loginType = 0
    private var started = false

    override fun setExtraParams(extraParams: MutableMap<String, Any>) {
        this.extraParams = extraParams
    }

    override fun setSource(source: String) {
        loginFrom = source
    }

    override fun setRegisterView(view: RegisterContract.View<RegisterContract.LoginPresenter>) {
        this.view = view
    }

    override fun setLoginType(loginType: Int) {
        this.loginType = loginType
    }

    override fun start() {
        started = true
    }

    /** Clears what the last request left on the screen. */
    override fun refresh() {
        view?.setShowLoading(false)
        view?.setLoading(false)
        view?.setErrorMsg(null as String?)
    }

    override fun stop() {
        started = false
        view?.setShowLoading(false)
    }

    override fun bindPlatform(platform: Platform) = login(platform.name)

    override fun unbindPlatform(platform: Platform, callback: AccountCallback) {
        callback.onFailure(-1, activity.getString(R.string.sign_in_unavailable))
    }

    override fun loginWithFacebook() = login("facebook")

    override fun loginWithGoogle() = login("google")

    override fun loginWithTwitter() = login("twitter")

    override fun loginWithTikTok() = login("tiktok")

    /** Asks the sign-in SDK to sign in with [platform]; the screen hears the signed-in user, or that it failed. */
    private fun login(platform: String) {
        val v = view
        if (v == null) {
            ToastUtils.show(R.string.sign_in_unavailable, Toast.LENGTH_SHORT)
            return
        }
        if (!started || activity.isFinishing) {
            return
        }
        v.onLoadStart()
        v.setShowLoading(true)
        StandInSignIn.login(platform) { signedIn ->
            v.setShowLoading(false)
            if (signedIn) {
                v.onLoginResult(false, 0, SpipeData.getInstance().accountUser)
            } else {
                v.setErrorMsg(R.string.sign_in_unavailable)
                v.onLoginResult(false, R.string.sign_in_unavailable, null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): RegisterContract.LoginPresenter = BuzzLoginPresenter(activity)
    }
}
