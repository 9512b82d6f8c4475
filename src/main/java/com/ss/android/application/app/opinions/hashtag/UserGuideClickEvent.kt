/*
 * Analytics event reported when a user taps the floating guide.
 */
package com.ss.android.application.app.opinions.hashtag

import com.ss.android.framework.statistic.event.StatEvent

class UserGuideClickEvent: StatEvent() {
    override fun getTagName() = "user_guide_click"
}
