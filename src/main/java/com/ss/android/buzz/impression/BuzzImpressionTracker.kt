/*
 * An abstract ImpressionManager over ImpressionGroup that passes its type code to the superclass
 * constructor. getImpressionByItem calls the superclass method and returns its Impression
 * unchanged.
 */
package com.ss.android.buzz.impression

import com.bytedance.article.common.impression.Impression
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionGroup

abstract class BuzzImpressionTracker(type: Int) : ImpressionManager<ImpressionGroup>(type) {

    override fun getImpressionByItem(item: ImpressionItem?): Impression {
        val impressionByItem: Impression = super.getImpressionByItem(item)
        return impressionByItem
    }
}
