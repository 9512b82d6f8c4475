/*
 * Gson model of a call-to-action button's text and background colors before and after, read from
 * "button_style" in SdkData; "color_show_seconds" is stored as an Int.
 */
package com.ss.android.application.article.buzzad.model

import com.google.gson.annotations.SerializedName

class ButtonStyle {
    @SerializedName("text_color_before")
    var mButtonTextColorBefore: String? = null

    @SerializedName("color_before")
    var mButtonBgColorBefore: String? = null

    @SerializedName("text_color_after")
    var mButtonTextColorAfter: String? = null

    @SerializedName("color_after")
    var mButtonBgColorAfter: String? = null

    @SerializedName("color_show_seconds")
    var mButtonColorDelay: Int = 0
}
