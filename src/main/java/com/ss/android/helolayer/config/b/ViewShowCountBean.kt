/*
 * Room row for the show_count table, one row per layerType. Its nullable key and non-null count
 * match the version-2 migration's CREATE TABLE.
 */
package com.ss.android.helolayer.config.b

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "show_count")
data class ViewShowCountBean(
    @PrimaryKey @SerializedName("layer_type") var layerType: Int? = null,
    @SerializedName("show_count") var showCount: Int = 0
)
