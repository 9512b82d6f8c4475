package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A user's verification, as the server hands it in the JSON string user_auth_info: the kind of
 * verification and the text that the profile shows for it, e.g. {"auth_type":"1","auth_info":"Official account"}.
 */
class UserAuthorInfo {
    @SerializedName("auth_type")
    var authType: String? = null

    @SerializedName("auth_info")
    var authInfo: String? = null

    @SerializedName("other_auth")
    var otherAuth: String? = null

    /** The text to show for the verification: its own text, else the other text, else null. */
    fun displayName(): String? = authInfo?.takeIf { it.isNotBlank() } ?: otherAuth?.takeIf { it.isNotBlank() }

    override fun equals(other: Any?): Boolean =
        other is UserAuthorInfo && authType == other.authType && authInfo == other.authInfo && otherAuth == other.otherAuth

    override fun hashCode(): Int = ((authType?.hashCode() ?: 0) * 31 + (authInfo?.hashCode() ?: 0)) * 31 + (otherAuth?.hashCode() ?: 0)
}
