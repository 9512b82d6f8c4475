/*
 * Holds a hashtag's detail data, which is filled either by Gson through the serialized names or by
 * parseJson from an org.json object. It can be turned into a SubscribeTopic or back into JSON.
 * parseJson sets group id, refer type and label itself, then passes the same object on to the base
 * Topic parsing. The refer type also affects display: getHashtagName adds a leading "#" except for
 * types four and five.
 */
package com.ss.android.application.app.opinions.hashtag.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.topic.model.Topic
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.buzz.BzImage
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

class HashtagDetail : Topic() {
    companion object {
        /**
         * These keys match the serialized names on gid and forumReferType, so the manual JSON path
         * and the Gson path read the same fields.
         */
        private const val KEY_GID = "group_id"
        private const val KEY_FORUM_REFER_TYPE = "forum_refer_type"
        private const val KEY_LABEL = "label"
    }

    @SerializedName("group_id")
    var gid: Long = 0
        private set

    var label: String? = null
        private set

    @SerializedName("forum_refer_type")
    var forumReferType = 0

    @SerializedName("impr_id")
    var imprId: String? = null

    /** How many times the hashtag was viewed. */
    @SerializedName("impression_count")
    var impressionCount: Long = 0

    /** The header's background picture. */
    @SerializedName("background")
    var background: BzImage? = null

    @SerializedName("share_url")
    var shareUrl: String? = null

    @SerializedName("stream_tab_list")
    var streamTabList: List<TabInfo>? = null
        private set

    @SerializedName("tabs")
    var tabs: List<HashtagDetailTab>? = null
        private set

    @SerializedName("active_users")
    var kolUserInDetailPage: List<KolUserInDetailPage>? = null
        private set

    /**
     * A missing key leaves gid and the refer type at 0 and label at "". The method returns true in
     * every case, whatever the input holds.
     */
    fun parseJson(jsonObject: JSONObject): Boolean {
        this.gid = jsonObject.optLong(KEY_GID, 0L)
        this.forumReferType = jsonObject.optInt(KEY_FORUM_REFER_TYPE, 0)
        this.label = jsonObject.optString(KEY_LABEL, "")
        parseBaseJson(jsonObject)
        return true
    }

    /**
     * Copies the base Topic fields and the refer type into the subscription model, with null as
     * the third argument.
     */
    fun toHashtagModel(): SubscribeTopic {
        return SubscribeTopic(
            id,
            name,
            null,
            userSubscription,
            followerCount,
            description,
            avatar,
            forumReferType
        )
    }

    fun toJsonString(): String {
        return GsonProvider.getDefaultGson().toJson(this)
    }

    /**
     * For example, name "news" with refer type 0 gives "#news", and "#news" stays as it is. With
     * type 4 or 5, "news" is returned unchanged. A null or empty name gives null.
     */
    fun getHashtagName(): String? {
        var hashtagName = name
        if (!TextUtils.isEmpty(name)) {
            if (!isTypeFive() && !isTypeFour() && !hashtagName!!.startsWith("#"))
                hashtagName = "#" + hashtagName
            return hashtagName
        } else
            return null
    }

    /** The hashtag's kind: its forum refer type. */
    fun getHashtagType(): Int = forumReferType

    fun isTypeFive(): Boolean {
        return forumReferType == 5
    }

    fun isTypeFour(): Boolean {
        return forumReferType == 4
    }
}
