/*
 * Entry event for the source recommendation page. It passes its five arguments to
 * TopicRecommendDetailEnter unchanged and overrides only the tag name.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

//来源推荐页
class SourceRecommendDetailEnter(
    categoryName: String?,
    enterFrom: String?,
    criteriaName: String?,
    recommendListName: String?,
    paramHelper: EventParamHelper?
) : TopicRecommendDetailEnter(categoryName, enterFrom, criteriaName, recommendListName, paramHelper) {
    override fun getTagName(): String = "enter_source_recommend_detail"
}
