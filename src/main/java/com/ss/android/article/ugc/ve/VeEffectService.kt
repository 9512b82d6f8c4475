package com.ss.android.article.ugc.ve

import androidx.lifecycle.LifecycleOwner

/**
 * The video editor's effects (filters, stickers) kept on the device, made ready before the editor opens:
 * prepareEffects sets up their folder, preloadEffects reads which effects are there.
 */
interface VeEffectService {
    suspend fun prepareEffects(owner: LifecycleOwner)

    suspend fun preloadEffects(owner: LifecycleOwner)

    /** The names of the effects that the last preload found. */
    fun preloadedEffects(): List<String>
}
