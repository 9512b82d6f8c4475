package com.ss.android.topbuzz.feed.base.settings

import com.ss.android.framework.setting.SettingStore

/**
 * The feed's display switches that the server sets, kept in SharedPreferences: how a detail
 * page's related items look (the item type of rows with a large image and of the others, 0 a small
 * row with the image at the side, 1 a row with the image above) and whether their title is
 * upper-case.
 */
class FeedSettings : SettingStore() {
    override fun getPrefName(): String = "feed_settings"

    fun isRelatedTitleUppercase(): Boolean = getSharedPreferences().getBoolean("related_title_uppercase", false)

    fun getRelatedLargeItemType(): Int = getSharedPreferences().getInt("related_large_item_type", 1)

    fun getRelatedSmallItemType(): Int = getSharedPreferences().getInt("related_small_item_type", 0)
}
