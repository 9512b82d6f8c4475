/*
 * Declares the stored counters, timestamps, flags and shown-key list that the guide policy and
 * limiter read and update, under the store name user_action_model. Each field is built from a key
 * string and a default value.
 */
package com.ss.android.application.userguide

import com.ss.android.framework.setting.SettingStore

/**
 * 数据模型
 * 功能：管理引导数据
 */
object UserGuideModel : SettingStore() {
    override fun getPrefName() = "user_action_model"

    override fun getMigrationVersion() = 0

    /**
     * The migration version is 0 and there is nothing to migrate.
     */
    override fun onMigrate(oldVersion: Int) {
        // 暂无迁移逻辑
    }

    // 各引导的展示次数、时间及状态
    val dislikeShowCount = ShareSdkSettings("dislike_user_guide_show_count", 0)
    val shareShowCount = ShareSdkSettings("share_user_guide_show_count", 0)
    val categoryShowCount = ShareSdkSettings("category_user_guide_show_count", 0)
    val dislikeLastShowTime = LongModel("dislike_user_guide_last_showtime", 0L)
    val shareLastShowTime = LongModel("share_user_guide_last_showtime", 0L)
    val categoryLastShowTime = LongModel("category_user_guide_last_showtime", 0L)
    val dislikeFirstInstall = FlagModel("dislike_user_guide_first_install", false)
    val localFirstInstall = FlagModel("local_user_guide_first_install", false)
    /**
     * Starts true. tryShowCategoryGuide refuses to show while it is true, and sets it to true once
     * the category guide reaches its maximum.
     */
    val categoryNeverEdited = FlagModel("category_has_never_been_edit_by_user", true)
    val categoryShouldShow = FlagModel("category_guide_should_show", true)

    // 转发引导相关
    val shareFirstInstall = FlagModel("share_user_guide_first_install", false)
    /**
     * Holds the comma-joined item keys for which the share guide has already shown; it starts
     * empty.
     */
    val detailGuideKeyList = StringModel("has_show_detail_guide_key_list", "")


    // 足球相关字段
    val appLaunchCount = ShareSdkSettings("app_launch_count", 0)
    val footballGuideShowCount = ShareSdkSettings("football_guide_show_count", 0)
    val footballCategoryFollowCount = ShareSdkSettings("football_category_follow_guide_show_count", 0)
}
