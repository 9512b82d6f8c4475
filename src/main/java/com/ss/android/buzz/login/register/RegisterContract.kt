package com.ss.android.buzz.login.register

import android.content.Context
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.model.callback.AccountCallback
import com.ss.android.coremodel.Platform
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The sign-up and sign-in screens and the presenters behind them.
 */
interface RegisterContract {

    /**
     * A screen that signs the user in: it shows what its [presenter] reports.
     */
    interface View<P : Presenter> {
        var presenter: P

        /** Whether the screen shows the sign-in hint. */
        var hintEnabled: Boolean

        fun getCtx(): Context

        fun setLoading(loading: Boolean)

        fun updateProgress(progress: Int, total: Int)

        /** Shows the image captcha the server asked for; null clears it. */
        fun setCaptcha(captcha: String?)

        fun setErrorMsg(errorMsg: String?)

        fun setErrorMsg(errorCode: Int)

        /** Takes the server's error code, for screens that react to particular codes. */
        fun setErrorCode(errorCode: Int)

        fun setShowLoading(show: Boolean)

        fun onLoadStart()

        /** Whether the screen used a back press itself, for example to leave an inner step. */
        fun isBackConsumed(): Boolean

        /** The sign-in ended: [resId] is the message to show (0 for none), [accountUser] the signed-in user. */
        fun onLoginResult(isNewUser: Boolean, resId: Int, accountUser: AccountUser?)
    }

    /**
     * Binds and unbinds the user's third-party accounts.
     */
    interface Presenter {
        /** Where the login was started from, sent with the login events. */
        var loginFrom: String

        /** The event params sent with the login events. */
        var eventParamHelper: EventParamHelper?

        fun bindPlatform(platform: Platform)

        fun unbindPlatform(platform: Platform, callback: AccountCallback)
    }

    /**
     * Drives a sign-in screen: set up with the setters, then [start]ed, [refresh]ed and [stop]ped
     * with the screen.
     */
    interface LoginPresenter : Presenter {
        fun setExtraParams(extraParams: MutableMap<String, Any>)

        fun setSource(source: String)

        fun setRegisterView(view: View<LoginPresenter>)

        fun setLoginType(loginType: Int)

        fun start()

        fun refresh()

        fun stop()

        fun loginWithFacebook()

        fun loginWithGoogle()

        fun loginWithTwitter()

        fun loginWithTikTok()
    }
}
