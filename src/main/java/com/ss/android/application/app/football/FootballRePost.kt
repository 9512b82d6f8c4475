package com.ss.android.application.app.football

import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.topic.model.Topic

/**
 * The repost payload a page hands to the publish entrance (as JSON): the forums (hashtags) the
 * post goes to, and whether it is a football repost.
 */
class RePostBean {
    @SerializedName("is_football")
    var isFootball: Boolean = false

    @SerializedName("forums")
    var forums: List<RePostForum> = emptyList()
}

class RePostForum(
    @SerializedName("forum_id") val forumId: Long,
    @SerializedName("forum_name") val forumName: String?
)

fun createRePostBean(): RePostBean = RePostBean()

fun markAsFootballRePost(bean: RePostBean) {
    bean.isFootball = true
}

/** Replaces the bean's forums with [forums], in their order. */
fun attachForums(bean: RePostBean, forums: List<Topic>) {
    bean.forums = forums.map { RePostForum(it.id, it.name) }
}
