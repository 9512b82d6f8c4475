/*
 * Analytics event reported when the floating guide is shown.
 */
package com.ss.android.application.app.opinions.hashtag

import com.ss.android.framework.statistic.event.StatEvent

class UserGuideShowEvent: StatEvent() {
    override fun getTagName() = "user_guide_show"
}
