package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

/**
 * Makes the dialog that lets the user pick how to share (as text, as video, or cancel); the
 * dialog resumes its caller with the strategy picked.
 */
interface ShareDialogFactory {
    fun create(
        context: Context,
        textShareStrategy: IShareStrategy,
        videoShareStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareDialogHelper
}
