/*
 * Runs TouchTileImageView's a(Canvas) inside a catch, so a failure there goes to the recovery
 * block below instead of propagating out of the view.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.ixigua.touchtileimageview.TouchTileImageView
import com.ss.android.framework.imageloader.base.loader.ImageLoaderFactory
import com.ss.android.framework.statistic.StatisticReporter

class SafeTouchTitleImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TouchTileImageView(context, attrs, defStyleAttr) {
  protected override fun a(canvas: Canvas?) {
    try {
      super.a(canvas)
    } catch (e: Throwable) {
      // Drawing failed: reset the view, release image memory and report instead of crashing
      a()
      ImageLoaderFactory.getLoader().clearMemoryCache()
      StatisticReporter.logException(e)
    }
  }
}
