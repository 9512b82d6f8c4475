package com.ss.android.detailaction

/**
 * An entry of an action panel: the action it performs.
 */
open class DetailActionItem(@JvmField val action: DetailActionContext?)
