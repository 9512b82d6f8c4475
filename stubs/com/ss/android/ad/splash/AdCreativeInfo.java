// Stands in for the splash ad SDK's AdCreativeInfo interface (not rebuilt): what an ad creative
// tells the host about the app it promotes.
package com.ss.android.ad.splash;

public interface AdCreativeInfo {
  String getType();

  String getDownloadUrl();

  String getAppName();

  String getPackageName();

  String getAvatarUrl();
}
