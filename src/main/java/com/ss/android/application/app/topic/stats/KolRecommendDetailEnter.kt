/*
 * Entry event for the Kol recommendation page. All fields and the category-name fallback come from
 * TopicRecommendDetailEnter; only the tag name is new.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

//Kol推荐页
class KolRecommendDetailEnter(
    categoryName: String?, enterFrom: String?, criteriaName: String?, recommendListName: String?, paramHelper: EventParamHelper?
) : TopicRecommendDetailEnter(categoryName, enterFrom, criteriaName, recommendListName, paramHelper) {
    override fun getTagName(): String = "enter_kol_recommend_detail"
}
