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
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.account.f.b.a.h
import com.ss.android.application.social.account.AccountAgeGate
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.buzz.login.LoginManager
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The sign-in screen of the sign-in dialog and page: the phone sign-up view (in the style of the
 * login type) with the other platforms' buttons, above it the error line, the
 * progress bar and the image captcha the server asks for. Next asks a code for the phone number
 * and then shows the code step in its place.
 */
class SignInView(private val context: Context, loginType: Int, private val sourceTag: String?) {

    private val errorView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.sign_in_error))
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

    /** The step that asks for the code sent to the phone; null until a code was sent. */
    private var otpView: BaseEnterOTPView? = null

    init {
        signUpView.setOnSignUpClickListener { sendCode() }
    }

    /** The birthday the age gate was told, sent once somebody is signed in. */
    private var birthday: String? = null

    private val ageGate = ServiceLocator.get(AccountAgeGate::class.java)

    /**
     * Asks the account server for a code to the typed number; once it is sent, the code step shows. Where the age
     * gate is on (enable_login_age_gate), the birthday is asked first.
     */
    private fun sendCode() {
        if (ageGate.isAgeGateEnabled() && birthday == null) {
            ageGate.showAgeGate(EventParamHelper(SignInView::class.java.simpleName), {}, { birthday = it; sendCode() }, 0)
            return
        }
        val phone = signUpView.phoneNum
        setLoading(true)
        ServiceLocator.get(LoginManager::class.java).sendPhoneCode(context, phone, null, CODE_TYPE_LOGIN, object : h() {
            override fun onSuccess(retryTime: Int) {
                setLoading(false)
                setErrorMsg(null as String?)
                showCodeStep(phone)
            }

            override fun onError(errorCode: Int, message: String?) {
                setLoading(false)
                setErrorMsg(message)
            }
        })
    }

    private fun showCodeStep(phone: PhoneNum) {
        val otp = otpView ?: BuzzEnterOTPView(context).also { view ->
            presenter?.let { view.bindRegisterState(it) }
            view.findViewById<View>(R.id.back_btn).setOnClickListener { showSignUpStep() }
            view.findViewById<View>(R.id.send_btn).setOnClickListener { sendCode() }
            otpView = view
        }
        otp.setSendCodeText(context.getString(R.string.code_sent, phone.toString()))
        swap(signUpView, otp)
    }

    private fun showSignUpStep() = otpView?.let { swap(it, signUpView) }

    private fun swap(from: View, to: View) {
        val root = contentView as LinearLayout
        if (from.parent !== root) return
        root.removeView(from)
        root.addView(to, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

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

    /** While loading the sign-in and send buttons take no clicks. */
    fun setLoading(loading: Boolean) {
        signUpView.findViewById<View>(R.id.account_login_sign_in_button)?.isEnabled = !loading
        otpView?.findViewById<View>(R.id.send_btn)?.isEnabled = !loading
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

    /** Somebody signed in here: the age gate's birthday goes to their profile. */
    fun onSignedIn() = birthday?.let { ageGate.postBirthDay(it) }

    fun bindPresenter(presenter: RegisterContract.LoginPresenter) {
        this.presenter = presenter
        signUpView.bindRegisterState(presenter)
    }

    /** Back on the code step returns to the phone number; on the first step it is left to the host. */
    fun consumesBack(): Boolean = otpView?.parent != null && showSignUpStep() != null

    private companion object {
        /** The kind of code asked for: one to sign in with. */
        const val CODE_TYPE_LOGIN = 1
    }
}
