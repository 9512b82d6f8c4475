/*
 * Gson model holding the two guide texts. Private setters mean only deserialization fills them,
 * and each stays null when its key is absent.
 */
package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

class OpinionGuideText {
    @SerializedName("opinion_entrance_guide_text")
    var opinionEntranceGuideText: String? = null
        private set
    @SerializedName("opinion_post_guide_text")
    var opinionPostGuideText: String? = null
        private set
}
