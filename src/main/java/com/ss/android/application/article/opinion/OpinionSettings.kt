/*
 * Gson model of the opinion settings stored by OpinionModel. The defaults here stay in place for
 * any key missing from the JSON, and OpinionModel overrides some of them when it builds its
 * default.
 */
package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

class OpinionSettings {
    /**
     * This flag and the next three have public setters because OpinionModel assigns them when it
     * builds its default.
     */
    @SerializedName("enable_at_user")
    var isEnableAtUser: Boolean = false
    @SerializedName("enable_post_hashtag")
    var isEnablePostHashtag: Boolean = false
    @SerializedName("enable_comment_repost")
    var isEnableCommentRepost: Boolean = false
    @SerializedName("enable_share_repost")
    var isEnableShareRepost: Boolean = false
    @SerializedName("enable_show_read_count")
    var isEnableShowReadCount: Boolean = false
        private set
    @SerializedName("feed_max_lines")
    var feedMaxLines: Int = 5
        private set
    /**
     * OpinionModel sets this to null when the opinion feature gate is off or absent.
     */
    @SerializedName("editor_entries")
    var editorEntries: OpinionEditorEntries? = OpinionEditorEntries()
    @SerializedName("editor_setting")
    var editorSetting: OpinionEditorSetting = OpinionEditorSetting()
        private set
    @SerializedName("inner_opinion_setting")
    var innerOpinionSetting: InnerOpinionConfig = InnerOpinionConfig()
        private set

    companion object {
    }
}
