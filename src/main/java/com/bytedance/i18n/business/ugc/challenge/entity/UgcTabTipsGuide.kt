package com.bytedance.i18n.business.ugc.challenge.entity

import com.google.gson.annotations.SerializedName

/** The server's tips over the bottom UGC tab ("ugc_tab_tips_guide"): whether they show, and their text. */
data class UgcTabTipsGuide(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("tips") val tips: String? = null
)
