/*
 * Implements StrategyApplier; applyStrategy ignores the strategy and returns.
 */
package com.ss.android.buzz.ug.strategy

import com.ss.android.buzz.home.feature.HomeStrategy

class StrategyApplierImpl : StrategyApplier {
    override fun applyStrategy(strategy: HomeStrategy) {
    }
}
