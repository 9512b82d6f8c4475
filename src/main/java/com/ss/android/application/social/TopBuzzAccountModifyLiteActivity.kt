/*
 * Edits the user's name through BuzzAccountViewModel. onCreate fills the view model's profile with
 * the name and bio SpipeData keeps, then loads the server's profile when signed in. The text
 * watcher passes each trimmed edit to the view model and turns save on only for a changed name of
 * 1 to 25 characters. A save result either updates SpipeData, posts AccountInfoChangedEvent and
 * finishes with true, or turns save back on and shows the server's message. The opener's callback
 * sits in a static field that start sets and finishWith clears, so only the latest opener hears
 * the result.
 */
package com.ss.android.application.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.master.id.R
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.social.BuzzAccountViewModel
import com.ss.android.uilib.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * The short profile edit page: the user's name only. The opener's callback hears true once the
 * server took the new name, false when the page closes without saving.
 */
class TopBuzzAccountModifyLiteActivity : BuzzAbsSlideBackActivity() {
    private lateinit var viewModel: BuzzAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_modify_lite)
        viewModel = ViewModelProviders.of(this).get(BuzzAccountViewModel::class.java)
        val nameText = findViewById<EditText>(R.id.lite_account_name_text)
        val save = findViewById<TextView>(R.id.lite_account_save)
        // Save stays off until the text watcher sees a valid, changed name.
        save.isEnabled = false
        nameText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val name = s.trim().toString()
                viewModel.setName(name)
                // Length is counted after trimming: "  Ann " gives 3 and can enable save, a field
                // of only spaces gives 0 and 26 characters give too many, so save stays off for
                // both.
                save.isEnabled = viewModel.isNameChanged() && name.length in 1..MAX_NAME_LENGTH
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // After recreation the field already holds the user's restored text, so shownName starts
        // at the held name and the profile delivered again does not overwrite the text; on a first
        // start null lets the first profile fill the field.
        var shownName = if (savedInstanceState == null) null else viewModel.profileData().value?.name
        viewModel.profileData().observe(this, Observer {
            // A later profile replaces the text only if the user has not typed away from the name
            // last shown: if "Ann" is shown and the field still says "Ann", a delivered "Anna"
            // fills it, but "Bob" in the field stays.
            if (shownName == null || nameText.text.trim().toString() == shownName) nameText.setText(it.name)
            shownName = it.name
        })
        viewModel.saveResultData().observe(this, Observer { result ->
            if (result.success && result.statusCode == 0) {
                // Keeps the stored description and changes only the name, taken from the field's
                // trimmed text.
                SpipeData.instance().updateUserInfo(nameText.text.trim().toString(), SpipeData.instance().userDescription)
                EventBus.getDefault().post(AccountInfoChangedEvent())
                finishWith(true)
            } else {
                // The click turned save off, so it is turned back on here to let the user retry.
                save.isEnabled = true
                if (result.message.isNullOrEmpty()) ToastUtils.show(R.string.ss_error_api_error, 0)
                else ToastUtils.show(result.message, 0)
            }
        })
        save.setOnClickListener {
            // Off while the request runs, so a second tap sends nothing more.
            save.isEnabled = false
            viewModel.saveProfile()
        }
        findViewById<TextView>(R.id.lite_account_cancel).setOnClickListener { finishWith(false) }
        // Only when the view model holds no profile; a recreated page keeps the view model's value
        // and does not load it again.
        if (viewModel.profileData().value == null) {
            // The signed-in user's name and bio as the app keeps them, until the server's profile comes.
            viewModel.profileData().value = BuzzProfile().apply {
                name = SpipeData.instance().userName
                description = SpipeData.instance().userDescription
            }
            if (SpipeData.instance().isLogin) {
                viewModel.loadProfile()
            }
        }
    }

    /**
     * Back counts as leaving without saving.
     */
    override fun onBackPressed() = finishWith(false)

    private fun finishWith(saved: Boolean) {
        pendingCallback?.onResult(saved)
        // Cleared so the callback hears at most one result.
        pendingCallback = null
        finish()
    }

    companion object {
        private const val MAX_NAME_LENGTH = 25
        private var pendingCallback: ResultCallback? = null

        /** Opens the page over [activity] ("enter_from" [enterFrom] in its events); nothing without an activity. */
        @JvmStatic
        fun start(activity: Activity?, enterFrom: String, callback: ResultCallback?) {
            if (activity == null) {
                // With no activity nothing opens and the callback hears false at once.
                callback?.onResult(false)
                return
            }
            // A second start before the page closes replaces this callback, which then hears
            // nothing.
            pendingCallback = callback
            activity.startActivity(Intent(activity, TopBuzzAccountModifyLiteActivity::class.java)
                .putExtra("enter_from", enterFrom))
        }
    }
}
