/*
 * Source recommendation event that shares TopicRecommendDetailEnter's fields. This includes
 * reading category_name from the helper when the argument is null or blank. Only the tag name
 * differs.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

//来源推荐
class SourceRecommendDetailSource(
    categoryName: String?,
    enterFrom: String?,
    criteriaName: String?,
    recommendListName: String?,
    paramHelper: EventParamHelper?
) : TopicRecommendDetailEnter(categoryName, enterFrom, criteriaName, recommendListName, paramHelper) {
    override fun getTagName(): String = "source_recommend_detail_source "
}
