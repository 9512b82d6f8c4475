package com.ss.android.application.article.share.refactor.view

/**
 * What a share chooser shows and whom it tells: its entries in order, and the listener of the
 * entry picked.
 */
abstract class BaseShareChooseListener {
    abstract fun getShareChannelList(): MutableList<ShareChannel>

    abstract val itemClickListener: OnSendListenerNew
}
