/*
 * Drives three sign-up views in a Robolectric application context and checks their wiring. The
 * phone view is checked for its country code, length limit, composed number, clear button and
 * sign-up callback. The other two views are bound to a proxy presenter that only records the names
 * of the methods called on it, so each click is verified by reading that list in order.
 */
package com.ss.android.application

import android.text.InputFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ss.android.application.social.view.redpackage.RedPackageEnterOTPView
import com.ss.android.application.social.view.v1.BuzzOthersSignView
import com.ss.android.application.social.view.v1.BuzzSignUpView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SignUpViewsTest {

    /**
     * Method names called on the proxy presenter, in call order; JUnit makes a new test instance
     * per test, so each test starts with an empty list.
     */
    private val calls = mutableListOf<String>()

    /**
     * The proxy answers every presenter method by recording its name and returning null; a method
     * with a primitive return type would throw when called through it, because null cannot be
     * unboxed.
     */
    private val presenter = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(RegisterContract.LoginPresenter::class.java)
    ) { _, method, _ -> calls += method.name; null } as RegisterContract.LoginPresenter

    @Test
    fun aChinesePhoneNumberTakesElevenDigitsAndEnablesTheButtonWhenValid() {
        val view = BuzzSignUpView(RuntimeEnvironment.getApplication())
        val edit = view.findViewById<EditText>(R.id.account_login_phone_edittext)
        assertEquals("+86", view.findViewById<TextView>(R.id.country_code).text.toString())
        // single() requires exactly one filter on the field, and that filter must cap input at 11
        // characters.
        assertEquals(11, (edit.filters.single() as InputFilter.LengthFilter).max)
        edit.setText("13800000000")
        // phoneNum joins the shown country code and the typed digits: "+86" plus "13800000000".
        assertEquals("+8613800000000", view.phoneNum.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clear).visibility)
        var signedUp = 0
        view.setOnSignUpClickListener { signedUp++ }
        view.findViewById<View>(R.id.account_login_sign_in_button).performClick()
        assertEquals(1, signedUp)
    }

    @Test
    fun theOtherSignInButtonsCallThePresenter() {
        val view = BuzzOthersSignView(RuntimeEnvironment.getApplication())
        view.bindPresenter(presenter)
        for (id in listOf(R.id.account_login_fb, R.id.account_login_google, R.id.account_login_twitter, R.id.account_login_tiktok)) {
            view.findViewById<View>(id).performClick()
        }
        assertEquals(listOf("loginWithFacebook", "loginWithGoogle", "loginWithTwitter", "loginWithTikTok"), calls)
    }

    @Test
    fun theRedPackageCodeViewBindsItsButtonsAndLinksTheVoiceOffer() {
        val view = RedPackageEnterOTPView(RuntimeEnvironment.getApplication())
        view.bindRegisterState(presenter)
        view.findViewById<View>(R.id.account_login_twitter).performClick()
        assertEquals(listOf("loginWithTwitter"), calls)
        val text = view.findViewById<TextView>(R.id.voice_code_text).text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // Only the text from the single clickable span's start to the end is compared, so wording
        // before the link may change without breaking this check.
        assertEquals("Get it by voice call", text.subSequence(text.getSpanStart(span), text.length).toString())
        view.setSendCodeText("Resend in 30s")
        assertEquals("Resend in 30s", view.findViewById<TextView>(R.id.send_btn).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.enter_otp).text.isNotEmpty())
    }
}
