// Stands in for the splash ad SDK's resource loader `z` (not rebuilt), a SplashAdResourceLoader:
// loads a splash image file (plain or encrypted with secretKey) into a view.
package com.ss.android.ad.splash;

import android.widget.ImageView;

public interface z extends SplashAdResourceLoader {
  void a(ImageView targetView, String localPath, int imageType, p loadCallback);

  void a(ImageView targetView, String localPath, int imageType, String secretKey, p loadCallback);
}
