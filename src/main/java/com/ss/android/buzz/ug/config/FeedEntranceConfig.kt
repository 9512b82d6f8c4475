/*
 * Gson-mapped feed-entrance settings that UgSpModel keeps under key_diwali_feed_entrance_config.
 * Every property has an initializer, so Kotlin gives the class a no-argument constructor. Gson
 * therefore keeps these defaults for keys missing from the JSON: entrance and preload off, zero
 * delay, empty URLs and an auto-hide time of 2000.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class FeedEntranceConfig {
    /**
     * 是否开启 Feed Entrance
     */
    @SerializedName("enable_feed_entrance")
    private var enableFeedEntrance = false

    /**
     * 是否预加载资源
     */
    @SerializedName("enable_preload")
    private var enablePreload = false

    /**
     * 展示 Feed 入口的延时间隔
     */
    @SerializedName("show_delay_time")
    private var showDelayTime: Long = 0

    /**
     * 点击 Feed 后的跳转 URL
     */
    @SerializedName("landing_url")
    private var landingUrl = ""

    /**
     * Feed 实体地址
     */
    @SerializedName("img_url")
    private var imageUrl = ""

    /**
     * 自动消失时间
     */
    @SerializedName("auto_hide_time")
    private var autoHideTime: Long = 2000

    /**
     * 指导图地址
     */
    @SerializedName("guide_url")
    private var guideUrl = ""
}
