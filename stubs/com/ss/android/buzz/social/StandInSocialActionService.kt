// Stand-in for the sign-in SDK behind SocialActionService: no account SDK runs here, so the dialog it builds
// says that signing in is not available and closes; the user stays signed out.
package com.ss.android.buzz.social

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.social.LoginDialog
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
            root.addView(TextView(context).apply { setText(R.string.i13_sign_in_unavailable) })
            root.addView(TextView(context).apply {
                setText(R.string.account_enter_num_later)
                gravity = Gravity.END
                setPadding(0, pad, 0, 0)
                setOnClickListener { dismiss() }
            })
            setContentView(root)
        }
    }
}
