/*
 * Gson model whose only field, check_anchor_info_period, stays null when absent.
 */
package com.ss.android.buzz.live.config

import com.google.gson.annotations.SerializedName

class AnchorInfoConfig {
    @SerializedName("check_anchor_info_period")
    private var checkAnchorInfoPeriod: Long? = null

    companion object
}
