package com.ss.android.application.article.nearby.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The server's page of places (POIs) for a query, as its "data" object. */
class LocationListResponse {
    @SerializedName("data")
    private val data: JsonObject? = null

    fun getData(): JsonObject? = data
}
