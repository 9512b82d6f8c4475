/*
 * Reads a BuzzGroupPermission from the intent, or a new one when the extra is missing, and builds
 * two radio groups in code, each bound to one level of that same object. Every change is written
 * straight into it. Nothing is saved here: only a back press returns the object as the result, so
 * leaving the page another way hands nothing back. startForResult is the way in, since it puts the
 * extra that onCreate reads.
 */
package com.ss.android.application.app.opinions.ugc.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.page.ArticleAbsActivity
import com.ss.android.utils.DimensionUtils

/**
 * Who may see and who may comment on the post being written: everyone (level 1) or only the
 * author / no one (level 0). Leaving the page hands the choice back ("privacy_setting_parcel_key").
 */
class OpinionPrivacySettingActivity : ArticleAbsActivity() {
    private lateinit var permission: BuzzGroupPermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permission = intent.getParcelableExtra<BuzzGroupPermission>(KEY_PERMISSION) ?: BuzzGroupPermission()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val padding = DimensionUtils.dpToPx(16, this).toInt()
        root.setPadding(padding, padding, padding, padding)
        addChoice(root, R.string.opinion_privacy_visible_title, R.string.opinion_privacy_only_me,
            permission.getVisibleLevel()) { permission.setVisibleLevel(it) }
        addChoice(root, R.string.opinion_privacy_comment_title, R.string.opinion_privacy_no_one,
            permission.getCommentLevel()) { permission.setCommentLevel(it) }
        setContentView(root)
    }

    /**
     * Adds a title and a two-button group for one level. A stored level other than 1 checks the
     * narrow button, and any change maps back to 1 or 0. For example, a stored level of 2 stays 2
     * if left untouched, but becomes 0 once the narrow button is tapped.
     */
    private fun addChoice(root: LinearLayout, titleRes: Int, narrowRes: Int, level: Int, onLevel: (Int) -> Unit) {
        val title = TextView(this)
        title.setText(titleRes)
        root.addView(title)
        val group = RadioGroup(this)
        val everyone = RadioButton(this)
        everyone.setText(R.string.opinion_privacy_everyone)
        val narrow = RadioButton(this)
        narrow.setText(narrowRes)
        group.addView(everyone)
        group.addView(narrow)
        // The buttons have ids only after addView, because RadioGroup gives each added button
        // without an id a generated one, so this check must follow the two addView calls.
        group.check(if (level == LEVEL_EVERYONE) everyone.id else narrow.id)
        // Set after check, so the initial selection does not call onLevel.
        group.setOnCheckedChangeListener { _, checkedId ->
            onLevel(if (checkedId == everyone.id) LEVEL_EVERYONE else LEVEL_NARROW)
        }
        root.addView(group)
    }

    /**
     * Returns RESULT_OK with the edited permission and finishes without calling super.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, permission))
        finish()
    }

    companion object {
        private const val KEY_PERMISSION = "privacy_setting_permission"
        private const val KEY_RESULT = "privacy_setting_parcel_key"
        private const val LEVEL_EVERYONE = 1
        private const val LEVEL_NARROW = 0

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, permission: BuzzGroupPermission) {
            val intent = Intent(activity, OpinionPrivacySettingActivity::class.java)
            intent.putExtra(KEY_PERMISSION, permission)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
