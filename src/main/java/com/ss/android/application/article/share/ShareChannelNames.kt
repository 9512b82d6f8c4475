package com.ss.android.application.article.share

import com.ss.android.detailaction.DetailActionContext

/**
 * The share channels by id, with the names that share events and reports use for them. An id not
 * in the table is named "unknown".
 */
object ShareChannelNames {

    /** One share channel: its id and its event name. */
    data class Channel(val id: Int, val name: String) {
        fun getChannelId(): Int = id

        fun getChannelName(): String = name

        /** The event that a share to the channel is reported as. */
        fun getEventName(): String = SHARE_EVENT

        /** Whether a share to the channel is reported as [getEventName]. */
        fun isReportEnabled(): Boolean = true
    }

    private val channels: Map<Int, Channel> = listOf(
        Channel(1, "facebook"),
        Channel(2, "twitter"),
        Channel(3, "whatsapp"),
        Channel(4, "line"),
        Channel(5, "messenger"),
        Channel(6, "email"),
        Channel(7, "sms"),
        Channel(8, "copy_link"),
        Channel(9, "kakao_talk"),
        Channel(10, "kakao_story"),
        Channel(11, "band"),
        Channel(12, "instagram"),
        Channel(13, "facebook_story"),
        Channel(14, "xender"),
        Channel(18, "system"),
        Channel(30, "whatsapp_status"),
        Channel(31, "whatsappapk")
    ).associateBy { it.id }

    @JvmStatic
    fun get(id: Int): Channel = channels[id] ?: Channel(id, UNKNOWN)

    @JvmStatic
    fun getChannelName(id: Int): String = get(id).name

    /** The channel [id], or null when the table has none. */
    @JvmStatic
    fun getChannel(id: Int): Channel? = channels[id]

    /** The id of the channel named [name], or null. */
    @JvmStatic
    fun idOf(name: String?): Int? = channels.values.firstOrNull { it.name == name }?.id

    /** A new share panel action for the channel [id]. */
    @JvmStatic
    fun createAction(id: Int): DetailActionContext = DetailActionContext(id)

    const val UNKNOWN = "unknown"

    const val SHARE_EVENT = "rt_share_to_platform"
}
