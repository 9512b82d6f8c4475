/*
 * Gson model of the user attached to a notification, with avatar, pendant, follow state, link,
 * name, auth info and ids, all private.
 */
package com.ss.android.notification.model

import com.google.gson.annotations.SerializedName

class NotificationUser {

    @SerializedName(value = "avatar_url")
    private var avatar_url: String? = null

    @SerializedName(value = "pendant")
    private var pendant: String? = null

    @SerializedName(value = "has_follow")
    private var has_follow: Boolean? = null

    @SerializedName(value = "link")
    private var link: String? = null

    @SerializedName(value = "screen_name")
    private var screen_name: String? = null

    @SerializedName(value = "user_auth_info")
    private var user_auth_info: String? = null

    @SerializedName(value = "user_id")
    private var user_id: Long? = null

    /**
     * Non-null, so an answer without live_room_id leaves it 0.
     */
    @SerializedName(value = "live_room_id")
    private var live_room_id: Long = 0

}
