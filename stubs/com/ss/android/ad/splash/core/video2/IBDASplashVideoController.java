// Stands in for the splash ad SDK's video controller interface (not rebuilt).
package com.ss.android.ad.splash.core.video2;

public interface IBDASplashVideoController {
  /** Plays the local file; false when nothing could be started. */
  boolean play(String localPath, String decryptionKey);

  void setMute(boolean mute);

  void setVolume(float left, float right);

  float getVolume();

  float getMaxVolume();

  void stop();

  void setSplashVideoStatusListener(BDASplashVideoStatusListener listener);

  boolean isVideoPlaying();

  boolean isVideoPause();

  boolean isVideoComplete();

  int getCurrentPosition();

  int getDuration();

  void pause();

  void resume();

  void release();
}
