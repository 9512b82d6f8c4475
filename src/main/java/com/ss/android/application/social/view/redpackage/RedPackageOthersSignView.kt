/*
 * RedPackageOthersSignView is a ConstraintLayout that inflates its own layout of social login
 * buttons. registerClickListener must run after construction, because it sends taps on each button
 * to the matching LoginPresenter login call. Three buttons get an explicit 500 ms debounce
 * interval, and the TikTok button uses ViewClickBinder's overload without one.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.uilib.base.ViewClickBinder

import kotlinx.android.synthetic.main.buzz_others_sign_view_red_package.view.*

class RedPackageOthersSignView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this as root attaches the children here, so the synthetic account_login_*
        // references can find them.
        View.inflate(context, R.layout.buzz_others_sign_view_red_package, this)

    }

    fun registerClickListener(presenter: RegisterContract.LoginPresenter) {
        // Facebook
        setOnFbClickListener { presenter.loginWithFacebook() }
        // Google
        setOnGoogleClickListener { presenter.loginWithGoogle() }
        // Twitter
        setOnTwitterClickListener { presenter.loginWithTwitter() }
        // TikTok
        setOnTikTokClickListener { presenter.loginWithTikTok() }
    }

    fun setOnFbClickListener(action: (View) -> Unit) {
        // 500L is passed as the debounce interval for this button.
        ViewClickBinder.setOnDebounceClickListener(account_login_fb, 500L, action)
    }

    fun setOnGoogleClickListener(action: (View) -> Unit) {
        ViewClickBinder.setOnDebounceClickListener(account_login_google, 500L, action)
    }

    fun setOnTwitterClickListener(action: (View) -> Unit) {
        ViewClickBinder.setOnDebounceClickListener(account_login_twitter, 500L, action)
    }

    fun setOnTikTokClickListener(action: (View) -> Unit) {
        // No interval is passed, so ViewClickBinder's own default applies to this button.
        ViewClickBinder.setOnDebounceClickListener(account_login_tiktok, action)
    }

}
