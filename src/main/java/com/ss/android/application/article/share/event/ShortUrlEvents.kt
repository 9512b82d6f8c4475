/*
 * Defines the statistics events for share short URLs, GIF share URLs and watermark file URLs as
 * StatEvent subclasses nested in ShortUrlEvents. Each class names its event through getTagName,
 * and the Gson SerializedName keys on its constructor fields set their JSON names. The two
 * acknowledgement events share from, short_url and message through ShortUrlEventBase and its
 * setters, while the request-result event fills itself from an EventParamHelper when it is
 * constructed.
 */
package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.putParam
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class ShortUrlEvents {

    companion object {}

    /**
     * Fields default to empty strings and are private, so the setters are the only way to change
     * them after construction.
     */
    abstract class ShortUrlEventBase(
            @SerializedName("from") private var from: String? = "",
            @SerializedName("short_url") private var short_url: String? = "",
            @SerializedName("message") private var message: String? = ""
    ) : StatEvent() {
        fun setFrom(from: String?) {
            this.from = from
        }

        fun setShortUrl(shortUrl: String?) {
            short_url = shortUrl
        }

        fun setMessage(message: String?) {
            this.message = message
        }
    }

    class RequestShortUrlEvent : StatEvent() {
        override fun getTagName(): String = "rd_request_share_short_url"
    }

    /**
     * Parameters are gathered from the helper once, in init, when the event is constructed.
     */
    class RequestShortUrlResultEvent(helper: EventParamHelper) : StatEvent() {

        init {
            addEventParams(helper)
        }

        fun addEventParams(helper: EventParamHelper) {
            val eventParams = LinkedHashMap<String, Any>()

            // Each key goes to putParam with the helper and its own default, -1024 for
            // load_duration and a fixed string for the other three, and the filled map is then
            // merged with combineMapV3.
            putParam(helper, eventParams, "load_duration", defaultValue = -1024L)
            putParam(helper, eventParams, "err_msg", defaultValue = "BLAME_JANEDOE")
            putParam(helper, eventParams, "result", defaultValue = "BLAME_JANEDOE")
            putParam(helper, eventParams, "load_from", defaultValue = "BLAME_JANEDOE")

            this.combineMapV3(eventParams)
        }

        override fun getTagName(): String = "rd_request_share_short_url_result"
    }

    class ShortUrlAckRequestEvent : ShortUrlEventBase() {
        override fun getTagName(): String = "rd_short_url_ack_request"
    }

    /**
     * Adds result and data_from on top of the base fields.
     */
    class ShortUrlAckResultEvent(
            @SerializedName("result") private var result: String? = "",
            @SerializedName("data_from") private var dataFrom: String? = ""
    ) : ShortUrlEventBase() {
        fun setResult(result: String?) {
            this.result = result
        }

        fun setDataFrom(dataFrom: String?) {
            this.dataFrom = dataFrom
        }

        override fun getTagName(): String = "rd_short_url_ack_result"
    }

    /**
     * Fields are set only through the constructor.
     */
    class GifShareUrlEvent(
            @SerializedName("enter_from") private var from: String? = "",
            @SerializedName("group_id") private var groupId: String? = "",
            @SerializedName("item_id") private var itemId: String? = ""
    ) : StatEvent() {

        companion object {}

        override fun getTagName(): String = "rd_gif_share_url_event"
    }

    /**
     * The file URL is held in a field named from but serialized under the file_url key.
     */
    class WatermarkFileUrlFailEvent(
            @SerializedName("file_url") private var from: String? = ""
    ) : StatEvent() {
        override fun getTagName(): String = "rd_get_watermark_file_url_fail"
    }
}
