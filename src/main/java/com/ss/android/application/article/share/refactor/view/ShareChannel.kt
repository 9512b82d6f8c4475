package com.ss.android.application.article.share.refactor.view

import android.graphics.drawable.Drawable

/**
 * An entry of a share chooser: its label, its icon (a drawable, or a drawable resource when
 * [drawable] is null) and its id ([DefaultMsgConstant.CANCEL_ID] for the cancel entry).
 */
open class ShareChannel(
    val name: String? = null,
    val drawable: Drawable? = null,
    val id: Int = 0,
    val iconRes: Int = 0
)
