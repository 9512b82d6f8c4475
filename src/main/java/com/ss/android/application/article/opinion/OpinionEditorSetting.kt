package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

/**
 * The post editor's settings from the server's opinion settings ("editor_setting"). Gson fills it;
 * a key missing from the JSON keeps the default below.
 */
class OpinionEditorSetting {
    /** How many images and videos one post may carry. */
    @SerializedName("max_media_count")
    var maxMediaCount: Int = 9
}
