/*
 * Declares one operation that applies a HomeStrategy.
 */
package com.ss.android.buzz.ug.strategy

import com.ss.android.buzz.home.feature.HomeStrategy

interface StrategyApplier {
    fun applyStrategy(strategy: HomeStrategy)
}
