package com.ss.android.topbuzz.feed.image.corner

import android.content.Context
import com.ss.android.utils.DimensionUtils

/**
 * The corner radii of the feed's opinion images, in dp, as the eight values (x and y of the
 * top-left, top-right, bottom-right and bottom-left corners) that ImageRequest.cornerRadii takes.
 */
class ImageCornerCalculator(private val cornerDp: Int = 4) {

    /** The radius of a rounded corner, in dp. */
    fun cornerRadius(): Int = cornerDp

    fun cornerSize(): Int = cornerRadius()

    fun radii(topLeft: Int = 0, topRight: Int = 0, bottomLeft: Int = 0, bottomRight: Int = 0, context: Context): FloatArray =
        getCornerRadii(topLeft, topRight, bottomRight, bottomLeft, context)

    fun cornerRadii(topLeft: Int = 0, topRight: Int = 0, bottomLeft: Int = 0, bottomRight: Int = 0, context: Context): FloatArray =
        radii(topLeft, topRight, bottomLeft, bottomRight, context)

    /** Radii in the order of the corners clockwise from the top-left one, each in dp. */
    fun getCornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int, context: Context): FloatArray =
        intArrayOf(topLeft, topRight, bottomRight, bottomLeft)
            .map { DimensionUtils.dpToPx(it, context) }
            .flatMap { listOf(it, it) }
            .toFloatArray()

    /** All four corners rounded by [radius] dp. */
    fun getCornerRadii(radius: Int, context: Context): FloatArray = getCornerRadii(radius, radius, radius, radius, context)

    fun noCornerRadii(): FloatArray = FloatArray(8)

    /** The compact grid joins the image above it: no corner of an inner image is rounded. */
    fun compactCornerRadii(): FloatArray = noCornerRadii()
}

/** Holds the feed's corner calculator. */
object ImageSizeProvider {
    private val calculator = ImageCornerCalculator()

    @JvmStatic
    fun getCalculator(): ImageCornerCalculator = calculator
}
