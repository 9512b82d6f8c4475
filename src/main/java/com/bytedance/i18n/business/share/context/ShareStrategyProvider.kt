package com.bytedance.i18n.business.share.context

import com.bytedance.i18n.business.share.strategy.ShareStrategy

/** Gives the strategy that a share through the share SDK runs. */
interface ShareStrategyProvider {
    fun getStrategy(): ShareStrategy
}
