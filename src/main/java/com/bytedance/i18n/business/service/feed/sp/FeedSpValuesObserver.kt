/*
 * Receives new FeedSpValues or a reset signal; the companion keeps a single marker of this
 * package's ServiceMarker type, replaced on each setMarker call.
 */
package com.bytedance.i18n.business.service.feed.sp

interface FeedSpValuesObserver {
    fun onSpValuesChanged(newSPValues: FeedSpValues)

    fun onReset()

    companion object {
        private var marker: ServiceMarker? = null

        fun setMarker(marker: ServiceMarker?) {
            this.marker = marker
        }
    }
}
