/*
 * Decides whether the dislike, share, local and category guides may show now. It combines a switch
 * bit from UserGuideSwitches, per-guide counters in UserGuideModel and limits from the current
 * form board model. If the show count is under the item's maxShowCount and enough time has passed
 * since the last showing, the rate-limited checks record the showing and return true. Once the
 * maximum is reached they clear a flag, so later calls fail early. A true result therefore already
 * counts as a showing, so callers should call these only when they will display the guide.
 */
package com.ss.android.application.userguide

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.userguide.UserGuidePrefs
import com.ss.android.application.article.article.Article

/**
 * 通用策略
 * 功能：管理通用开关状态和基础逻辑
 */
internal object UserGuidePolicy : UserGuideSwitches() {
    /**
     * Both enable flags live only in memory: primary defaults to false and secondary to true, and
     * nothing here reads them except their getters.
     */
    private var sPrimaryEnabled: Boolean = false

    private var sSecondaryEnabled: Boolean = true

    fun setPrimaryEnabled(enabled: Boolean) {
        sPrimaryEnabled = enabled
    }

    fun isPrimaryEnabled(): Boolean {
        return sPrimaryEnabled
    }

    fun setSecondaryEnabled(enabled: Boolean) {
        sSecondaryEnabled = enabled
    }

    fun isSecondaryEnabled(): Boolean {
        return sSecondaryEnabled
    }

    /**
     * Called from UserGuideResetCallback on first install to re-arm the dislike, share and local
     * guides.
     */
    fun resetFirstInstallGuides() {
        UserGuideModel.dislikeFirstInstall.value = true
        UserGuideModel.shareFirstInstall.value = true
        UserGuideModel.localFirstInstall.value = true
    }

    fun tryShowDislikeGuide(): Boolean {
        val model = UserGuidePrefs.formBoardHolder.value
        if (UserGuideModel.dislikeFirstInstall.value && isSwitchEnabled(dislikeName)) {
            val item = model?.dislikeItem
            if (item != null) {
                if (UserGuideModel.dislikeShowCount.value < item.maxShowCount) {
                    if (isIntervalElapsed(UserGuideModel.dislikeLastShowTime.value, item.showsPerDay)) {
                        UserGuideModel.dislikeShowCount.value += 1
                        UserGuideModel.dislikeLastShowTime.value = System.currentTimeMillis()
                        return true
                    }
                } else {
                    // 已达到最大展示次数，不再展示
                    UserGuideModel.dislikeFirstInstall.value = false
                }
            }
        }
        return false
    }

    fun canShowForArticle(article: Article): Boolean {
        // The author id is passed as bizTypeStr, so unless it is null, only an article whose
        // author id equals the current user id can pass.
        return tryShowShareGuide(article.getItemKey(), article.getAuthorId())
    }

    fun tryShowShareGuide(key: String, bizTypeStr: String?): Boolean {
        val model = UserGuidePrefs.formBoardHolder.value
        if (!UserGuideModel.shareFirstInstall.value || !isSwitchEnabled(shareName)) return false

        val gidListStr = UserGuideModel.detailGuideKeyList.value
        // From the empty start, showing for key a stores ",a". That value splits into an empty
        // entry and a, so a later call with a is rejected below.
        val guideKeyList = gidListStr.split(",")
        if (bizTypeStr != null && SpipeData.instance().getUserId().toString() != bizTypeStr) return false
        if (guideKeyList.contains(key)) return false

        val item = model.shareItem
        if (item != null) {
            if (UserGuideModel.shareShowCount.value < item.maxShowCount) {
                if (isIntervalElapsed(UserGuideModel.shareLastShowTime.value, item.showsPerDay)) {
                    UserGuideModel.detailGuideKeyList.value = gidListStr + "," + key
                    UserGuideModel.shareShowCount.value += 1
                    UserGuideModel.shareLastShowTime.value = System.currentTimeMillis()
                    return true
                }
            } else {
                UserGuideModel.shareFirstInstall.value = false
            }
        }
        return false
    }

    fun tryShowLocalGuide(): Boolean {
        return UserGuideModel.localFirstInstall.value && isSwitchEnabled(localName)
    }

    fun tryShowCategoryGuide(): Boolean {
        val model = UserGuidePrefs.formBoardHolder.value
        // The guide is refused while categoryNeverEdited is true, when the channel switch is off,
        // or once categoryShouldShow has been cleared.
        if (UserGuideModel.categoryNeverEdited.value ||
            !isSwitchEnabled(channelName) ||
            !UserGuideModel.categoryShouldShow.value
        ) {
            return false
        }

        val item = model.categoryItem
        if (item != null) {
            if (UserGuideModel.categoryShowCount.value < item.maxShowCount) {
                if (isIntervalElapsed(UserGuideModel.categoryLastShowTime.value, item.showsPerDay)) {
                    UserGuideModel.categoryShowCount.value += 1
                    UserGuideModel.categoryLastShowTime.value = System.currentTimeMillis()
                    return true
                }
            } else {
                // Reaching the maximum turns the guide off through both flags.
                UserGuideModel.categoryShouldShow.value = false
                UserGuideModel.categoryNeverEdited.value = true
            }
        }
        return false
    }

    private fun isIntervalElapsed(lastShowTime: Long, showsPerDay: Int): Boolean {
        // The day in milliseconds is split evenly by showsPerDay. For example, 2 per day gives
        // 43,200,000 ms, so the next showing needs more than 12 hours since the last.
        val fixInterval = (24 * 60 * 60 * 1000).toLong() / showsPerDay
        return System.currentTimeMillis() - lastShowTime > fixInterval
    }
}
