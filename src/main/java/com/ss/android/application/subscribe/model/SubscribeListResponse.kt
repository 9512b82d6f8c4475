package com.ss.android.application.subscribe.model

import com.google.gson.annotations.SerializedName

/**
 * Response model for subscribe list API
 */
data class SubscribeListResponse(
    @SerializedName("cursor")
    var cursor: Long = 0,
    
    @SerializedName("has_more")
    @get:JvmName("hasMore")
    var hasMore: Boolean = false,
    
    @SerializedName("following_type")
    var followingType: Int = 0,
    
    @SerializedName("items")
    var items: List<SubscribeItemWrapper>? = null
)
