/*
 * Factory whose create ignores the context and all three strategies and returns a new
 * NoopShareDialog on each call, so no choice dialog appears.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

class NoopShareDialogFactory : ShareDialogFactory {
    override fun create(context: Context,
                        textShareStrategy: IShareStrategy,
                        videoShareStrategy: IShareStrategy,
                        cancelStrategy: IShareStrategy): ShareDialogHelper = NoopShareDialog()
}
