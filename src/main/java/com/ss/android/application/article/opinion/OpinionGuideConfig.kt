package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

/** The server's publish guide config: the text the floating guide shows. */
class OpinionGuideConfig(
    @SerializedName("guide_text")
    private var guideText: String? = null
) {
    fun getGuideText(): String? = guideText
}
