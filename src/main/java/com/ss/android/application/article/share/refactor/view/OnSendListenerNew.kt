package com.ss.android.application.article.share.refactor.view

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

/**
 * Hears a share chooser's pick: first asked for the strategy of the picked entry, then handed
 * the container that carries it.
 */
interface OnSendListenerNew {
    fun onPrepareSend(share: VideoShareDialog.VideoShareChooseListener.ShareAction): IShareStrategy

    fun onReady(container: CommonShareContainer<*>)
}
