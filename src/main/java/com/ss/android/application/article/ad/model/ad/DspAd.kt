package com.ss.android.application.article.ad.model.ad

import com.google.gson.annotations.SerializedName

/**
 * An ad that a demand-side platform (DSP) served; its events carry the platform's id.
 */
open class DspAd : AdBase() {
    @SerializedName("dsp_id")
    var mDspId: Long = 0L

    fun getDspId(): Long = mDspId
}
