/*
 * A StatEvent with a tag name chosen by the caller and parameters merged in at construction.
 */
package com.bytedance.i18n.business.share.event

import com.ss.android.framework.statistic.event.StatEvent

class CustomEvent(@Transient private val eventName: String, params: Map<String, Any>) : StatEvent() {
    init {
        combineMapV3(params)
    }

    override fun getTagName(): String = eventName
}
