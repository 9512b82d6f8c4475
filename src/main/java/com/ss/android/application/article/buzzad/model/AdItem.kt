/*
 * Gson model of one ad item from a server response. It holds tracking strings, placement, dislike
 * and report reasons, SDK button data, Bytedance ad data, common data, a label and a button color.
 * The nested classes map nested JSON objects: CommonData holds a FillStrategy and a SlotConfig,
 * while LabelInfo and ButtonColor are small style objects. The fields are private and the class
 * declares no getters. Any key missing from the JSON leaves its default: null for objects and
 * lists, 0 for numbers.
 */
package com.ss.android.application.article.buzzad.model

import com.google.gson.annotations.SerializedName

class AdItem {
    @SerializedName("log_pb")
    private var logPb: String? = null

    @SerializedName("impr_id")
    private var imprId: String? = null

    @SerializedName("placement_id")
    private var placementId: String? = null

    @SerializedName("log_extra")
    private var logExtra: String? = null

    @SerializedName("dislike_reasons")
    private var dislikeReasons: List<AdDislikeAndReportReason>? = null

    @SerializedName("report_reasons")
    private var reportReasons: List<AdDislikeAndReportReason>? = null

    @SerializedName("sdk_data")
    private var sdkData: SdkData? = null

    /**
     * A missing "ad_id" leaves 0.
     */
    @SerializedName("ad_id")
    private var adId: Long = 0

    @SerializedName("ad_data")
    private var bytedanceAd: BytedanceAdData? = null

    @SerializedName("common_data")
    private var commonData: CommonData? = null

    @SerializedName("label")
    private var label: LabelInfo? = null

    @SerializedName("call_to_action_color")
    private var callToActionColor: ButtonColor? = null

    class CommonData {
        @SerializedName("ad_id")
        private var adId: Long = 0

        @SerializedName("placement_type")
        private var placementType: List<String>? = null

        @SerializedName("label")
        private var label: String? = null

        @SerializedName("fill_strategy")
        private var fillStrategy: FillStrategy? = null

        /**
         * Unlike the top-level "log_extra", which is read as a string, this key is read as a
         * SlotConfig object. JSON that holds a plain string here makes Gson throw.
         */
        @SerializedName("log_extra")
        private var logExtra: SlotConfig? = null;
    }

    class FillStrategy {
        /**
         * This is a list of integer lists, for example [[1,2],[3]], while displaySort is a flat
         * list.
         */
        @SerializedName("preload_sort")
        private var preloadSort: List<List<Int>>? = null

        @SerializedName("display_sort")
        private var displaySort: List<Int>? = null

        @SerializedName("gender")
        private var gender: Int = 0
    }

    class LabelInfo {
        @SerializedName("text")
        private var text: String? = null

        @SerializedName("style")
        private var style: Int = 0
    }

    class ButtonColor {
        @SerializedName("text")
        private var text: String? = null

        @SerializedName("border")
        private var border: String? = null
    }

    class SlotConfig {
        @SerializedName("rit")
        private var rit: Int = 0

        //First Refresh
        @SerializedName("First Refresh")
        private var firstRefresh: Int = 0

        //slot type
        @SerializedName("placement_type")
        private var placementType: List<String>? = null

        @SerializedName("ad_slot_type")
        private var adSlotType: String? = null

        //preload sort
        @SerializedName("preload_sort")
        private var preloadSort: List<List<Int>>? = null

        //Display Sort
        @SerializedName("display_sort")
        private var displaySort: List<Int>? = null

        //Fill Sort
        @SerializedName("Fill Sort")
        private var fillSort: String? = null
    }

}
