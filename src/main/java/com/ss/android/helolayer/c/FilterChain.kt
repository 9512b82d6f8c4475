/*
 * Returns true as soon as any filter matches the provider, and returns false when the list is
 * empty or no filter matches.
 */
package com.ss.android.helolayer.c

import com.ss.android.helolayer.LayerProvider

class FilterChain {

    private val filters = ArrayList<ControllerFilter>()

    fun matches(config: LayerProvider): Boolean {
        for (filter in filters) {
            if (filter.matches(config)) {
                return true
            }
        }

        return false
    }
}
