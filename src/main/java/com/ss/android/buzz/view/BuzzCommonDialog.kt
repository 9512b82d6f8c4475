/*
 * Chained setters store the message, button label and action in fields; onCreateDialog reads them
 * only when the fragment is shown, so they must be set before show.
 */
package com.ss.android.buzz.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/** A message dialog with one confirm button, set up by chained calls and then shown. */
class BuzzCommonDialog : AppCompatDialogFragment() {
    private var message: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var onConfirm: (() -> Unit)? = null

    fun setup(): BuzzCommonDialog = this

    fun setMessage(message: CharSequence): BuzzCommonDialog = apply { this.message = message }

    fun setConfirmText(text: CharSequence): BuzzCommonDialog = apply { confirmText = text }

    fun setOnConfirm(action: () -> Unit): BuzzCommonDialog = apply { onConfirm = action }

    /**
     * With no label set, the button reads the platform's OK; a tap dismisses the dialog first and
     * then runs the action, if any.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(confirmText ?: getString(android.R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                onConfirm?.invoke()
            }
            .create()
}
