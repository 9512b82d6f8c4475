/*
 * Gson model of the ad payload under "ad_data". It carries button text and colors, tracking
 * strings and URL lists, ids, package and download data, display and style codes, dislike reasons,
 * an ad choice logo, video and VAST info, and viewable-impression traces. The nested classes map
 * nested JSON objects, and each ViewableTrace's list holds UrlItem entries with one url each. When
 * a key is absent, numbers default to 0, booleans to false, and objects and lists to null.
 */
package com.ss.android.application.article.buzzad.model

import com.google.gson.annotations.SerializedName

class BytedanceAdData {
    @SerializedName("button_text")
    var mButtonText: String? = null

    @SerializedName("button_color_show_seconds")
    var mButtonColorDelay: Int = 0

    @SerializedName("button_color_before")
    var mButtonBgColorBefore: String? = null

    @SerializedName("button_color_after")
    var mButtonBgColorAfter: String? = null

    @SerializedName("button_text_color_before")
    var mButtonTextColorBefore: String? = null

    @SerializedName("button_text_color_after")
    var mButtonTextColorAfter: String? = null

    @SerializedName("log_extra")
    var mLogExtra: String? = null

    @SerializedName("tea_extra")
    var mTeaExtra: String? = null

    @SerializedName("label")
    var mLabel: String? = null

    /**
     * A missing "id" leaves 0.
     */
    @SerializedName("id")
    var mId: Long = 0

    @SerializedName("open_url")
    var mOpenUrl: String? = null

    @SerializedName("package")
    var mPackageName: String? = null

    @SerializedName("type")
    var mType: String? = null

    @SerializedName("source")
    var mSource: String? = null

    @SerializedName("display_type")
    var mDisplayType: Int = 0

    @SerializedName("is_dsp")
    var mIsDsp: Boolean = false

    /**
     * Both tracking lists stay null when their keys are absent, so readers must check for null
     * before iterating.
     */
    @SerializedName("track_url_list")
    var mTrackUrlList: List<String>? = null

    @SerializedName("click_track_url_list")
    var mClickTrackUrlList: List<String>? = null

    @SerializedName("ad_style")
    var mStyle: Int = 0

    @SerializedName("ad_substyle")
    var mSubstyle: Int = 0

    @SerializedName("download_url")
    var mDownloadUrl: String? = null

    @SerializedName("dislike_reasons")
    var mDislikeReasons: List<AdDislikeAndReportReason>? = null

    @SerializedName("ad_choice_logo")
    var mAdChoiceLogo: AdChoiceLogo? = null

    @SerializedName("ad_choice_click_url")
    var mAdChoiceClickThru: String? = null

    @SerializedName("display_timeout")
    var mDisplayTimeout: Long = 0

    /**
     * This is null when the ad has no "video_info" object.
     */
    @SerializedName("video_info")
    var mVideoInfo: AdVideoInfo? = null

    @SerializedName("show_title_time_on_player")
    var mShowTitleTimeOnPlayer: Int = 0

    @SerializedName("auto_play") // 自动播放配置
    var mAutoPlay: Boolean = false

    @SerializedName("show_auto_play_tip")
    var mShowAutoPlayTip: Boolean = false

    @SerializedName("gradient_color_time") // 渐变颜色时间
    var graDientColorTime: Long = 0

    @SerializedName("video_repeat_num") // 重复播放次数
    var videoRepeateNum:Int = 0

    @SerializedName("vast_info")
    var mVastInfo: VastInfo? = null

    @SerializedName("viewable_impressions")
    var viewableTrace: List<ViewableTrace>? = null

    class VastInfo {

        @SerializedName("provider_type")
        private var mProviderType = 0

        @SerializedName("wrapper_count")
        private var mWrapperCount = 0

        @SerializedName("content")
        private var mContent: String? = null
    }

    class AdChoiceLogo {
        @SerializedName("width")
        var width: Int = 0

        @SerializedName("height")
        var height: Int = 0

        @SerializedName("uri")
        var uri: String? = null

        /**
         * The element type is Any, so Gson fills this list with its generic types: strings,
         * doubles, lists or maps, depending on the JSON.
         */
        @SerializedName("url_list")
        private var urlList: List<Any>? = null
    }

    class UrlItem{
        @SerializedName("url")
        private var url: String? = null

        /**
         * Returns null when the entry has no "url" key.
         */
        public fun getUrl(): String? {
            return url
        }
    }

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor that Gson can use. Keys absent from the JSON then leave null or 0.
     */
    class ViewableTrace(
            @SerializedName("url_list")
            private val urlList: List<UrlItem>? =null,
            @SerializedName("pixel_percent")
            private val pixelPercent: Int =0,
            @SerializedName("continuous_second")
            private val continuousSecond: Int =0,
            @SerializedName("type")
            private val type: Int= 0) {

        companion object

        /**
         * Returns null when the trace has no "url_list".
         */
        fun getUrlList() = urlList

        fun getPixelPercent() = pixelPercent

        fun getType() = type
    }

}
