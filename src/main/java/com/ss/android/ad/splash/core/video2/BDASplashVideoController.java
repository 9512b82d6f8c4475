/*
 * Plays a locally stored splash video through a TTVideoEngine and passes its events on to a
 * BDASplashVideoStatusListener. A caller first sets the view, which registers this object as the
 * view's surface callback. The caller then calls play, which builds a fresh engine and either
 * starts it on a ready surface or queues the start until onSurfaceTextureAvailable supplies one.
 * When the engine enters the playing state, a handler loop starts and reports progress about every
 * 100 ms until playback leaves that state. stop reports a skip once per play, and release tears
 * down the engine, the surfaces and the listener.
 */
package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.ss.android.ad.splash.utils.WeakHandler;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.ArrayList;

/**
 * 基于TTVideoEngine的开屏视频播放器.
 */
public class BDASplashVideoController implements IBDASplashVideoController,
        IBDASplashVideoViewCallback, WeakHandler.WeakHandlerCallback, VideoEngineListener,
        VideoInfoListener {

    /**
     * The only message the handler acts on; each one sends a progress report and, while the video
     * is playing, schedules the next one.
     */
    private static final int MSG_UPDATE_PLAYING_PROGRESS = 1000;
    /**
     * Spacing in milliseconds between progress reports; after the first tick, the ticks are
     * aligned to multiples of this value.
     */
    private static final long UPDATE_PROGRESS_INTERVAL = 100;

    // Playback states reported by TTVideoEngine
    private static final int PLAYBACK_STATE_STOPPED = 0;
    private static final int PLAYBACK_STATE_PLAYING = 1;
    private static final int PLAYBACK_STATE_PAUSED = 2;

    protected Context mContext;

    protected WeakHandler mWeakHandler = new WeakHandler(this);

    protected IBDASplashVideoView mVideoView;

    protected TTVideoEngine mVideoEngine;
    /**
     * Work that needs a surface; execAction queues it while isSurfaceValid is false, and
     * execPendingActions runs it once a surface arrives.
     */
    private ArrayList<Runnable> mPendingActions = new ArrayList<>();

    /**
     * Uptime of the last scheduled progress tick; 0 means the loop is not running, so the next
     * tick waits a full interval.
     */
    private long mLastProgressUpdateTime;

    private BDASplashVideoStatusListener mVideoStatusListener;
    /**
     * Set by the view's surface texture callbacks; it decides whether execAction runs work now or
     * queues it.
     */
    private boolean isSurfaceValid;
    /**
     * Surface built by this controller from the texture when the view had none; it is released
     * when replaced and in release.
     */
    private Surface mSurface;

    /**
     * Guards execPendingActions against running again from inside one of its own actions.
     */
    private boolean mExecutingActions;
    /**
     * Set once stop has halted the engine, so repeated stop calls neither stop it again nor report
     * onSkip twice; play clears it.
     */
    private boolean mStopIndicator = false;

    public BDASplashVideoController() {
    }

    public BDASplashVideoController(IBDASplashVideoView videoView) {
        setVideoView(videoView);
    }

    /**
     * Registers this controller as the view's callback so surface events reach it, and takes the
     * context that createVideoEngine needs; call this before play.
     */
    public void setVideoView(IBDASplashVideoView videoView) {
        if (videoView == null) {
            throw new IllegalArgumentException("IBDASplashVideoView can not be null");
        }
        mVideoView = videoView;
        mVideoView.setVideoViewCallback(this);
        mContext = mVideoView.getApplicationContext();
    }

    @Override
    public boolean play(String localPath, String decryptionKey) {
        if (TextUtils.isEmpty(localPath) || mVideoView == null) {
            return false;
        }
        // Each play discards any previous engine and starts from a new, muted one.
        createVideoEngine();
        mVideoEngine.setLocalURL(localPath);
        if (!TextUtils.isEmpty(decryptionKey)) {
            mVideoEngine.setDecryptionKey(decryptionKey);
        }

        mVideoEngine.setStartTime(0);

        Surface surface = mVideoView.getSurface();
        // Without a usable surface, the view is made visible so it can create one, and the start
        // goes through execAction; it runs at once only if a texture was already reported
        // available.
        if (surface == null || !surface.isValid()) {
            mVideoView.setSurfaceViewVisibility(View.VISIBLE);
            execAction(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            });
        } else {
            mVideoEngine.setSurface(surface);
            playVideo();
        }
        // Cleared only after starting, so a stop during this playback reports its skip again.
        mStopIndicator = false;
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        if (mVideoEngine != null) {
            mVideoEngine.setIsMute(mute);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (mVideoEngine != null) {
            mVideoEngine.setVolume(left, right);
        }
    }

    @Override
    public float getVolume() {
        return mVideoEngine == null ? 0 : mVideoEngine.getVolume();
    }

    @Override
    public float getMaxVolume() {
        return mVideoEngine == null ? 0 : mVideoEngine.getMaxVolume();
    }

    @Override
    public void stop() {
        if (mVideoEngine != null && !mStopIndicator) {
            mVideoEngine.stop();
            mStopIndicator = true;
            if (mVideoStatusListener != null) {
                // Position and duration are read after the engine has stopped.
                mVideoStatusListener.onSkip(getCurrentPosition(), getDuration());
            }
        }
    }

    @Override
    public void setSplashVideoStatusListener(BDASplashVideoStatusListener listener) {
        mVideoStatusListener = listener;
    }

    @Override
    public boolean isVideoPlaying() {
        return mVideoEngine != null && mVideoEngine.getPlaybackState()
                == PLAYBACK_STATE_PLAYING;
    }

    @Override
    public boolean isVideoPause() {
        return mVideoEngine != null && mVideoEngine.getPlaybackState()
                == PLAYBACK_STATE_PAUSED;
    }

    @Override
    public boolean isVideoComplete() {
        // Matches the stopped state, so this is also true after stop(), not only after natural
        // completion.
        return mVideoEngine != null && mVideoEngine.getPlaybackState()
                == PLAYBACK_STATE_STOPPED;
    }

    @Override
    public int getCurrentPosition() {
        return mVideoEngine != null ? mVideoEngine.getCurrentPlaybackTime() : 0;
    }

    @Override
    public int getDuration() {
        return mVideoEngine != null ? mVideoEngine.getDuration() : 0;
    }

    @Override
    public void pause() {
        // Only a playing engine is paused, and resume only restarts a paused one, so both calls do
        // nothing in other states.
        if (mVideoEngine != null && isVideoPlaying()) {
            mVideoEngine.pause();
        }
    }

    @Override
    public void resume() {
        if (mVideoEngine != null && isVideoPause()) {
            mVideoEngine.play();
        }
    }

    @Override
    public void release() {
        if (mVideoView != null) {
            mVideoView.releaseSurface(false);
        }
        if (mVideoEngine != null) {
            // The listener is detached before release so the engine sends no more callbacks here;
            // the reference is then dropped, so the getters return their zero or false defaults.
            mVideoEngine.setListener(null);
            mVideoEngine.release();
            mVideoEngine = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mVideoStatusListener = null;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_UPDATE_PLAYING_PROGRESS) {
            onPlaybackProgressUpdate();
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine videoEngine, int playbackState) {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onPlay();
            }

            // Removing queued ticks first keeps a single progress loop when the playing state is
            // entered again, for example after resume; the first tick runs immediately.
            mWeakHandler.removeMessages(MSG_UPDATE_PLAYING_PROGRESS);
            mWeakHandler.sendEmptyMessage(MSG_UPDATE_PLAYING_PROGRESS);
        }
    }

    private void onPlaybackProgressUpdate() {

        if (mVideoEngine == null) {
            return;
        }

        if (isVideoPlaying()) {
            long currentTime = SystemClock.uptimeMillis();
            long delayMillis = 0;
            long elapsedTime = currentTime - mLastProgressUpdateTime;
            // Keeps ticks on a 100 ms grid: a first tick, or one within the interval, waits a full
            // 100 ms, while a tick 250 ms after the previous one waits 100 - 250 % 100 = 50 ms.
            if (mLastProgressUpdateTime == 0 || elapsedTime <= UPDATE_PROGRESS_INTERVAL) {
                delayMillis = UPDATE_PROGRESS_INTERVAL;
            } else {
                delayMillis = UPDATE_PROGRESS_INTERVAL
                        - (elapsedTime % UPDATE_PROGRESS_INTERVAL);
            }
            Message msg = mWeakHandler.obtainMessage(MSG_UPDATE_PLAYING_PROGRESS);
            mWeakHandler.sendMessageDelayed(msg, delayMillis);
            mLastProgressUpdateTime = currentTime;
        } else {
            // Leaving the playing state ends the loop without rescheduling and resets the clock;
            // one final progress report is still sent below.
            mLastProgressUpdateTime = 0;
        }

        int duration = mVideoEngine.getDuration();
        // Progress is reported only once the engine knows a positive duration.
        if (duration > 0 && mVideoStatusListener != null) {
            mVideoStatusListener.onPlayProgress(mVideoEngine.getCurrentPlaybackTime(), duration);
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine videoEngine, int loadState) {

    }

    @Override
    public void onStreamChanged(TTVideoEngine videoEngine, int type) {

    }

    @Override
    public void onBufferingUpdate(TTVideoEngine videoEngine, int percent) {

    }

    @Override
    public void onPrepare(TTVideoEngine videoEngine) {

    }

    @Override
    public void onPrepared(TTVideoEngine videoEngine) {

    }

    @Override
    public void onRenderStart(TTVideoEngine videoEngine) {
        if (mVideoStatusListener != null) {
            mVideoStatusListener.onRenderStart();
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        if (mVideoStatusListener != null) {
            // Engine errors and status exceptions both reach the listener as the same
            // parameterless onError.
            mVideoStatusListener.onError();
        }
    }

    @Override
    public void onVideoStatusException(int status) {
        if (mVideoStatusListener != null) {
            mVideoStatusListener.onError();
        }
    }

    @Override
    public void onCompletion(TTVideoEngine videoEngine) {
        if (mVideoStatusListener != null) {
            // Completion reports the full duration rather than the current position.
            mVideoStatusListener.onComplete(getDuration());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        isSurfaceValid = true;
        // The view's own surface is preferred; otherwise one is built from the texture, and any
        // earlier one is released first so only one is held.
        Surface surface = mVideoView.getSurface();
        if (surface == null) {
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(surfaceTexture);
            surface = mSurface;
        }

        if (mVideoEngine != null) {
            // The engine gets the surface before the queued actions run, so a deferred playVideo
            // starts on it.
            mVideoEngine.setSurface(surface);
            execPendingActions();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Later execAction calls queue their work again until a new texture becomes available.
        isSurfaceValid = false;
        return false;
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine videoEngine, int videoWidth, int videoHeight) {

    }

    protected void createVideoEngine() {
        if (mVideoEngine != null) {
            mVideoEngine.release();
        }
        mVideoEngine = new TTVideoEngine(mContext, 0);
        // New engines start muted; setMute can change this afterwards.
        mVideoEngine.setIsMute(true);
        mVideoEngine.setListener(this);
        mVideoEngine.setVideoInfoListener(this);
        mVideoEngine.setIntOption(4, 2);
    }

    void playVideo() {
        try {
            // Looping is off, so the engine reaches onCompletion after one pass; exceptions thrown
            // while starting do not reach the caller.
            mVideoEngine.setLooping(false);
            mVideoEngine.play();
        } catch (Exception e) {
        }
    }

    private void execPendingActions() {
        if (mExecutingActions) {
            return;
        }

        if (mPendingActions.isEmpty()) {
            return;
        }

        mExecutingActions = true;
        // Iterates over a copy so the queue cannot change during the loop, and the flag keeps a
        // nested call from running the same actions twice.
        for (Runnable task : new ArrayList<>(mPendingActions)) {
            task.run();
        }
        mPendingActions.clear();
        mExecutingActions = false;
    }

    public void execAction(Runnable action) {
        if (action == null) {
            return;
        }

        // Runs at once while the surface is valid, and otherwise waits for
        // onSurfaceTextureAvailable; null actions are ignored.
        if (isSurfaceValid) {
            action.run();
        } else {
            mPendingActions.add(action);
        }
    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel videoModel) {
        return false;
    }
}
