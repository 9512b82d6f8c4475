/*
 * Click on a hashtag bundle card. It has the same fields, constructor and send() as the show
 * event; only the tag name differs.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hashtag合集卡片点击
 */
class HashtagBundleCardClick(bundleCardId: String?, id: String?, imprId: String?, paramHelper: EventParamHelper?) : HashtagBundleCardShow(bundleCardId, id, imprId, paramHelper) {
    override fun getTagName(): String = "hashtag_bundle_card_click"
}
