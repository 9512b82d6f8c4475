package com.ss.android.buzz.feed.component.interactionbar

import com.ss.android.detailaction.DetailActionHelper
import java.util.Locale

/**
 * The set-up of an interaction bar: the share helper its share button uses, where the bar stands,
 * whether it shows its share button, the share position reported, and the locale of its texts.
 */
class ActionBarConfig(
    val shareHelper: DetailActionHelper?,
    val position: BuzzActionBarPosition,
    val showShare: Boolean,
    val sharePosition: String,
    val locale: Locale
) : BuzzActionBarConfig()
