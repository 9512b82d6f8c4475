/*
 * Groups the ad stat event payloads, each serialized by Gson under its @SerializedName keys and
 * named by getTagName. Every class extends BaseAdEvent, so every payload also carries _ad_flag =
 * 1. MapEvent takes its keys from a map instead of fields and keeps its name out of the payload.
 * Private fields are filled through setters, which AdEventReporter and AdEventBuilder call before
 * sending.
 */
package com.ss.android.application.article.buzzad.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class AdStatEvents {

    abstract class BaseAdEvent : StatEvent() {
        /**
         * This is a private constant, so no subclass or caller can change the flag.
         */
        @SerializedName("_ad_flag")
        private val mAdFlag: Int = 1
    }

    class MapEvent(meEventName: String,params:Map<String,Any>) : BaseAdEvent(){
        @Transient
        private val eventName: String = meEventName
        init {
            // Property initializers and init blocks run in declaration order, so eventName is
            // already set when the map is merged.
            combineMapV3(params)
        }
        override fun getTagName() = eventName
    }

    class ActionEvent : BaseAdEvent() {

        companion object

        @SerializedName("action")
        var mAction: String? = null

        @SerializedName("id")
        var mId: Long? = null

        @SerializedName("description")
        var mDescription: String? = null

        @SerializedName("title")
        var mTitle: String? = null

        /**
         * AdEventBuilder always overwrites refer and success, so these defaults matter only when
         * the event is filled some other way.
         */
        @SerializedName("refer")
        var mRefer: String? = "image"

        @SerializedName("url")
        var mUrl: String? = null

        @SerializedName("error_type")
        var mErrorType: String? = null

        @SerializedName("success")
        var mSuccess: String? = "1"

        /**
         * The field is private and set only through setRetry; it stays "0" until then.
         */
        @SerializedName("retry")
        private var mIsRetry: String = "0"

        override fun getTagName(): String {
            return ""
        }

        fun setRetry(mIsRetry: String) {
            this.mIsRetry = mIsRetry
        }

    }

    class PersonalizeEvent : BaseAdEvent() {
        /**
         * Enable stays 1 unless a caller assigns it.
         */
        @SerializedName("enable")
        var mEnable: Int = 1

        override fun getTagName(): String {
            return "rd_enable_global_personalize_ads"
        }

    }

    class DetailShowSuccessEvent : BaseAdEvent() {
        @SerializedName("dsp")
        var dsp: Int = 0

        @SerializedName("id")
        var id: Long? = null

        /**
         * Here new is nullable and setNew accepts null, unlike LandingPageFailEvent where it is a
         * plain Int.
         */
        @SerializedName("new")
        private var new: Int? = 0

        @SerializedName("url")
        private var url: String? = null

        override fun getTagName(): String {
            return "rd_detail_show_success"
        }

        fun setNew(new: Int?) {
            this.new = new
        }

        fun setUrl(url: String?) {
            this.url = url
        }
    }

    class LandingPageFailEvent : BaseAdEvent() {
        @SerializedName("dsp")
        var dsp: Int = 0

        @SerializedName("id")
        var id: Long? = null

        @SerializedName("new")
        private var new: Int = 0

        @SerializedName("url")
        private var url: String? = null

        /**
         * This stays -1 until a caller assigns a code.
         */
        @SerializedName("errorCode")
        var errorCode: Int? = -1

        /**
         * The error message is serialized under the key "desp".
         */
        @SerializedName("desp")
        var errorMsg: String? = null

        override fun getTagName(): String {
            return "rd_ad_landing_page_fail"
        }

        fun setNew(new: Int) {
            this.new = new
        }

        fun setUrl(url: String?) {
            this.url = url
        }
    }

    /**
     * Sends the fixed label, tag, event type, priority and category values with every instance.
     * The mutable fields start at 0 or "", so any field the caller leaves unset is still sent with
     * that empty value.
     */
    class TrackUrlEvent : BaseAdEvent() {
        override fun getTagName(): String {
            return "track_url"
        }

        @SerializedName("label")
        val label = "track_url"

        @SerializedName("tag")
        val tag = "track_ad"

        @SerializedName("is_ad_event")
        val isAdEvent = 1

        @SerializedName("ad_event_type")
        val type = "monitor"

        @SerializedName("ad_event_priority")
        val priotity = 10

        @SerializedName("category")
        val category = "umeng"

        @SerializedName("local_time_ms")
        var localTime = 0L

        @SerializedName("ts")
        var ts = 0L

        @SerializedName("trakc_url_list")
        var urlList = ""

        @SerializedName("user_agent")
        var userAgent = ""

        @SerializedName("track_status")
        var trackStatus = ""

        @SerializedName("track_label")
        var trackLabel = ""

        @SerializedName("log_extra")
        var logExtra = ""

        @SerializedName("dsp_id")
        var dspId = ""

        @SerializedName("value")
        var value = ""
    }
}
