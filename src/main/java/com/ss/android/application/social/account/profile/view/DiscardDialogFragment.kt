package com.ss.android.application.social.account.profile.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ss.android.article.master.id.R

/**
 * Asks whether to leave the profile edit page without saving: "discard" goes to the listener;
 * "keep editing" only closes the dialog.
 */
class DiscardDialogFragment : DialogFragment() {
    var listener: DiscardListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.buzz_profile_discard_message)
            .setPositiveButton(R.string.buzz_profile_discard) { _, _ -> listener?.onAction(EVENT_DISCARD) }
            .setNegativeButton(R.string.buzz_profile_keep_editing, null)
            .create()

    companion object {
        const val EVENT_DISCARD = "discard"
    }
}
