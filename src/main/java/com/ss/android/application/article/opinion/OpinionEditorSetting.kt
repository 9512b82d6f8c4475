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

    /** How many characters the text of one post may have. */
    @SerializedName("max_text_length")
    var maxTextLength: Int = 2000

    /** How far past the text limit the count still shows (the part past the limit in red). */
    @SerializedName("extra_text_limit")
    var extraTextLimit: Int = 0

    /** The shortest video a post may carry, in milliseconds. */
    @SerializedName("min_video_duration")
    var minVideoDuration: Long = 3_000L

    /** The longest video a post may carry, in milliseconds. */
    @SerializedName("max_video_duration")
    var maxVideoDuration: Long = 15 * 60_000L
}
