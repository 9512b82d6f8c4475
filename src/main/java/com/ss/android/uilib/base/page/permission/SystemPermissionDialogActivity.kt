/*
 * Activity whose only content is an alert dialog about the requested permissions, with a button
 * that opens the app's permission settings screen. Permissions, message and button text arrive as
 * extras; the message is built from the permission labels and the button text from a string
 * resource when either extra is missing. Extras are copied into saved state so that a recreated
 * instance rebuilds the same dialog, and every choice, including cancel, finishes the activity.
 */
package com.ss.android.uilib.base.page.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.master.id.R

class SystemPermissionDialogActivity : AppCompatActivity() {
    private var requestedPermissions: Array<out String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes first because onSaveInstanceState copies the intent extras into it;
        // with neither saved state nor extras the activity finishes at once.
        val bundle = savedInstanceState ?: intent.extras
        if (bundle == null) {
            Log.e(TAG, "bundle is null")
            finish()
            return
        }
        requestedPermissions = bundle.getStringArray(EXTRA_REQUESTED_PERMISSIONS)
        // A null or empty permission array leaves nothing to show, so the activity closes.
        if (requestedPermissions.isNullOrEmpty()) {
            Log.e(TAG, "perms:${requestedPermissions}")
            finish()
            return
        }
        val simpleSystemPermissionTip =
            bundle.getString(EXTRA_DIALOG_MESSAGE) ?: getSimpleSystemPermissionTip()
        val confirmBtn = bundle.getString(EXTRA_CONFIRM_BUTTON) ?: getDefaultConfirmBtnText()
        AlertDialog.Builder(this)
            .setMessage(simpleSystemPermissionTip)
            .setNegativeButton(R.string.permission_cancel) { _, _ ->
                finish()
            }
            .setOnCancelListener {
                finish()
            }
            .setPositiveButton(confirmBtn) { _, _ ->
                try {
                    // Only the first activity that resolves the settings intent is used, and the
                    // intent is pinned to that activity's package; with no match nothing starts
                    // and only a log line is written.
                    val applicationDetailsIntent =
                        PermissionSettingsIntent.createIntent(this)
                    packageManager.queryIntentActivities(
                        applicationDetailsIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                        .firstOrNull()
                        ?.let { resolveInfo ->
                            applicationDetailsIntent.setPackage(resolveInfo.activityInfo.packageName)
                            startActivity(applicationDetailsIntent)
                        }
                        ?: Log.e(TAG, "no handler:$applicationDetailsIntent")
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e(TAG, "intent fail", e)
                } finally {
                    // Runs whether settings opened, found no handler or threw, so the activity
                    // never stays open after the confirm button.
                    finish()
                }
            }
            .show()
        // Uses the same stay animation as finish, in place of the default transition when the
        // activity opens.
        overridePendingTransition(R.anim.stay, R.anim.stay)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        intent.extras?.let { outState.putAll(it) }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.stay)
    }

    private fun getSimpleSystemPermissionTip(): String {
        // Called only after onCreate has found the array non-empty, so the non-null assertion
        // holds.
        val requestedPermissions = requestedPermissions!!
        // The plural form follows the permission count, and the labels are joined with a comma and
        // a space; e.g. camera and microphone permissions give count 2 and the two labels joined.
        return resources.getQuantityString(
            R.plurals.permission_never_ask_tips,
            requestedPermissions.size,
            requestedPermissions.joinToString(transform = { perm ->
                getPermissionSimpleName(
                    perm
                )
            })
        )
    }

    private fun getDefaultConfirmBtnText() = getString(R.string.permission_go_to_settings)

    companion object {
        // Extra keys that a caller in this module uses to launch the activity.
        internal const val EXTRA_DIALOG_MESSAGE = "dialog_message"
        internal const val EXTRA_CONFIRM_BUTTON = "confirm_button"
        internal const val EXTRA_REQUESTED_PERMISSIONS = "permissions"

        private const val TAG = "sys_perm_act"
    }
}
