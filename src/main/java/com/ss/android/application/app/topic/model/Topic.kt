package com.ss.android.application.app.topic.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * A topic (hashtag or forum) as the server sends it: its id, name, follow state, counts,
 * description and avatar. Parsed by Gson, or from a JSONObject with [parseBaseJson].
 */
open class Topic {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    /** 1 when the user follows the topic. */
    @SerializedName("user_subscription")
    var userSubscription: Int = 0

    @SerializedName("follower_count")
    var followerCount: Int = 0

    /** How many posts talk about the topic. */
    @SerializedName("talk_count")
    var talkCount: Int = 0

    @SerializedName("description")
    var description: String? = null

    @SerializedName("avatar")
    var avatar: BzImage? = null

    /** Reads the topic's base fields; keys that are missing keep the current values. */
    open fun parseBaseJson(json: JSONObject) {
        id = json.optLong("id", id)
        if (json.has("name")) name = json.optString("name")
        userSubscription = json.optInt("user_subscription", userSubscription)
        followerCount = json.optInt("follower_count", followerCount)
        talkCount = json.optInt("talk_count", talkCount)
        if (json.has("description")) description = json.optString("description")
        json.optJSONObject("avatar")?.let {
            avatar = GsonProvider.getDefaultGson().fromJson(it.toString(), BzImage::class.java)
        }
    }
}
