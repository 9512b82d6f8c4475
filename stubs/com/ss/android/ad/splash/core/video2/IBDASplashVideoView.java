// Stands in for the splash ad SDK's video view interface (not rebuilt).
package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;

public interface IBDASplashVideoView {
  void setVideoViewCallback(IBDASplashVideoViewCallback callback);

  Context getApplicationContext();

  /** The surface to draw into; null until the view's texture is ready. */
  Surface getSurface();

  void setSurfaceViewVisibility(int visibility);

  void releaseSurface(boolean keepTexture);

  void setSurfaceLayoutParams(ViewGroup.LayoutParams params);
}
