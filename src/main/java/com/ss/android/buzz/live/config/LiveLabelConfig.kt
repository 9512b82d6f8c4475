/*
 * Gson model mapping live_label_icon_url to a string map, null when absent.
 */
package com.ss.android.buzz.live.config

import com.google.gson.annotations.SerializedName
import java.util.HashMap

class LiveLabelConfig(
    @SerializedName("live_label_icon_url")
    private val liveLabelIconUrl: HashMap<String, String>? = null
)
