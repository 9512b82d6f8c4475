/*
 * A half-screen login panel that inflates its layout and gives itself a fixed id and full-size
 * FrameLayout params. It wires the terms links, the back button and the empty area. The back and
 * empty-area taps both run the single dismiss action stored by setOnDismissListener and do nothing
 * before it is set. The other setters attach callbacks or text to child views, using safe calls so
 * that a missing view is skipped.
 */
package com.ss.android.application.social.view.v1

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.navigation.BuzzNavigator
import com.ss.android.buzz.login.common.UrlSpanTextView
import com.ss.android.buzz.login.register.RegisterContract.LoginPresenter
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.bindClickListener
import com.ss.android.uilib.base.bindIntervalClickListener

class BuzzSignUpViewHalfScreen constructor(
    context: android.content.Context,
    attributeSet: android.util.AttributeSet? = null,
    defStyle: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attributeSet, defStyle) {
    /**
     * This holds the dismiss callback shared by the back button and the empty area; it stays null
     * until setOnDismissListener is called.
     */
    private var mDismissAction: (() -> Unit)? = null

    init {
        id = R.id.login_widgets_container
        View.inflate(context, R.layout.buzz_sign_up_view_half_screen, this)
        // These are FrameLayout params, so the parent is expected to accept
        // FrameLayout.LayoutParams.
        layoutParams = android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)


        findViewById<UrlSpanTextView>(R.id.account_login_hint_tv)?.setOnClickListener(object : UrlSpanTextView.UrlClickListener {
            override fun onClick(url: String) {
                // The key "tos" opens the agreement page, and any other key opens the privacy
                // page.
                val link = if (url == "tos") {
                    "https://m.app.example/useragreement/1342"
                } else {
                    "https://m.app.example/privacy/1342"
                }
                BuzzNavigator.getInstance().openUrl(context, link)
            }

        })
        findViewById<SSImageView>(R.id.back_btn)?.bindClickListener {
            mDismissAction?.invoke()
        }

        findViewById<View>(R.id.empty_view)?.setOnDebounceClickListener {
            mDismissAction?.invoke()
        }
    }

    fun showEmptyView() {
        // The animation fades empty_view from alpha 0 to 1 over 300 ms, always starting at 0
        // whatever its current alpha is.
        val emptyView = findViewById<View>(R.id.empty_view)
        ObjectAnimator.ofFloat(emptyView, "alpha", 0f, 1f).apply {
            duration = 300
        }.start()
    }

    fun setFeedbackVisible(visible: Boolean) {
        findViewById<TextView>(R.id.feedback_text)?.apply {
            // GONE is used rather than INVISIBLE, so a hidden feedback link takes no layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.feedback_text)?.apply {
            setOnClickListener { action() }
        }
    }

    fun bindPresenter(presenter: LoginPresenter) {
        (findViewById<BuzzOthersSignView>(R.id.layout_other_sign))?.bindPresenter(presenter)
    }

    fun setOnSignUpWithPhoneClickListener(action: (View) -> Unit) {
        findViewById<TextView>(R.id.sign_in_with_phone_button)?.apply {
            // The phone button uses the same 500L interval as the third-party icons.
            bindIntervalClickListener(500L, action)
        }
    }

    fun setGuideTitle(title: String?) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            findViewById<TextView>(R.id.login_guide_text)?.text = title
        }
    }

    fun setOnDismissListener(action: () -> Unit) {
        // Each call replaces the earlier action, so only the last one set is invoked.
        mDismissAction = action
    }
}
