// Stands in for the splash ad SDK's volume manager (not rebuilt): splash videos start muted;
// with a sound control of 1 the sound follows the media volume once the ad shows.
package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.media.AudioManager;

import com.ss.android.ad.splash.core.model.SplashAd;

public class BDASplashVolumeManager {
  private static final BDASplashVolumeManager INSTANCE = new BDASplashVolumeManager();

  private SplashAd mSplashAd;
  private AudioManager mAudioManager;

  public static BDASplashVolumeManager getIns() {
    return INSTANCE;
  }

  public void bindSplashAd(SplashAd splashAd, Context context) {
    mSplashAd = splashAd;
    if (context != null) {
      mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
  }

  /** Mutes the player unless the ad allows sound (1) and the media volume is up. */
  public void setSourceControl(IBDASplashVideoController controller, int soundControl, int displayTime) {
    if (controller == null) {
      return;
    }
    boolean soundOn = soundControl == 1 && mAudioManager != null
        && mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    controller.setMute(!soundOn);
  }
}
