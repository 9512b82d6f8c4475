/*
 * Gson-filled settings for entering the inner opinion view. The setters are private, so only
 * deserialization sets these values, which default to false and null.
 */
package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

class InnerOpinionConfig {
    @SerializedName("enable_enter_inner_opinion")
    var isEnableEnterInnerOpinion: Boolean = false
        private set

    @SerializedName("inner_title")
    var innerTitle: String? = null
        private set
}
