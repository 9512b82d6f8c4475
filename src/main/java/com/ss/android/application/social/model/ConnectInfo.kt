package com.ss.android.application.social.model

import com.google.gson.annotations.SerializedName

/**
 * One outside account (Google, Facebook, Twitter, Line, ...) linked to the signed-in user, as the
 * passport's user info lists it under "connects".
 */
class ConnectInfo(
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("platform_uid")
    val platformUid: String? = null,
    @SerializedName("platform_screen_name")
    val platformScreenName: String? = null,
    @SerializedName("profile_image_url")
    val profileImageUrl: String? = null,
    /** When the link's token expires, in seconds since the epoch; 0 when it does not. */
    @SerializedName("expired_time")
    val expiredTime: Long = 0
)
