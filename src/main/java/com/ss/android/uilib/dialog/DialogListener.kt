package com.ss.android.uilib.dialog

import android.content.DialogInterface

/** Told of a dialog's buttons and of its showing and dismissal. */
interface DialogListener {
    fun onConfirm(di: DialogInterface)
    fun onCancel(di: DialogInterface)
    fun onDismiss(di: DialogInterface)
    fun onShow(di: DialogInterface)
    fun onNeutral(di: DialogInterface)
}
