/*
 * Contract for live features. It refreshes anchor info as a Deferred<Boolean> that may be forced,
 * applies a nullable AnchorInfoConfig, and reports whether live is enabled and its type as an Int.
 * It also decides on an open URL, with optional extras, returning a Boolean.
 */
package com.ss.android.buzz.live

import android.content.Context
import android.os.Bundle
import com.ss.android.buzz.live.config.AnchorInfoConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

interface HeloLiveManager {

    companion object {
        private val emptyHolder = object {}
    }

    fun updateAnchorInfoAsync(force: Boolean): Deferred<Boolean>

    fun updateConfig(config: AnchorInfoConfig?)

    fun isLiveEnabled(): Boolean

    fun handleOpenUrl(
        context: Context,
        openUrl: String,
        bundle: Bundle?,
        flag: Boolean?,
        eventParamHelper: EventParamHelper?
    ): Boolean

    fun getLiveType(): Int
}
