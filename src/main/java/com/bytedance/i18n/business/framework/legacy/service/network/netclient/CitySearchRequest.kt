package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of a city search: the text typed, sent as Gson JSON by NetworkClient.searchCity.
 */
data class CitySearchRequest(
    @SerializedName("query") val query: String? = null
)
