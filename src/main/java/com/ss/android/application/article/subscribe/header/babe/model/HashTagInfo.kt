/*
 * Gson maps title, is_follow and forum from JSON. Outside code can read only forumList, whose
 * setter is private.
 */
package com.ss.android.application.article.subscribe.header.babe.model

import com.google.gson.annotations.SerializedName
import com.ss.android.application.subscribe.model.SubscribeTopic

class HashTagInfo {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("is_follow")
    private var isFollow: Boolean = false

    @SerializedName("forum")
    var forumList: List<SubscribeTopic>? = null
        private set
}
