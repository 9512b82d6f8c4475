package com.ss.android.helolayer.c

import com.ss.android.helolayer.LayerProvider

/** A rule of the controller's FilterChain: a provider it matches is held back. */
interface ControllerFilter {
    fun matches(provider: LayerProvider): Boolean
}
