// Stands in for the splash ad SDK's UI helper `o` (not rebuilt): a(context, dp) turns density
// independent pixels into pixels.
package com.ss.android.ad.splash.f;

import android.content.Context;
import android.util.TypedValue;

public class o {
  public static float a(Context context, float dp) {
    if (context == null) {
      return dp;
    }
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }
}
