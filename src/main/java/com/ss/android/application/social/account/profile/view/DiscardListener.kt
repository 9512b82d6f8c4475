package com.ss.android.application.social.account.profile.view

/** Told what the user chose in the [DiscardDialogFragment] ("discard"). */
interface DiscardListener {
    fun onAction(event: String)
}
