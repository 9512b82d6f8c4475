/*
 * Converts dp corner sizes into pixel radius arrays used as image transformations. It can make one
 * uniform radius, separate radii per corner, or all zeros. Every array has eight floats, one x/y
 * pair for each corner.
 */
package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.TypedValue
import com.ss.android.topbuzz.feed.card.component.ImageSizeCalculator

object CornerRadiusProvider: ImageSizeCalculator {
  private var radius: Int = 6

  override fun getRadius(): Int {
    return radius
  }

  private fun Int.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)
  }

  override fun getRadii(dp: Int, context: Context): FloatArray {
    // Density scales the value, so 6 dp at density 2.0 gives 12f in all eight slots.
    val r = dp.dpToPx(context)
    return floatArrayOf(r, r, r, r, r, r, r, r)
  }

  override fun getZeroRadii(): FloatArray {
    return floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
  }

  /**
   * Each corner's value is converted twice so that it fills both the x and y slot of its pair.
   */
  override fun getRadiiPerCorner(corner1: Int, corner2: Int, corner3: Int,
      corner4: Int, context: Context): FloatArray {
    return floatArrayOf(
        corner1.dpToPx(context), corner1.dpToPx(context),
        corner2.dpToPx(context), corner2.dpToPx(context),
        corner3.dpToPx(context), corner3.dpToPx(context),
        corner4.dpToPx(context), corner4.dpToPx(context))
  }


}
