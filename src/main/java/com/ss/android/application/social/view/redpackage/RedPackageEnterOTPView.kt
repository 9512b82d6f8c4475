/*
 * RedPackageEnterOTPView is the code-entry screen's layout variant. It reuses BaseEnterOTPView's
 * behaviour and supplies its own layout through getResourceId. The init block fills the heading
 * from UgSpModel's red-package login config, gives send_btn a soft offset shadow and underlines
 * the feedback link. setupVoiceCodeText builds a partly clickable sentence whose link opens a
 * confirmation dialog before calling sendVoiceCodeAction. bindRegisterState forwards the presenter
 * to the embedded RedPackageOthersSignView so its social login buttons can be tapped.
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.app.AlertDialog

import com.ss.android.application.app.image.DimenUtils
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.buzz.ug.UgSpModel

import kotlinx.android.synthetic.main.buzz_enter_otp_red_package_view.view.*

class RedPackageEnterOTPView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseEnterOTPView(context, attrs, defStyleAttr) {

    companion object {}

    init {
        val redPackageOtpText = UgSpModel.redPackageLoginConfig.value.redPackageOtpText
        // A configured redPackageOtpText wins; only when it is null does the bundled string
        // resource show.
        enter_otp.text = redPackageOtpText ?: resources.getString(R.string.buzz_account_login_enter_otp_get_money)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            send_btn.outlineProvider = object: ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                     // The outline is 4 px wider on each side and shifted down, 4 px at the top
                     // and 12 px at the bottom, so the shadow falls below the button. For a 200×40
                     // button it spans (-4,4) to (204,52), with corners of 38 dp converted to
                     // pixels.
                     outline.setRoundRect(
                         -4,
                                 4,
                                 view.width + 4,
                                 view.height + 12,
                                 DimenUtils.dpToPx(context, 38f)
                     )

                    // At 0.2 alpha the cast shadow stays faint.
                    outline.alpha = 0.2f
                }
            }
        }
        // This assigns the whole flag set, leaving underline as the only paint flag.
        feedback_text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun setSendCodeText(text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same shadow outline is set again on every call, before the new label is shown.
            send_btn.outlineProvider = object: ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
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
        send_btn.text = text
    }


    override fun setupVoiceCodeText() {
        val s = resources.getText(R.string.buzz_voice_tv_send_code)
        val sb = SpannableStringBuilder(s)
        val fgWhite = ForegroundColorSpan(Color.argb(255, 255, 255, 255))
        val fgWhite8 = ForegroundColorSpan(Color.argb(179, 255, 255, 255))
        val underlineSpan = UnderlineSpan()
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AlertDialog.Builder(context).setTitle(R.string.buzz_voice_dailog_title)
                    .setMessage(R.string.buzz_voice_dailog_content)
                    .setPositiveButton(
                        R.string.buzz_voice_dailog_btn_ok
                    ) { dialog, which ->
                        dialog?.dismiss()
                        // The action is optional; when it is null, confirming only closes the
                        // dialog.
                        sendVoiceCodeAction?.invoke()
                    }.create().show()
            }
        }
        // Text from voiceLinkStart to the end is the tappable part. If s has 30 chars and the link
        // starts at 20, chars 20–29 respond to taps.
        sb.setSpan(
            clickableSpan,
            voiceLinkStart(s.toString()),
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The link part is fully opaque white.
        sb.setSpan(
            fgWhite,
            voiceLinkStart(s.toString()),
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The leading text is white at alpha 179 of 255, dimmer than the link.
        sb.setSpan(
            fgWhite8,
            0,
            voiceLinkStart(s.toString()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The underline starts one character after the link start, so with a start of 20 it covers
        // chars 21–29.
        sb.setSpan(
            underlineSpan,
            voiceLinkStart(s.toString()) + 1,
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        voice_code_text.text = sb
        // ClickableSpan only gets taps when the TextView has LinkMovementMethod.
        voice_code_text.movementMethod = LinkMovementMethod.getInstance()
        // A highlight colour of 0 is transparent, so a tapped link shows no highlight box.
        voice_code_text.highlightColor = 0
    }

    // The presenter is handed to the embedded others-sign view, which connects each social login
    // button to it.
    override fun bindRegisterState(presenter: RegisterContract.LoginPresenter) {
        layout_other_sign.registerClickListener(presenter)
    }

    override fun getResourceId(): Int= R.layout.buzz_enter_otp_red_package_view
}
