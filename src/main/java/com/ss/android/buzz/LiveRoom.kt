/*
 * Models a live room as Gson reads it, with each JSON key named by @SerializedName. All fields are
 * private nullable vars that stay null when their key is absent, and the class declares no
 * accessors. The stream_url key nests a StreamUrl object and cover_url nests a BzImage.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class LiveRoom {
    @SerializedName("cover_url")
    private var coverUrl: BzImage? = null

    /**
     * 房间id
     */
    @SerializedName("id")
    private var roomId: Long? = null

    /**
     * 主播id
     */
    @SerializedName("owner_user_id")
    private var ownerUserId: Long? = null

    /**
     * 状态
     */
    @SerializedName("status")
    private var status: Int? = null

    @SerializedName("live_time")
    private var liveTime: Long? = null

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private var createTime: Long? = null

    /**
     * 上次ping主播时间
     */
    @SerializedName("last_ping_time")
    private var lastPingTime: Long? = null

    @SerializedName("finish_time")
    private var finishTime: Long? = null

    /**
     * 直播流地址
     */
    @SerializedName("stream_url")
    private var streamUrl: StreamUrl? = null

    /**
     * 扩展字段
     */
    @SerializedName("extra")
    private var extra: String? = null

    /**
     * 在看人数
     */
    @SerializedName("user_count")
    private var userCount: Long? = null

    /**
     * 屏幕方向
     */
    @SerializedName("orientation")
    private var orientation: Int? = null

    /**
     * Parsed as an Int, while userCount is a Long, so a count above Int.MAX_VALUE in the JSON
     * fails the parse.
     */
    @SerializedName("fake_user_count")
    private var fakeUserCount: Int? = null

    companion object
}
