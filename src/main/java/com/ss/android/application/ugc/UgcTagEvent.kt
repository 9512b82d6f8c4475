/*
 * StatEvent that reports the tag name given at construction, stored in a transient field.
 */
package com.ss.android.application.ugc

import com.ss.android.framework.statistic.event.StatEvent

class UgcTagEvent(@Transient
private val mTagName: String) : StatEvent() {
    override fun getTagName(): String {
        return mTagName
    }
}
