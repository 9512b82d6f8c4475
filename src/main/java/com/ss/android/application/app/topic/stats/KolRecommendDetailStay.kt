/*
 * Stay event for the Kol recommendation page, built on TopicRecommendDetailEnter. Unlike
 * TopicRecommendDetailStay, it adds no duration field, only its own tag name.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

//Kol推荐页停留
class KolRecommendDetailStay(
    categoryName: String?, enterFrom: String?, criteriaName: String?, recommendListName: String?, paramHelper: EventParamHelper?
) : TopicRecommendDetailEnter(categoryName, enterFrom, criteriaName, recommendListName, paramHelper) {
    override fun getTagName(): String = "kol_recommend_detail_stay "
}
