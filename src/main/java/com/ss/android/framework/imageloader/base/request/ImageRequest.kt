package com.ss.android.framework.imageloader.base.request

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The options of one image load: the corner radii the image is cut to. Radii come as eight
 * values (x and y for the top-left, top-right, bottom-right and bottom-left corners, the order of
 * android.graphics.Path), four values (one per corner) or one value for all corners.
 */
class ImageRequest {

    private var radii: FloatArray? = null

    fun cornerRadii(radii: FloatArray?): ImageRequest {
        this.radii = radii?.copyOf()
        return this
    }

    fun borderRadius(radii: FloatArray?): ImageRequest = cornerRadii(radii)

    fun transformation(radii: FloatArray?): ImageRequest = cornerRadii(radii)

    /** These options as Glide options: center-cropped, with the corners rounded. */
    internal fun toRequestOptions(): RequestOptions {
        val corners = corners() ?: return RequestOptions()
        if (corners.all { it <= 0f }) {
            return RequestOptions()
        }
        return RequestOptions().transform(
            CenterCrop(),
            GranularRoundedCorners(corners[0], corners[1], corners[2], corners[3])
        )
    }

    private fun corners(): FloatArray? {
        val values = radii ?: return null
        return when {
            values.size >= 8 -> floatArrayOf(values[0], values[2], values[4], values[6])
            values.size >= 4 -> floatArrayOf(values[0], values[1], values[2], values[3])
            values.isNotEmpty() -> floatArrayOf(values[0], values[0], values[0], values[0])
            else -> null
        }
    }
}
