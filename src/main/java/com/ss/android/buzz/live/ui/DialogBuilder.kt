/*
 * Contract for building a dialog in fluent style: each setter returns a builder so calls chain,
 * ending with show().
 */
package com.ss.android.buzz.live.ui

interface DialogBuilder {
    fun reset(): DialogBuilder
    fun setTitle(title: String?): DialogBuilder
    fun setAction(action: () -> Unit): DialogBuilder
    fun setCancelable(cancelable: Boolean): DialogBuilder
    fun setSureText(sureStr: String): DialogBuilder
    fun show()
}
