package com.ss.android.buzz.live

import android.content.Context
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/** The live-broadcast feature, as links see it. */
interface LiveManager {
    /** Whether this build shows live rooms; the live links of a build without them ask for an upgrade. */
    fun isLiveEnabled(): Boolean

    /** Opens [url] when it is a live link; false when it is none. */
    fun handleOpenUrl(context: Context, url: String, extras: Bundle?, newTask: Boolean, eventParamHelper: EventParamHelper?): Boolean
}

/** This build has no live SDK: no live rooms, and no link is a live link. */
class NoLiveManager : LiveManager {
    override fun isLiveEnabled(): Boolean = false

    override fun handleOpenUrl(context: Context, url: String, extras: Bundle?, newTask: Boolean, eventParamHelper: EventParamHelper?): Boolean = false
}
