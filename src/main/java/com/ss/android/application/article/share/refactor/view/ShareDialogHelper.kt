/*
 * Contract for a dialog that delivers the user's chosen share strategy by resuming the
 * continuation passed to showDialog.
 */
package com.ss.android.application.article.share.refactor.view

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import kotlin.coroutines.Continuation

interface ShareDialogHelper {
    // Does nothing by default.
    fun showDialog(continuation: Continuation<IShareStrategy>) {
    }
}
