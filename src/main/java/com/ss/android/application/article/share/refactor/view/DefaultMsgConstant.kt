package com.ss.android.application.article.share.refactor.view

/**
 * Ids of the share chooser's fixed entries.
 */
object DefaultMsgConstant {
    /** The cancel entry: picking it closes the chooser without a share. */
    const val CANCEL_ID = -1
}
