package com.ss.android.article.ugc.quicksend.utils

import android.os.Bundle
import android.util.Log
import com.ss.android.utils.ErrorReporter
import org.json.JSONObject

object PhotoQualityHelper {

    private const val QUALITY_TYPE = "ugc_photo_quality_type"

    /**
     * Parses the photo quality type out of [json] into a [Bundle],
     * or returns null if it can't be read.
     */
    fun parseQualityBundle(json: String): Bundle? {
        return try {
            // A null quality type makes the whole result null rather than an empty Bundle.
            val quality = parseQualityType(json) ?: return null
            Bundle().apply {
                putInt(QUALITY_TYPE, quality)
            }
        } catch (ignore: Exception) {
            null
        }
    }

    fun parseQualityType(json: String): Int? {
        return try {
            // optInt returns 0 when the key is missing or not numeric. Only unparseable JSON
            // yields null.
            val quality = JSONObject(json).optInt(QUALITY_TYPE)
            Log.d(QUALITY_TYPE, "quick-> $quality")
            quality
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps a quality type to a compression quality:
     * 0 gives 100, 1 gives 60, anything else is taken modulo 100.
     */
    fun normalizeQuality(quality: Int): Int {
        return try {
            // For example, 160 gives 60 and 250 gives 50. A negative input stays negative under %.
            when (quality) {
                0 -> 100
                1 -> 60
                else -> quality % 100
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            60
        }
    }
}
