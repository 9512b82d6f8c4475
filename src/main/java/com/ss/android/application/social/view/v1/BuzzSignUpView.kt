/*
 * A phone sign-up screen variant of BaseSignUpView: it supplies the layout and hands the presenter
 * to the third-party sign-in row. Each time the phone number changes, it swaps the sign-in
 * button's background between enabled and disabled drawables.
 */
package com.ss.android.application.social.view.v1

import android.widget.TextView
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.AccountValidator
import com.ss.android.buzz.login.register.RegisterContract.LoginPresenter

class BuzzSignUpView constructor(context: android.content.Context, attributeSet: android.util.AttributeSet? = null, defStyle: Int = 0) : BaseSignUpView(context, attributeSet, defStyle) {


    override fun getResourceId() = R.layout.buzz_sign_up_view


    /**
     * The enabled drawable is used only when both matchesPattern(phone, pattern) and
     * isValidPhone(phone, countryCode) pass; pattern and countryCode come from the base class.
     * Only the background changes here, not whether the button can be clicked.
     */
    override fun onPhoneChanged(phone: String) {
        findViewById<TextView>(R.id.account_login_sign_in_button).setBackgroundResource(
            if (AccountValidator.matchesPattern(
                    phone,
                    pattern
                ) && AccountValidator.isValidPhone(phone, countryCode)
            ) {
                R.drawable.buzz_login_sign_up_bg_enable
            } else {
                R.drawable.buzz_login_sign_up_bg_disenable
            }
        )

    }


    override fun bindRegisterState(presenter: LoginPresenter) {
        (findViewById<BuzzOthersSignView>(R.id.layout_other_sign)).bindPresenter(presenter)
    }



}
