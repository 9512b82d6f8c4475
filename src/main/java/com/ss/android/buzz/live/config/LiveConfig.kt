/*
 * Gson model of live settings; each JSON key comes from SerializedName, not the property name, so
 * pollingInterval reads "pooling_interval". Eight of the eleven fields default to null.
 * enable_entrance_event and live_enable_ttnet default to true, and live_authority_apply_url is
 * non-null with a fixed default string.
 */
package com.ss.android.buzz.live.config

import com.google.gson.annotations.SerializedName

class LiveConfig(
    @SerializedName("enable_live_preview")
    private val enableLivePreview: Boolean? = null,
    @SerializedName("campaign_url")
    private val campaignUrl: String? = null,
    @SerializedName("wallet_info_view_url")
    private val walletInfoViewUrl: String? = null,
    @SerializedName("pooling_interval")
    private val pollingInterval: Int? = null,
    @SerializedName("enable_live_play_button")
    private val showPlayBtn: Boolean? = null,
    @SerializedName("live_entry_poll_interval")
    private val liveEntryPoolingInterval: Int? = null,
    @SerializedName("enable_entrance_event")
    private val enableEntranceEvent: Boolean? = true,
    @SerializedName("live_enable_ttnet")
    private val liveEnableTTNet: Boolean? = true,
    @SerializedName("use_stream_url")
    private val useStreamUrl: Boolean? = null,
    @SerializedName("live_authority_apply_url")
    private val liveAuthorityApplyUrl: String = "https://m.live-app.example/app/live/apply",
    @SerializedName("user_live_room_data")
    private val useLiveRoomData: Boolean? = null
)
