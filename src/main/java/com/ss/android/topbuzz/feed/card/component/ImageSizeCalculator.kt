package com.ss.android.topbuzz.feed.card.component

import android.content.Context

/**
 * The corner radii of a feed card's images. A radii array holds eight px values, an x and y pair
 * per corner in the order top-left, top-right, bottom-right, bottom-left.
 */
interface ImageSizeCalculator {

    /** The cards' corner radius, in dp. */
    fun getRadius(): Int

    /** All four corners rounded by [dp]. */
    fun getRadii(dp: Int, context: Context): FloatArray

    /** No corner rounded. */
    fun getZeroRadii(): FloatArray

    /** Each corner rounded by its own dp value; a corner not named stays square. */
    fun getRadiiPerCorner(corner1: Int = 0, corner2: Int = 0, corner3: Int = 0, corner4: Int = 0, context: Context): FloatArray
}
