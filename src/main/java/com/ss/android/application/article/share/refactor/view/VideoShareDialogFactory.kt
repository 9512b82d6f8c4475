/*
 * Factory that builds a VideoShareDialog from the given context and the text, video and cancel
 * strategies, passing them through in the same order.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

class VideoShareDialogFactory: ShareDialogFactory {
    override fun create(context: Context, textShareStrategy: IShareStrategy, videoShareStrategy: IShareStrategy, cancelStrategy: IShareStrategy): ShareDialogHelper = VideoShareDialog(context, textShareStrategy, videoShareStrategy, cancelStrategy)
}
