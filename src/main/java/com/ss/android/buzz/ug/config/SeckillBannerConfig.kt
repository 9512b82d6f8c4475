/*
 * Gson-mapped settings for the seckill banner, kept under key_seckill_banner_config. Until the
 * JSON supplies values, the preload and banner flags start off, fakeLocalTime starts at 0 and the
 * background, clock and link URLs start empty.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class SeckillBannerConfig {
    /**
     * 是否开启预加载
     */
    @SerializedName("enable_preload")
    private var enablePreload = false

    /**
     * 是否展示秒杀 banner
     */
    @SerializedName("enable_seckill_banner")
    private var enableSeckillBanner = false

    /**
     * 假的时间
      */
    @SerializedName("fake_local_time")
    private var fakeLocalTime: Long = 0

    /**
     * banner 的背景地址
     */
    @SerializedName("bg_url")
    private var bgUrl = ""

    /**
     * banner 中的时钟地址
     */
    @SerializedName("clock_url")
    private var clockUrl = ""

    /**
     * banner 的跳转地址
     */
    @SerializedName("go_url")
    private var goUrl = ""
}
