/*
 * Makes image watermarks by rendering each ImageMaterial through a new ImageWaterMarkerLayout.
 */
package com.ss.android.application.watermark

import android.content.Context

class ImageWaterMarker : WaterMarker<ImageMaterial>() {
    override fun createRenderer(context: Context, material: ImageMaterial): WaterMarkRenderer<ImageMaterial> =
            ImageWaterMarkerLayout(context)
}
