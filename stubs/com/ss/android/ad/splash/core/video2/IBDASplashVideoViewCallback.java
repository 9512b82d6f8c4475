// Stands in for the splash ad SDK's video view callback (not rebuilt): the view's surface state.
package com.ss.android.ad.splash.core.video2;

import android.graphics.SurfaceTexture;

public interface IBDASplashVideoViewCallback {
  void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);

  boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
}
