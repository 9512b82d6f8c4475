/*
 * Gson-mapped list entry carrying a user or topic payload plus an integer type code; each
 * predicate tests one code, so the default 0 makes all three false.
 */
package com.ss.android.application.subscribe.model

import com.bytedance.i18n.business.subscribe.service.model.SourceUser
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for different types of subscribe items
 */
data class SubscribeItemWrapper(
    @SerializedName("type")
    var type: Int = 0, // 1=topic, 2=user, 3=forum/group
    
    @SerializedName("user")
    var user: SourceUser? = null,
    
    @SerializedName("topic")
    var topic: SubscribeTopic? = null
) {
    fun isUserItem(): Boolean = type == 2
    fun isTopicItem(): Boolean = type == 1
    fun isForumItem(): Boolean = type == 3
}
