package com.ss.android.application.watermark

/**
 * bind may suspend. Any exception it throws is reported by WaterMarker, and no image is produced.
 */
interface WaterMarkRenderer<T> {

    suspend fun bind(material: T)
}
