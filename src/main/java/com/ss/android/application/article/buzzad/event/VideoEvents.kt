/*
 * Defines video ad stat events, each a BaseAdEvent, so each carries _ad_flag = 1 along with a
 * fixed tag name. Most extend BaseVideoEvent, whose constructor properties hold is_new_card and
 * label and can be changed through setters after construction. VideoUrlTimeEvent instead takes a
 * video id, a cost time and a state once, at construction, and AdEventReporter.onVideoUrlTime
 * passes its values straight in.
 */
package com.ss.android.application.article.buzzad.event

import com.google.gson.annotations.SerializedName

class VideoEvents  {
    /**
     * Every subclass below calls this constructor with no arguments, so each starts with
     * is_new_card "0" and a null label until the setters run.
     */
    abstract class BaseVideoEvent(@SerializedName("is_new_card") private var isNewCard: String = "0",
                                  @SerializedName("label")private var mLabel:String? = null) : AdStatEvents.BaseAdEvent() {

        fun setLabel(mLabel:String?) {
            this.mLabel = mLabel
        }

        fun setIsNewCard(isNewCard: String) {
            this.isNewCard = isNewCard
        }
    }

    /**
     * The three values are private with no setters, so they are fixed once the event is built.
     */
    class VideoUrlTimeEvent(@SerializedName("video_id") private var videoId:String?, @SerializedName("cost_time")
    private var time:Long?, @SerializedName("state")
    private var state:String):AdStatEvents.BaseAdEvent() {


        override fun getTagName() = "rd_ad_video_url_get_time"

    }

    /**
     * The play events below add no fields; each differs only in the tag name it reports.
     */
    class VideoAutoPlayEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_auto_play"
    }

    class VideoManualPlayEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_manual_play"
    }

    class VideoReplayEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_replay"
    }

    class VideoPlayOverEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_over"
    }

    class VideoPlayPauseEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_pause"
    }

    class VideoPlayContinueEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_continue"
    }

    class VideoPlayBreakEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_break"
    }

    /**
     * The three quartile events share the same payload and differ only in their tag names.
     */
    class VideoFirstQuartileEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_firstquartile"
    }

    class VideoMidpointEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_midpoint"
    }

    class VideoThirdQuartileEvent : BaseVideoEvent() {
        override fun getTagName() = "rd_ad_video_play_thirdquartile"
    }

}
