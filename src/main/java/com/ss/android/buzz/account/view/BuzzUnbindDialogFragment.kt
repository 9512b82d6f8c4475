/*
 * Builds an OK/Cancel confirm dialog from two setters that must be called before the dialog is
 * created. The action set by setOnConfirm runs only on OK, and the message from setMessage is
 * shown only when it is nonzero. Cancel just closes the dialog.
 */
package com.ss.android.buzz.account.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks to confirm unbinding an account; the confirm action runs only on the positive button. */
class BuzzUnbindDialogFragment : DialogFragment() {
    /**
     * Kept in fields, not in the arguments, so they belong to this instance alone.
     */
    private var onConfirm: (() -> Unit)? = null
    private var messageRes = 0

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun setMessage(resId: Int) {
        messageRes = resId
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
        // Zero means no message was set, so the dialog shows only its buttons.
        if (messageRes != 0) {
            builder.setMessage(messageRes)
        }
        return builder.create()
    }
}
