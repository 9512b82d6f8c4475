/*
 * Describes one live stream's addresses and metadata as Gson reads them. These cover flv, rtmp and
 * alternate pull URLs, an rtmp push URL, a provider code, a creation time, the owning room id and
 * an extra string. Every field is a private nullable var that stays null when its key is absent.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class StreamUrl {
    @SerializedName("id")
    private var id: Long? = null

    /**
     * 关联房间id
     */
    @SerializedName("room_id")
    private var roomId: Long? = null

    /**
     * flv观看拉流地址
     */
    @SerializedName("flv_pull_url")
    private var flvPullUrl: String? = null

    /**
     * 备用拉流地址
     */
    @SerializedName("alternate_pull_url")
    private var alternatePullUrl: String? = null

    /**
     * rtmp观看拉流地址
     */
    @SerializedName("rtmp_pull_url")
    private var rtmpPullUrl: String? = null

    /**
     * rtmp推流地址
     */
    @SerializedName("rtmp_push_url")
    private var rtmpPushUrl: String? = null

    /**
     * 直播服务提供商
     */
    @SerializedName("provider")
    private var provider: Int? = null

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private var createTime: Long? = null

    /**
     * 扩展字段
     */
    @SerializedName("extra")
    private var extra: String? = null
}
