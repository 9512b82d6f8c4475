package com.ss.android.article.ugc.upload.publishinfo

import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider

/** The meta JSON a post carries from the editor ("music": the song put on it). */
data class UgcPostMetaData(
    @SerializedName("music")
    val music: Music? = null
) {
    data class Music(
        @SerializedName("song_id")
        val songId: Long? = null
    ) {
        /** The song's id, under the name the image post publisher reads it by. */
        val id: Long? get() = songId
    }

    companion object {
        /** The meta data of json; null for none or text that is not such JSON. */
        @JvmStatic
        fun parse(json: String?): UgcPostMetaData? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                GsonProvider.getDefaultGson().fromJson(json, UgcPostMetaData::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }
}
