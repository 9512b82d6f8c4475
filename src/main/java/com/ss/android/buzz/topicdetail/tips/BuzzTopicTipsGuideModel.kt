/*
 * Singleton SettingStore that keeps the topic-detail tips popup state in the
 * "___buzz_topic_tips_guide_model" preferences file. The state is a page-entry count, shown times,
 * a click flag and a shown count, plus a server setting that falls back to a default
 * BuzzTopicDetailTipsSetting. Callers read the setting via getTipsSetting and group writes through
 * runBulk.
 */
package com.ss.android.buzz.topicdetail.tips

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/**
 * 话题详情页 tips 引流弹窗
 * */
object BuzzTopicTipsGuideModel : SettingStore() {
    // 进入话题详情页计数
    private val topicDetailPageCount = IntPreference(
        "__topic_detail_page_count", 0)

    private val tipsShowedTimes = LongPreference(
        "__topic_detail_tips_showed_times", 0L)

    private val ugcHasClick = BooleanPreference(
        "__topic_detail_ugc_has_click", false)

    // 弹窗已显示的数量
    private val tipsHasShowCount = IntPreference(
        "__topic_detail_tips_has_show_count", 0)
    // 弹窗 settings
    private val tipsSetting: SettingHolder<BuzzTopicDetailTipsSetting> =
        SettingHolder(
            "buzz_topic_detail_tips_setting",
            BuzzTopicDetailTipsSetting(),
            object : SettingProviderBase() {
                // An anonymous TypeToken subclass keeps the generic type available at runtime so
                // Gson can deserialize the setting.
                override fun createTypeToken(): TypeToken<BuzzTopicDetailTipsSetting> {
                    return object : TypeToken<BuzzTopicDetailTipsSetting>() {}
                }
            }
        )
    fun getTipsSetting() = tipsSetting
    /**
     * Wraps the caller's lambda in a BulkRunnable and hands it SettingEditor as receiver, so
     * several preference writes go through one bulk call.
     */
    fun runBulk(callback: SettingEditor.() -> Unit) {
        bulk(
            BulkRunnable { callback(it) }
        )
    }
    override fun getMigrationVersion(): Int = 0
    override fun onMigrate(version: Int) {}
    override fun getPrefName(): String = "___buzz_topic_tips_guide_model"
}
