package com.ss.android.application.social.view.v1

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The sign-in screen of the sign-in dialog and page: the phone sign-up view (in the style of the
 * login type) with the other platforms' buttons, above it the error line, the
 * progress bar and the image captcha the server asks for.
 */
class SignInView(private val context: Context, loginType: Int, private val sourceTag: String?) {

    private val errorView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.k14_sign_in_error))
        visibility = View.GONE
    }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        visibility = View.GONE
    }
    private val captchaView = ImageView(context).apply { visibility = View.GONE }
    private val signUpView: BaseSignUpView = BuzzSignUpView(context).apply { setLayoutStyle(loginType) }

    val contentView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(errorView)
        addView(progressBar)
        addView(captchaView)
        addView(signUpView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private var presenter: RegisterContract.LoginPresenter? = null

    fun setOnCloseRequest(action: () -> Unit) = signUpView.setOnDismissListener(action)

    /** The event params of the sign-in, with where it was started from. */
    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        sourceTag?.let { eventParamHelper.putString("source_tag", it) }
    }

    fun setPresenter(presenter: RegisterContract.LoginPresenter) {
        this.presenter = presenter
    }

    fun hideHint() {
        signUpView.findViewById<View>(R.id.account_login_hint_tv)?.visibility = View.GONE
    }

    /** While loading the sign-in button takes no clicks. */
    fun setLoading(loading: Boolean) {
        signUpView.findViewById<View>(R.id.account_login_sign_in_button)?.isEnabled = !loading
    }

    fun updateProgress(progress: Int, total: Int) {
        progressBar.max = total
        progressBar.progress = progress
        progressBar.visibility = if (total > 0 && progress < total) View.VISIBLE else View.GONE
    }

    /** Shows the Base64 image captcha; null (or an unreadable one) hides it. */
    fun setCaptcha(captcha: String?) {
        val bytes = captcha?.let { runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull() }
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        captchaView.setImageBitmap(bitmap)
        captchaView.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }

    fun setErrorMsg(errorMsg: String?) {
        errorView.text = errorMsg
        errorView.visibility = if (errorMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the message of the string resource [errorCode]. */
    fun setErrorMsg(errorCode: Int) = setErrorMsg(context.getString(errorCode))

    fun onLoadStart() = setErrorMsg(null as String?)

    fun bindPresenter(presenter: RegisterContract.LoginPresenter) {
        this.presenter = presenter
        signUpView.bindRegisterState(presenter)
    }

    /** The screen has one step, so back is left to its host. */
    fun consumesBack(): Boolean = false
}
