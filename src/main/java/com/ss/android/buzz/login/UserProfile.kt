/*
 * Gson model of a user's profile as returned by the server, with each field bound by its
 * SerializedName. userID defaults to 0, newUser to 0, and the other fields to null. tag is marked
 * @Transient, so Gson neither writes nor reads it. The name field is private and is read only by
 * isSessionExpired. There it doubles as a status marker: a profile whose name equals
 * "session_expired" signals an expired session rather than a real user name, so callers should
 * check this before using the other fields.
 */
package com.ss.android.buzz.login

import com.google.gson.annotations.SerializedName
import com.ss.android.application.social.model.ConnectInfo

class UserProfile(@SerializedName("user_id")
                  val userID: Long = 0,
                  @SerializedName("user_id_str")
                  private val userIdStr: String? = null,
                  @SerializedName("name")
                  private val name: String? = null,
                  @SerializedName("screen_name")
                  val screenName: String? = null,

                  @SerializedName("mobile")
                  val mobile: String? = null,
                  @SerializedName("new_user")
                  val newUser: Int = 0,
                  @SerializedName("description")
                  val description: String? = null,
                  @SerializedName("avatar_url")
                  val avatarUrl: String? = null,
                  @SerializedName("error_code")
                  val errorCode: String? = null,
                  @SerializedName("search_id")
                  val search_id: String? = null,
                  @SerializedName("connects")
                  val connects: List<ConnectInfo>? = null,
                  @SerializedName("pendant")
                  val pendant: String? = null,
                  @Transient
                  private val tag: String? = ""
) {
    /**
     * Exact, case-sensitive match; a null name gives false.
     */
    fun isSessionExpired(): Boolean {
        return "session_expired" == name
    }

}
