/*
 * Gson model of the "sdk_data" object in AdItem, holding an optional button style.
 */
package com.ss.android.application.article.buzzad.model

import com.google.gson.annotations.SerializedName

class SdkData {
    @SerializedName("button_style")
    var buttonStyle: ButtonStyle? = null
}
