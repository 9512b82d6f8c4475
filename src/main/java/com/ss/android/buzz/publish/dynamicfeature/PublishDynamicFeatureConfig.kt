package com.ss.android.buzz.publish.dynamicfeature

import com.google.gson.annotations.SerializedName

/**
 * The server setting "helo_ugc_ve_entry": whether the video editor of the composer comes as a
 * dynamic feature, installed on demand.
 */
class PublishDynamicFeatureConfig(
    @SerializedName("enable")
    val enable: Boolean = false
)
