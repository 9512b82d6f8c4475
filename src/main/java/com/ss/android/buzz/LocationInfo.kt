/*
 * Gson maps only poi_id and poi_name here; the four @Transient fields are skipped and keep their
 * defaults, such as categoryId "522".
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("poi_id")
    private var poiId: String = "",
    @SerializedName("poi_name")
    var poiName: String = "",
    @Transient
    private var imprId: String = "",
    @Transient
    private var groupId: Long = 0L,
    @Transient
    private var categoryId: String = "522",
    @Transient
    private var articleClass: String = ""
)
