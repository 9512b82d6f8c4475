package com.ss.android.coremodel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The server's reverse-geocoding answer: the place at a point, as its "data" object. */
class LocationResponse {
    @SerializedName("data")
    private val data: JsonObject? = null

    fun getData(): JsonObject? = data
}
