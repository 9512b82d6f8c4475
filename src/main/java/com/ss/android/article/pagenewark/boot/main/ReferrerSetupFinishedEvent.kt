/*
 * Statistic event for the referrer setup result. Gson serialises the response code and two
 * timestamps in seconds under the given names, each defaulting to 0.
 */
package com.ss.android.article.pagenewark.boot.main

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class ReferrerSetupFinishedEvent(
        @SerializedName("response_code") private val responseCode: Int = 0,
        @SerializedName("install_begin_timestamp_s") private val installBeginTimestampS: Long = 0,
        @SerializedName("referrer_click_timestamp_s") private val referrerClickTimestampS: Long = 0
) : StatEvent()
{
    override fun getTagName() = "rd_install_referrer_setup_finished"
}
