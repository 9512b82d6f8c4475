/*
 * Shows the sign-in screen in its own activity. onCreate builds a BuzzLoginPresenter for login
 * type 2 with the source from the intent, and a SignInView that draws the screen. The activity is
 * the presenter's view and forwards each of its calls to SignInView. onLoginResult finishes with
 * RESULT_OK once a user is returned and SpipeData is signed in. The callback given to start is
 * held statically. onDestroy tells it SpipeData's sign-in state only when the page is finishing,
 * so it hears both a sign-in and the user closing the page.
 */
package com.ss.android.application.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.view.v1.SignInView
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The sign-in page: the sign-in screen (phone and platforms) on a page of its own. It finishes with
 * RESULT_OK once somebody is signed in.
 */
class TopBuzzSignInActivity : AppCompatActivity(), RegisterContract.View<RegisterContract.LoginPresenter> {

    private lateinit var signInView: SignInView

    override lateinit var presenter: RegisterContract.LoginPresenter

    override var hintEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the source is "sign_in_page".
        val source = intent.getStringExtra(EXTRA_SOURCE) ?: "sign_in_page"
        presenter = BuzzLoginPresenter.create(this).apply {
            eventParamHelper = EventParamHelper(TopBuzzSignInActivity::class.java.simpleName)
            setSource(source)
            setRegisterView(this@TopBuzzSignInActivity)
            setLoginType(2)
        }
        signInView = SignInView(this, 2, source).also {
            // Closing goes through finish, so onDestroy still tells the callback false.
            it.setOnCloseRequest { finish() }
            it.setPresenter(presenter)
        }
        setContentView(signInView.contentView)
        presenter.start()
        presenter.refresh()
        signInView.bindPresenter(presenter)
    }

    override fun onDestroy() {
        // onCreate may fail before presenter is set, and reading an unset lateinit field would
        // throw.
        if (::presenter.isInitialized) {
            presenter.stop()
        }
        // A destroy for a configuration change does not finish the page, so the callback stays for
        // the recreated page.
        if (isFinishing) {
            pendingCallback?.onResult(SpipeData.getInstance().isLogin)
            pendingCallback = null
        }
        super.onDestroy()
    }

    override fun getCtx(): Context = this

    override fun setLoading(loading: Boolean) = signInView.setLoading(loading)

    override fun updateProgress(progress: Int, total: Int) = signInView.updateProgress(progress, total)

    override fun setCaptcha(captcha: String?) = signInView.setCaptcha(captcha)

    override fun setErrorMsg(errorMsg: String?) = signInView.setErrorMsg(errorMsg)

    override fun setErrorMsg(errorCode: Int) = signInView.setErrorMsg(errorCode)

    /**
     * Error codes are ignored; the screen's text comes through setErrorMsg.
     */
    override fun setErrorCode(errorCode: Int) = Unit

    override fun setShowLoading(show: Boolean) = signInView.setLoading(show)

    override fun onLoadStart() = signInView.onLoadStart()

    override fun isBackConsumed(): Boolean = signInView.consumesBack()

    /** Closes the page once somebody is signed in; otherwise the screen keeps the message shown. */
    override fun onLoginResult(isNewUser: Boolean, resId: Int, accountUser: AccountUser?) {
        // Both must hold: if a user is returned but SpipeData is not signed in yet, the page stays
        // open.
        if (accountUser != null && SpipeData.getInstance().isLogin) {
            signInView.onSignedIn()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val EXTRA_SOURCE = "source"

        private var pendingCallback: SignInCallback? = null

        /** Opens the page for [loginFrom] with [helper]'s event parameters; [callback] hears how it ended. */
        @JvmStatic
        fun start(context: Context, helper: EventParamHelper?, loginFrom: String, callback: SignInCallback?) {
            // A second start before the page closes replaces this callback, which then hears
            // nothing.
            pendingCallback = callback
            val intent = Intent(context, TopBuzzSignInActivity::class.java).putExtra(EXTRA_SOURCE, loginFrom)
            // The event parameters travel as extras beside the source.
            helper?.let { intent.putExtras(it.toBundle(Bundle())) }
            if (context !is Activity) {
                // A context that is not an activity can start an activity only in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
