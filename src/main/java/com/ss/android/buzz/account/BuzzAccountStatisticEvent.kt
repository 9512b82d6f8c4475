/*
 * A stat event whose tag name is whatever string it was built with.
 */
package com.ss.android.buzz.account

import com.ss.android.framework.statistic.event.StatEvent

class BuzzAccountStatisticEvent(private val mTagName: String) : StatEvent() {
    override fun getTagName(): String {
        return mTagName
    }
}
