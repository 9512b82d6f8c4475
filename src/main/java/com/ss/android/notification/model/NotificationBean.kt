/*
 * Gson model of one notification entry, holding its text, media, timing, link, ids, flags, user
 * and rich text spans. All setters are private, so values come in through deserialization and
 * callers only read them. equals and hashCode cover every field, so two beans count as equal when
 * all of those values match.
 */
package com.ss.android.notification.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.RichSpan

class NotificationBean {

    @SerializedName(value = "content")
    var content: String? = null
        private set

    @SerializedName(value = "content_media")
    var contentMedia: MediaContent? = null
        private set

    @SerializedName(value = "create_time")
    var createTime: Long? = null
        private set

    @SerializedName(value = "link")
    var link: String? = null
        private set

    /**
     * Non-null, so an answer without msg_id leaves it 0.
     */
    @SerializedName(value = "msg_id")
    var msgId: Long = 0
        private set

    @SerializedName(value = "status")
    var status: Int? = null
        private set

    @SerializedName(value = "type")
    var type: Int? = null
        private set

    @SerializedName(value = "icon_type")
    var iconType: Int? = null
        private set

    @SerializedName(value = "log_pb")
    var logPb: String? = null
        private set

    @SerializedName(value = "user")
    var user: NotificationUser? = null
        private set

    @SerializedName(value = "list_id")
    var listId: Int? = null
        private set

    @SerializedName(value = "rich_contents")
    var richContents: List<RichSpan.RichSpanItem>? = null
        private set

    /**
     * MediaContent and NotificationUser do not override equals here. Two beans parsed separately
     * with non-null media or user therefore compare unequal, because those fields are compared by
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationBean) return false

        if (content != other.content) return false
        if (contentMedia != other.contentMedia) return false
        if (createTime != other.createTime) return false
        if (link != other.link) return false
        if (msgId != other.msgId) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (iconType != other.iconType) return false
        if (logPb != other.logPb) return false
        if (user != other.user) return false
        if (listId != other.listId) return false
        if (richContents != other.richContents) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 and counting null as 0.
     * For example, all fields null and msgId 0 give 0 at each step, so the result is 0.
     */
    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (contentMedia?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + msgId.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + (logPb?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (listId?.hashCode() ?: 0)
        result = 31 * result + (richContents?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the values with their JSON key names rather than property names.
     */
    override fun toString(): String {
        return "NotificationBean(content=$content, content_media=$contentMedia, create_time=$createTime, link=$link, msg_id=$msgId, status=$status, type=$type, icon_type=$iconType, log_pb=$logPb, user=$user, list_id=$listId, rich_contents=$richContents)"
    }
}
