/*
 * Checks that share trace steps append to a shared event map as bracketed pairs joined by arrows.
 * It also checks that reporting an event built from that map runs without throwing.
 */
package com.bytedance.i18n.business.share

import com.bytedance.i18n.business.share.event.ShareTrace
import com.bytedance.i18n.business.share.event.ShareTraceHelper
import com.bytedance.i18n.business.share.event.ShareTransformerEvent
import com.ss.android.share.ShareEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareTraceHelperTest {

    @Test
    fun traceGrowsStepByStepAndIsReported() {
        val eventMap = mutableMapOf<String, Any>()
        ShareTraceHelper.appendTrace(eventMap, ShareTrace("open", "click"))
        ShareTraceHelper.appendTrace(eventMap, ShareEvent("link", "default"))
        // Each step adds "[a,b]", and later steps are joined with "->", so two steps give this
        // value under share_trace.
        assertEquals("[open,click]->[link,default]", eventMap["share_trace"])
        ShareTraceHelper.reportEvent(ShareTransformerEvent("link", "default", eventMap))
    }
}
