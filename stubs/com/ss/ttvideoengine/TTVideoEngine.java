// Stands in for the video SDK's TTVideoEngine player (not rebuilt): plays a local file through
// android.media.MediaPlayer and reports to a VideoEngineListener in the SDK's terms (playback
// state 0 stopped, 1 playing, 2 paused, 3 error). Decryption keys and int options are kept but
// not used: the stand-in plays plain files only.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseIntArray;
import android.view.Surface;

import com.ss.ttvideoengine.utils.Error;

public class TTVideoEngine {
  public static final int PLAYBACK_STATE_STOPPED = 0;
  public static final int PLAYBACK_STATE_PLAYING = 1;
  public static final int PLAYBACK_STATE_PAUSED = 2;
  public static final int PLAYBACK_STATE_ERROR = 3;

  private final Context mContext;
  private MediaPlayer mPlayer;
  private VideoEngineListener mListener;
  private VideoInfoListener mVideoInfoListener;
  private final SparseIntArray mIntOptions = new SparseIntArray();
  private String mLocalUrl;
  private String mDecryptionKey;
  private Surface mSurface;
  private int mStartTime;
  private boolean mMute;
  private boolean mLooping;
  private float mVolume = 1f;
  private boolean mPrepared;
  private int mState = PLAYBACK_STATE_STOPPED;

  /**
   * The type argument is ignored, because this stub always plays through
   * android.media.MediaPlayer; in the real engine, type picks which player it uses.
   */
  public TTVideoEngine(Context context, int type) {
    mContext = context == null ? null : context.getApplicationContext();
  }

  public void setListener(VideoEngineListener listener) {
    mListener = listener;
  }

  public void setVideoInfoListener(VideoInfoListener listener) {
    mVideoInfoListener = listener;
  }

  public void setIntOption(int key, int value) {
    mIntOptions.put(key, value);
  }

  public void setLocalURL(String url) {
    mLocalUrl = url;
    mPrepared = false;
  }

  public void setDecryptionKey(String key) {
    mDecryptionKey = key;
  }

  public void setStartTime(int startTimeMs) {
    mStartTime = startTimeMs;
  }

  public void setSurface(Surface surface) {
    mSurface = surface;
    if (mPlayer != null) {
      mPlayer.setSurface(surface);
    }
  }

  public void setIsMute(boolean mute) {
    mMute = mute;
    applyVolume();
  }

  public void setLooping(boolean looping) {
    mLooping = looping;
    if (mPlayer != null) {
      mPlayer.setLooping(looping);
    }
  }

  public void setVolume(float left, float right) {
    mVolume = Math.max(left, right);
    applyVolume();
  }

  public float getVolume() {
    AudioManager am = audioManager();
    return am == null ? mVolume : am.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  public float getMaxVolume() {
    AudioManager am = audioManager();
    return am == null ? 1f : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  public int getPlaybackState() {
    return mState;
  }

  public int getCurrentPlaybackTime() {
    return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
  }

  public int getDuration() {
    return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
  }

  /** Starts, or resumes, the file set with setLocalURL. */
  public void play() {
    if (mPlayer != null && mPrepared) {
      mPlayer.start();
      setState(PLAYBACK_STATE_PLAYING);
      return;
    }
    if (mLocalUrl == null) {
      return;
    }
    mPlayer = new MediaPlayer();
    mPlayer.setLooping(mLooping);
    if (mSurface != null) {
      mPlayer.setSurface(mSurface);
    }
    mPlayer.setOnPreparedListener(mp -> {
      mPrepared = true;
      if (mListener != null) {
        mListener.onPrepared(this);
      }
      if (mStartTime > 0) {
        mp.seekTo(mStartTime);
      }
      applyVolume();
      mp.start();
      setState(PLAYBACK_STATE_PLAYING);
    });
    mPlayer.setOnInfoListener((mp, what, extra) -> {
      if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mListener != null) {
        mListener.onRenderStart(this);
      }
      return false;
    });
    mPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
      if (mListener != null) {
        mListener.onVideoSizeChanged(this, w, h);
      }
    });
    mPlayer.setOnCompletionListener(mp -> {
      setState(PLAYBACK_STATE_STOPPED);
      if (mListener != null) {
        mListener.onCompletion(this);
      }
    });
    mPlayer.setOnErrorListener((mp, what, extra) -> {
      setState(PLAYBACK_STATE_ERROR);
      if (mListener != null) {
        mListener.onError(new Error("mediaplayer", what, "extra " + extra));
      }
      return true;
    });
    try {
      mPlayer.setDataSource(mLocalUrl);
      if (mListener != null) {
        mListener.onPrepare(this);
      }
      mPlayer.prepareAsync();
    } catch (Exception e) {
      setState(PLAYBACK_STATE_ERROR);
      if (mListener != null) {
        mListener.onError(new Error("mediaplayer", -1, String.valueOf(e.getMessage())));
      }
    }
  }

  public void pause() {
    if (mPlayer != null && mPrepared && mState == PLAYBACK_STATE_PLAYING) {
      mPlayer.pause();
      setState(PLAYBACK_STATE_PAUSED);
    }
  }

  public void stop() {
    if (mPlayer != null && mPrepared) {
      mPlayer.stop();
      mPrepared = false;
    }
    setState(PLAYBACK_STATE_STOPPED);
  }

  public void release() {
    if (mPlayer != null) {
      mPlayer.release();
      mPlayer = null;
    }
    mPrepared = false;
    mState = PLAYBACK_STATE_STOPPED;
  }

  private void setState(int state) {
    if (mState == state) {
      return;
    }
    mState = state;
    if (mListener != null) {
      mListener.onPlaybackStateChanged(this, state);
    }
  }

  private void applyVolume() {
    if (mPlayer != null) {
      float v = mMute ? 0f : mVolume;
      mPlayer.setVolume(v, v);
    }
  }

  private AudioManager audioManager() {
    return mContext == null ? null : (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
  }
}
