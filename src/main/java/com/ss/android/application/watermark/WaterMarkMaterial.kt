package com.ss.android.application.watermark

/**
 * Base type that bounds WaterMarker's material parameter.
 */
open class WaterMarkMaterial
