/*
 * Gson maps title, is_follow and user from JSON. Outside code can read only userList, whose setter
 * is private.
 */
package com.ss.android.application.article.subscribe.header.babe.model

import com.bytedance.i18n.business.subscribe.service.model.SourceUser
import com.google.gson.annotations.SerializedName

class SourceInfo {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("is_follow")
    private var isFollow: Boolean = false

    @SerializedName("user")
    var userList: List<SourceUser>? = null
        private set
}
