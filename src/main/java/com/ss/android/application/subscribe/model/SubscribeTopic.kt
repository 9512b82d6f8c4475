/*
 * Gson-mapped topic whose forumReferType decides how its name is shown: 5 marks a forum, 4 a
 * group, and anything else a plain topic. getDisplayName relies on the open isForum and isGroup,
 * so a subclass that overrides them changes the displayed name.
 */
package com.ss.android.application.subscribe.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * Data model for subscribe topic/forum/group
 */
open class SubscribeTopic(
    @SerializedName("id")
    val id: Long = 0,
    
    @SerializedName("name")
    val name: String? = null,
    
    @SerializedName("link")
    private val link: String? = null,
    
    @SerializedName("user_subscription")
    var userSubscription: Int = 0,
    
    @SerializedName("follower_count")
    val followerCount: Int = 0,
    
    @SerializedName("description")
    val description: String? = null,
    
    @SerializedName("avatar")
    val avatar: BzImage? = null,

    @SerializedName("forum_refer_type")
    val forumReferType: Int = 0,
) {
    open fun isForum(): Boolean = forumReferType == 5
    open fun isGroup(): Boolean = forumReferType == 4
    
    // Forums and groups keep their name; other topics are shown with a leading "#"
    fun getDisplayName(): String? {
        // A null or empty name yields null rather than a bare "#".
        return if (!TextUtils.isEmpty(name)) {
            if (isForum()) {
                name
            } else if (isGroup()) {
                name
            } else {
                // The !! holds because the isEmpty check passed; "news" becomes "#news", while
                // "#news" stays as it is.
                if (name!!.startsWith("#")) name else "#$name"
            }
        } else null
    }
}
