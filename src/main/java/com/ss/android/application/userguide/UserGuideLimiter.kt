/*
 * Gates the football channel guide and a one-time follow guide using counters in UserGuideModel.
 * tryShowChannelGuide both checks and consumes: when every condition holds it bumps the football
 * show count, so each true result counts as one showing.
 */
package com.ss.android.application.userguide

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.userguide.UserGuidePrefs
import com.ss.android.application.article.category.CategoryManager

/**
 * 足球引导限制器
 * 功能：控制足球相关引导的展示次数
 */
internal object UserGuideLimiter : UserGuideSwitches() {
    fun tryShowChannelGuide(categoryIndex: Int): Boolean {
        val manager = CategoryManager.getInstance(BaseApplication.instance())
        val displayCategories = manager.mTabCategories.getTabCategories(categoryIndex)

        // Conditions short-circuit in order. For example, with at least three launches, the
        // football bit set and a show count of 2 against a maxShowCount of 3, the guide shows only
        // if the categories for that index contain the key "180".
        return (
            isSwitchEnabled(footballSwitchName) &&
                UserGuideModel.appLaunchCount.value >= 3 &&
                displayCategories != null &&
                UserGuidePrefs.currentFormBoard != null &&
                UserGuideModel.footballGuideShowCount.value < UserGuidePrefs.currentFormBoard!!.maxShowCount &&
                displayCategories.containsKey("180")

            ).also {
            if (it) UserGuideModel.footballGuideShowCount.value++
        }

    }
    /**
     * Stays true until recordGuideShown has been called once.
     */
    fun shouldShowOnce(): Boolean {
        return UserGuideModel.footballCategoryFollowCount.value < 1
    }

    fun recordGuideShown() {
        UserGuideModel.footballCategoryFollowCount.value += 1
    }
}
