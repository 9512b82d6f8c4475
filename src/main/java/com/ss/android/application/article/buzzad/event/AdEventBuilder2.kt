/*
 * Collects the fields of one URL-tracking stat event for an ad through chained setters, then
 * reports it with send. Each setter stores its value and returns this, so calls can be chained in
 * any order. send copies every stored value into a new AdStatEvents.TrackUrlEvent and passes it to
 * EventTracker.track. Fields that were never set keep their defaults: an empty string or 0.
 */
package com.ss.android.application.article.buzzad.event

import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.ad.model.ad.DspAd
import com.ss.android.framework.statistic.event.EventTracker

class AdEventBuilder2 {

    companion object

    private val ad: AdBase

    /**
     * The ad is fixed at construction, and send reads it only to fill the DSP id.
     */
    constructor(ad: AdBase) {
        this.ad = ad
    }

    private var trackLabel: String = ""
    private var trackStatus: String = ""
    private var urlList: String = ""
    private var ts: Long = 0L
    private var userAgent: String = ""
    private var value: String = ""
    private var localTime: Long = 0L
    private var logExtra: String = ""

    fun setTrackLabel(trackLabel: String): AdEventBuilder2 {
        this.trackLabel = trackLabel
        return this
    }

    /**
     * The status is kept as decimal text, so 200 is stored as "200".
     */
    fun setTrackStatus(trackStatus: Int): AdEventBuilder2 {
        this.trackStatus = trackStatus.toString()
        return this
    }

    fun setUrlList(urlList: String): AdEventBuilder2 {
        this.urlList = urlList
        return this
    }

    fun setTimestamp(ts: Long): AdEventBuilder2 {
        this.ts = ts
        return this
    }

    fun setUserAgent(userAgent: String): AdEventBuilder2 {
        this.userAgent = userAgent
        return this
    }

    fun setValue(value: Long): AdEventBuilder2 {
        // Only positive values are kept. For example, setValue(15) stores "15", while setValue(0)
        // or setValue(-3) stores "".
        this.value = if (value > 0) value.toString() else ""
        return this
    }

    fun setLocalTime(localTime: Long): AdEventBuilder2 {
        this.localTime = localTime
        return this
    }

    fun setLogExtra(logExtra: String): AdEventBuilder2 {
        this.logExtra = logExtra
        return this
    }

    /**
     * Each call builds a new event and leaves the builder's state untouched, so two calls report
     * two events with the same values.
     */
    fun send() {
        AdStatEvents.TrackUrlEvent().apply {
            // Because ad is a val, it is smart-cast to DspAd here. Any other ad reports an empty
            // DSP id.
            dspId = if (ad is DspAd) ad.getDspId().toString() else ""
            trackLabel = this@AdEventBuilder2.trackLabel
            trackStatus = this@AdEventBuilder2.trackStatus
            urlList = this@AdEventBuilder2.urlList
            ts = this@AdEventBuilder2.ts
            userAgent = this@AdEventBuilder2.userAgent
            value = this@AdEventBuilder2.value
            localTime = this@AdEventBuilder2.localTime
            logExtra = this@AdEventBuilder2.logExtra
        }.let { e -> EventTracker.track(e) }
    }
}
