/*
 * An OTP entry screen variant that plugs into BaseEnterOTPView through overrides: it supplies the
 * layout, sets the send button's label and hands the presenter to the third-party sign-in row. It
 * also turns the tail of the voice-code prompt into a coloured, tappable link. Tapping that link
 * opens a confirmation dialog, and only its OK button runs sendVoiceCodeAction.
 */
package com.ss.android.application.social.view.v1

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract.LoginPresenter

class BuzzEnterOTPView constructor(context: android.content.Context, attributeSet: android.util.AttributeSet? = null, defStyle: Int = 0) : BaseEnterOTPView(context, attributeSet, defStyle) {

    /**
     * The presenter is passed on to the nested BuzzOthersSignView, so the layout must contain
     * layout_other_sign.
     */
    override fun bindRegisterState(presenter: LoginPresenter) {
        (findViewById<BuzzOthersSignView>(R.id.layout_other_sign)).bindPresenter(presenter)
    }

    override fun setSendCodeText(text: String) {
        findViewById<TextView>(R.id.send_btn).text = text

    }

    /**
     * This layout id is handed to BaseEnterOTPView, and the ids looked up in this class (send_btn,
     * voice_code_text, layout_other_sign) must exist in it.
     */
    override fun getResourceId() = R.layout.buzz_enter_otp_view


    companion object {

    }

    override fun setupVoiceCodeText() {
        val textStr = resources.getText(R.string.buzz_voice_tv_send_code)
        val spannableStr = SpannableStringBuilder(textStr)

        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.c7))
        // The dialog has only a positive button, and it dismisses the dialog before invoking
        // sendVoiceCodeAction; if that action is null, OK just closes the dialog.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.buzz_voice_dailog_title)
                    .setMessage(R.string.buzz_voice_dailog_content)
                    .setPositiveButton(R.string.buzz_voice_dailog_btn_ok, DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        sendVoiceCodeAction?.invoke()
                    }).create().show()
            }

            // This turns off the default link underline, so the colour span alone marks the
            // tappable text.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false

            }


        }
        // Both spans cover the same range, from getLinkStart(text) to the end, so the coloured
        // text is exactly the clickable text.
        spannableStr.setSpan(clickableSpan, getLinkStart(textStr.toString()), textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(colorSpan, getLinkStart(textStr.toString()), textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.voice_code_text).apply {
            text = spannableStr
            // LinkMovementMethod lets the ClickableSpan receive taps, and a highlight colour of 0
            // (transparent) hides the tap highlight.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
        }
    }

}
