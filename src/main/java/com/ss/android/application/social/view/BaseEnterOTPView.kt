package com.ss.android.application.social.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.master.id.R
import com.ss.android.buzz.login.register.RegisterContract

/**
 * A base class for the step where the user enters the one-time code sent to the phone.
 * Subclasses supply the layout through getResourceId and fill in the send button and the line
 * offering the code by voice call, which is set up when the view is made.
 */
abstract class BaseEnterOTPView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /** Run when the user confirms that the code should come by voice call. */
    var sendVoiceCodeAction: (() -> Unit)? = null

    abstract fun getResourceId(): Int

    init {
        id = R.id.login_widgets_container
        View.inflate(context, getResourceId(), this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setupVoiceCodeText()
    }

    abstract fun setSendCodeText(text: String)

    abstract fun setupVoiceCodeText()

    abstract fun bindRegisterState(registerPresenter: RegisterContract.LoginPresenter)

    /**
     * Where the tappable part of the voice-code line starts: after the '?' or '.' that ends the
     * sentence before its last one (and the spaces behind it), or at 0 when there is none.
     */
    fun getLinkStart(text: String): Int {
        var start = text.lastIndexOfAny(charArrayOf('?', '.', '？', '。'), text.trimEnd('?', '.', '？', '。').length - 1) + 1
        if (start >= text.length) {
            return 0
        }
        while (start < text.length && text[start] == ' ') {
            start++
        }
        return start
    }

    /** The same as [getLinkStart]. */
    fun voiceLinkStart(text: String) = getLinkStart(text)
}
