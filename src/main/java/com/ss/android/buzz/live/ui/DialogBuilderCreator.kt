package com.ss.android.buzz.live.ui

import android.content.Context

/** Makes the builder of the live feature's dialogs for a screen. */
interface DialogBuilderCreator {
    fun createDialogBuilder(context: Context): DialogBuilder
}
