/*
 * An event tagged rd_share_transformer. It carries the transformer name and the cause as Gson
 * fields share_transformer and cause_by, and merges in the given parameters at construction.
 */
package com.bytedance.i18n.business.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class ShareTransformerEvent(
    @SerializedName("share_transformer") private val shareTransformer: String,
    @SerializedName("cause_by") private val causeBy: String,
    params: Map<String, Any>,
) : StatEvent() {

    init {
        combineMapV3(params)
    }

    override fun getTagName() = "rd_share_transformer"

}
