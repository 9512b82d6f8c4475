/*
 * A row of third-party sign-in icons that inflates its own layout when it is built. bindPresenter
 * then sends each icon's tap to the matching presenter login method. Facebook, Google and Twitter
 * are bound through bindIntervalClickListener with a 500L interval, while TikTok uses plain
 * bindClickListener. This class adds no listeners until bindPresenter is called.
 */
package com.ss.android.application.social.view.v1

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract.LoginPresenter
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.bindClickListener
import com.ss.android.uilib.base.bindIntervalClickListener

class BuzzOthersSignView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attributeSet: android.util.AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
    init {
        // The view inflates with itself as the root, so the children attach to this
        // ConstraintLayout and the findViewById lookups below can find them.
        View.inflate(context, R.layout.buzz_others_sign_view, this)
    }

    /**
     * Each icon maps to exactly one presenter method, and the presenter is captured in the
     * lambdas.
     */
    fun bindPresenter(presenter: LoginPresenter) {
        setOnFbClickListener { presenter.loginWithFacebook() }
        setOnGoogleClickListener { presenter.loginWithGoogle() }
        setOnTwitterClickListener { presenter.loginWithTwitter() }
        setOnTikTokClickListener { presenter.loginWithTikTok() }
    }

    private fun setOnFbClickListener(listener: (View) -> Unit) {
        findViewById<IconFontImageView>(R.id.account_login_fb).bindIntervalClickListener(500L, listener)
    }

    private fun setOnGoogleClickListener(listener: (View) -> Unit) {
        findViewById<IconFontImageView>(R.id.account_login_google).bindIntervalClickListener(500L, listener)
    }

    private fun setOnTwitterClickListener(listener: (View) -> Unit) {
        findViewById<IconFontImageView>(R.id.account_login_twitter).bindIntervalClickListener(500L, listener)
    }

    /**
     * Unlike the other three icons, TikTok gets no interval argument.
     */
    private fun setOnTikTokClickListener(listener: (View) -> Unit) {
        findViewById<SSImageView>(R.id.account_login_tiktok).bindClickListener(listener)
    }

}
