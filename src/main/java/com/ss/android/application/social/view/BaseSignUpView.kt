/*
 * Abstract phone-number sign-up screen that inflates the subclass layout into itself and wires the
 * terms links, a clear button, a back button and the sign-up button. Each edit of the phone field
 * is passed to onPhoneChanged and toggles the clear button. On sign-up, the field text is checked
 * for digits and for validity against countryCode before the caller's action runs. countryCode is
 * shared by phoneNum, validation and the label, and starts as CN.
 */
package com.ss.android.application.social.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.AccountValidator
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.common.UrlSpanTextView
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.buzz.navigation.BuzzNavigator
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.click
import com.ss.android.uilib.toast.ToastUtils
import java.util.regex.Pattern

/** A base class for prompting a user to enter a phone number for register.
 * Subclasses supply the layout through getResourceId.
 */
abstract class BaseSignUpView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Digits-only pattern checked at sign-up; input it rejects gets a toast instead of running the
     * action.
     */
    val pattern: Pattern = Pattern.compile("[0-9]*")

    /**
     * Called from init while the base class is being constructed, before subclass properties are
     * initialized, so implementations must not rely on them.
     */
    abstract fun getResourceId(): Int

    private var layoutStyle = 0
    private var dismissAction: (() -> Unit)? = null

    /**
     * Read by phoneNum and by sign-up validation; assigning it directly skips the label and length
     * filter that applyCountryCode updates.
     */
    var countryCode: CountryCode = CountryCode.CN

    /**
     * Built on each read from the field's current text, so with CN and the text "123" it yields a
     * PhoneNum of CN and "123".
     */
    val phoneNum: PhoneNum
        get() = PhoneNum(countryCode, findViewById<EditText>(R.id.account_login_phone_edittext).text.toString())

    init {
        id = R.id.login_widgets_container
        // Inflating with this view as root attaches the layout's views here, which is why every
        // findViewById below can find them.
        View.inflate(context, getResourceId(), this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        findViewById<UrlSpanTextView>(R.id.account_login_hint_tv)?.setOnClickListener(object : UrlSpanTextView.UrlClickListener {
            override fun onUrlClick(url: String) {
                // Only the link text tos opens the first address; any other link text opens the
                // second.
                val urlSpan = when (url) {
                    "tos" -> "https://m.signup.example/useragreement/1342"
                    else -> "https://m.signup.example/privacy/1342"
                }
                BuzzNavigator.getInstance().openUrl(context, urlSpan)
            }
        })

        findViewById<EditText>(R.id.account_login_phone_edittext)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onPhoneChanged(s.toString())

                // Clearing the field, by hand or through the clear button, hides the button and
                // reports an empty string to onPhoneChanged.
                findViewById<SSImageView>(R.id.clear).visibility = if (s == null || TextUtils.isEmpty(s)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

        })

        // Swap the cursor drawable through reflection; failures are ignored.
        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true

            f.set(
                findViewById<EditText>(R.id.account_login_phone_edittext),
                R.drawable.buzz_edit_text_cursor
            )
        } catch (e: Exception) {
        }

        findViewById<SSImageView>(R.id.clear).click {
            // Setting null empties the field, which fires afterTextChanged just like a manual
            // edit.
            findViewById<EditText>(R.id.account_login_phone_edittext).setText(null)
        }

        // Does nothing until setOnDismissListener has supplied an action.
        findViewById<SSImageView>(R.id.back_btn).click { dismissAction?.invoke() }

        // Sets the label and the eleven-digit limit to match the default countryCode.
        applyCountryCode(CountryCode.CN)
    }

    /**
     * init is the only caller, so CN is the only code this class ever applies.
     */
    private fun applyCountryCode(newCode: CountryCode) {
        findViewById<TextView>(R.id.country_code).text = newCode.toString()
        countryCode = newCode
        // IN allows 10 characters and CN allows 11; any other code keeps the previous filter.
        if (newCode == CountryCode.IN) {
            findViewById<EditText>(R.id.account_login_phone_edittext).filters =
                arrayOf(InputFilter.LengthFilter(10))
        } else if (newCode == CountryCode.CN) {
            findViewById<EditText>(R.id.account_login_phone_edittext).filters =
                arrayOf(InputFilter.LengthFilter(11))
        }
    }

    fun setLayoutStyle(style: Int) {
        layoutStyle = style
    }

    /** Shows or hides the feedback entry point. */
    fun setFeedbackVisible(visible: Boolean) {
        findViewById<TextView>(R.id.feedback_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    abstract fun onPhoneChanged(phoneNumber: String)

    fun setOnSignUpClickListener(action: (View) -> Unit) {
        // Each call replaces any earlier listener on the button, and clicks arrive through
        // onThrottledClick.
        findViewById<TextView>(R.id.account_login_sign_in_button).setOnClickListener(object : ThrottledClickListener(ThrottledClickListener.DEFAULT_INTERVAL) {
            override fun onThrottledClick(view: View) {
                val phoneNumber = findViewById<EditText>(R.id.account_login_phone_edittext).text.toString()
                // There are three outcomes: digits that are valid for countryCode run the action,
                // non-digit input shows a toast, and digits that fail isValidPhone do neither.
                if (AccountValidator.matchesPattern(phoneNumber, pattern)
                    && AccountValidator.isValidPhone(phoneNumber, this@BaseSignUpView.countryCode)) {
                    action(view)
                } else if(!AccountValidator.matchesPattern(phoneNumber, pattern)) {
                    ToastUtils.show(R.string.buuz_login_phone_valid, Toast.LENGTH_SHORT)
                }
            }
        })
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        // Replaces any earlier feedback listener; the clicked view is not passed on.
        findViewById<TextView>(R.id.feedback_text).setOnClickListener(View.OnClickListener {
            action()
        })
    }

    fun setOnDismissListener(action: () -> Unit) {
        // Only the latest action is kept, and the back button invokes it.
        dismissAction = action
    }

    abstract fun bindRegisterState(registerPresenter: RegisterContract.LoginPresenter)
}
