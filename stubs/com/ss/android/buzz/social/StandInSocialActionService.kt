// Stand-in for the sign-in SDK behind SocialActionService: no platform SDK runs here, so its dialog offers the
// platforms as plain buttons; choosing one signs in the account that the API server names as this device's user
// (StandInSignIn), through the app's own sign-in path, and closes the dialog signed in. "Phone number" opens the
// app's sign-in page (UserService.openSignIn).
package com.ss.android.buzz.social

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.user.service.UserService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.social.LoginDialog
import com.ss.android.application.social.SignInCallback
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper

class StandInSocialActionService : SocialActionService {
    override fun context(context: Context): SocialActionService.Builder = StandInBuilder(context)

    override fun setContext(context: Context): SocialActionService.Builder = StandInBuilder(context)

    private class StandInBuilder(context: Context) : SocialActionService.Builder(context) {
        override fun build(): LoginDialog {
            val dialog = StandInLoginDialog(context, eventParams ?: EventParamHelper(javaClass.name), loginFrom, hint)
            dialog.loginType = loginType
            dialog.setCancelable(cancelable)
            return dialog
        }
    }

    private class StandInLoginDialog(
        context: Context,
        eventParams: EventParamHelper,
        loginFrom: String?,
        private val hint: CharSequence?
    ) : LoginDialog(context, eventParams, null, null, 0, 0, loginFrom, 50, false, 0) {

        override fun getDialogTag(): String = "stand_in_login_dialog"

        override fun initPresenter(context: FragmentActivity?, paramHelper: EventParamHelper?, loginType: String?): LoginDialog = this

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val pad = (20 * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.setPadding(pad, pad, pad, pad)
            if (!hint.isNullOrEmpty()) {
                root.addView(TextView(context).apply { text = hint })
            }
            val error = TextView(context).apply { setText(R.string.sign_in_unavailable); visibility = View.GONE }
            for ((platform, label) in PLATFORMS) {
                root.addView(TextView(context).apply {
                    text = label
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener {
                        isEnabled = false
                        StandInSignIn.login(platform) { signedIn ->
                            isEnabled = true
                            if (signedIn) dismiss() else error.visibility = View.VISIBLE
                        }
                    }
                })
            }
            // The phone number signs in on the app's own sign-in page, which closes the dialog once signed in.
            root.addView(TextView(context).apply {
                setText(R.string.sign_in_with_phone)
                setPadding(0, pad / 2, 0, pad / 2)
                setOnClickListener {
                    ServiceLocator.get(UserService::class.java).openSignIn(context, eventParamHelper, loginFrom ?: "", object : SignInCallback {
                        override fun onResult(signedIn: Boolean) {
                            if (signedIn) dismiss()
                        }
                    })
                }
            })
            root.addView(error)
            root.addView(TextView(context).apply {
                setText(R.string.account_enter_num_later)
                gravity = Gravity.END
                setPadding(0, pad, 0, 0)
                setOnClickListener { dismiss() }
            })
            setContentView(root)
        }
    }

    private companion object {
        val PLATFORMS = listOf("google" to "Google", "facebook" to "Facebook", "twitter" to "Twitter")
    }
}
