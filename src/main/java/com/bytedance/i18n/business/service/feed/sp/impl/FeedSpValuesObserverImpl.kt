/*
 * Implements FeedSpValuesObserver with empty handlers, so value changes and resets are accepted
 * but ignored and nothing is kept.
 */
package com.bytedance.i18n.business.service.feed.sp.impl

import com.bytedance.i18n.business.service.feed.sp.FeedSpValues
import com.bytedance.i18n.business.service.feed.sp.FeedSpValuesObserver

class FeedSpValuesObserverImpl : FeedSpValuesObserver {
    override fun onReset() {
    }

    override fun onSpValuesChanged(newSPValues: FeedSpValues) {
    }
}
