/*
 * RedPackageSignUpView is the sign-up screen's layout variant on top of BaseSignUpView. Its init
 * block sets the button label from UgSpModel's red-package config and gives the sign-in button the
 * same offset shadow used on the code-entry screen. onPhoneChanged fades the button until the
 * number passes both the pattern check and the country-specific check. bindRegisterState hands the
 * presenter to the embedded others-sign view.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import com.ss.android.application.app.image.DimenUtils
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.AccountValidator
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.buzz.ug.UgSpModel

import kotlinx.android.synthetic.main.buzz_sign_up_view_red_package.view.*

class RedPackageSignUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseSignUpView(context, attrs, defStyleAttr) {

    init {
        val redPackageLoginText = UgSpModel.redPackageLoginConfig.value.redPackageLoginText
        // The resource string is used only when the config has no redPackageLoginText.
        sign_up_text.text = redPackageLoginText ?: resources.getString(R.string.buzz_account_login_sign_up_btn_get_money)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            account_login_sign_in_button.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline extends 4 px left and right and sits 4 px lower at the top and
                    // 12 px lower at the bottom, so the shadow drops below the button.
                    outline.setRoundRect(
                        -4,
                        4,
                        view.width + 4,
                        view.height + 12,
                        DimenUtils.dpToPx(context, 38f)
                    )

                    outline.alpha = 0.2f
                }
            }
        }
    }

    override fun bindRegisterState(presenter: RegisterContract.LoginPresenter) {
        layout_other_sign.registerClickListener(presenter)
    }

    override fun onPhoneChanged(phone: String) {
        // Both checks must pass. pattern and countryCode come from BaseSignUpView.
        if (AccountValidator.matchesPattern(phone, pattern) && AccountValidator.isValidPhone(phone, countryCode)) {
            account_login_sign_in_button.alpha = 1f
        } else {
            // Only the alpha changes here; the button's enabled state is left as it is, so a faded
            // button still takes clicks.
            account_login_sign_in_button.alpha = 0.4f
        }
    }

    override fun getResourceId() = R.layout.buzz_sign_up_view_red_package


}
