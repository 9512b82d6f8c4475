package com.ss.android.framework.statistic.event

import com.google.gson.annotations.SerializedName

/** The post editor's events, named after their classes ("edit_post_result", ...). */
object UgcEvents {
    /** Post tapped while an article is being edited. */
    class EditPostClick : BaseEvent()

    /** How an edit ended: "success", "fail" or "cancel". */
    class EditPostResult : BaseEvent() {
        @SerializedName("result")
        var result: String? = null
    }

    /** Post tapped in repost mode. */
    class RepostClick : BaseEvent() {
        @SerializedName("repost_type")
        var repostType: String? = null
    }
}
