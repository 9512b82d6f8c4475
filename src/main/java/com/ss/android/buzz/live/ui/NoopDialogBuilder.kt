/*
 * Dialog builder that does nothing: every setter ignores its argument and returns this, so chains
 * still work, and show() displays nothing.
 */
package com.ss.android.buzz.live.ui

class NoopDialogBuilder : DialogBuilder {
    override fun setTitle(title: String?): DialogBuilder = this

    override fun setSureText(sureStr: String): DialogBuilder = this

    override fun reset(): DialogBuilder = this

    override fun setAction(action: () -> Unit): DialogBuilder = this

    override fun setCancelable(cancelable: Boolean): DialogBuilder = this

    override fun show() {}
}
