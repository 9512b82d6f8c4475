package com.ss.android.uilib.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** The app's alert dialog: a title, a message and up to two buttons. */
class UiAlertDialog {
    class Builder(context: Context) : AlertDialog.Builder(context) {
        /** The one button of a notice dialog. */
        fun setConfirmButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            setPositiveButton(text, listener)
            return this
        }
    }
}
