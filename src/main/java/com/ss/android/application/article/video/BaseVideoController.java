/*
 * Runs one engine at a time: play and the bind calls tear down any engine before building a new
 * one, and stopEngine is the only place an engine is released. The flags prepared, paused and
 * ended, plus startPosition, carry state between the engine callbacks: paused decides whether
 * onPrepared starts playback, and startPosition holds a seek or stop point until the next prepare.
 * attach, init and setupPlayer create the render view once and move it between containers.
 * bindArticle, setArticle and setupWithArticle reset the per-article state and may start play.
 */
package com.ss.android.application.article.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.api.IRenderView;
import com.ss.android.application.article.video.api.PlayerView;
import com.ss.android.application.article.video.api.VideoCallbacks;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.article.video.model.VideoDefinition;
import com.ss.android.application.article.video.model.VideoDefinitionCache;
import com.ss.android.application.article.video.model.VideoUrl;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.utils.kit.Logger;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A player that plays an article's video through the video engine (an IMediaPlayer) into the render
 * view that it creates: it binds the article, plays its play URL, loops it the times asked, and
 * answers the playback state. A tap on the render view pauses or resumes; the progress bar (parts
 * per thousand of the duration) seeks.
 */
public abstract class BaseVideoController extends BaseVideoPlayer implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener {
    private static final String TAG = "BaseVideoController";

    protected IRenderView renderView;
    protected Article mArticle;
    protected EventParamHelper mEventParamHelper;
    protected IMediaPlayer mediaPlayer;
    private ViewGroup container;
    private VideoCallbacks.PlayCallback playCallback;
    private com.ss.android.application.article.video.api.VideoPlayer.VideoResolveHandler resolveHandler;
    private String playUrl;
    /**
     * Set in onPrepared, cleared by stopEngine; while false, position, duration and seeks fall
     * back to startPosition and the video's own duration.
     */
    private boolean prepared;
    /**
     * Kept across a re-prepare so onPrepared does not start play; cleared by resumeIfReady and by
     * each bind.
     */
    private boolean paused;
    private boolean ended;
    private boolean fullScreen;
    private boolean muted;
    private int loopCount;
    private int playedCount;
    /**
     * Position in ms to start from at the next prepare: set by onPlayerStop and by seeks made
     * before prepare, and reset to 0 on bind.
     */
    private long startPosition;
    /** The click listener of the params of the last init: it hears a native render view's double taps. */
    private VideoPlayer.ClickListener clickListener;

    private final VideoCallbacks.Listener controls = new VideoCallbacks.ListenerAdapter() {
        @Override public void onClick(View view) {
            if (isPlaying()) {
                onPause();
            } else {
                resumeIfReady();
            }
        }

        @Override public void onStopTrackingTouch(SeekBar bar) {
            if (bar != null) {
                // The bar runs from 0 to 1000: with a 60000 ms video, progress 250 seeks to 60000
                // * 250 / 1000 = 15000 ms. Multiplying first keeps the per-mille precision.
                seekTo(totalDuration() * bar.getProgress() / 1000);
            }
        }

        @Override public boolean onDoubleClick(View view) {
            return clickListener != null && clickListener.onDoubleClick(view);
        }
    };

    /** The kind of controller, the player type VideoCenter knows it by. */
    public abstract int getControllerType();

    @Override public int getPlayerType() {
        return getControllerType();
    }

    /** Puts the battery level (percent) in the play's statistics params, shown with a fullscreen play. */
    public void showBatteryInfo() {
        if (renderView == null || mEventParamHelper == null) {
            return;
        }
        Context context = renderView.getView() != null ? renderView.getView().getContext() : null;
        Intent battery = context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // The level is scaled to a percent: level 45 on scale 50 gives 90. A missing level
                // (-1) or a zero scale adds nothing.
                mEventParamHelper.put("battery_level", level * 100 / scale);
            }
        }
    }

    public boolean isFullscreenVisible() {
        return fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override public boolean isFullscreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            showBatteryInfo();
        }
    }

    /** Creates the render view once, and puts it in the config's container. */
    public void attach(FragmentActivity activity, VideoControllerConfig config) {
        // The params are replaced on every attach, so init, which passes none, leaves the
        // controller without statistics params.
        mEventParamHelper = config.eventParamHelper;
        // The render view is created at most once, with the controls added then; later attaches
        // reuse it and only move it.
        if (renderView == null) {
            renderView = createRenderView(activity);
            if (renderView != null) {
                renderView.addListener(controls);
            }
        }
        attachTo(config.container);
    }

    /**
     * A page's player params: the render view goes into their container, playing muted when they say
     * so; a native render view takes the touches on its screen, and their click listener hears its double taps.
     */
    @Override public void init(android.app.Activity activity, VideoPlayerParams params) {
        if (activity instanceof FragmentActivity) {
            attach((FragmentActivity) activity, new VideoControllerConfig(params.container, null));
        }
        // Only an explicit true mutes; a null params.muted plays with sound.
        muted = Boolean.TRUE.equals(params.muted);
        // The listener is kept only for a native render view, which alone gets the root touch
        // listener; for any other view it is dropped.
        clickListener = renderView instanceof NativeRenderView ? params.clickListener : null;
        if (clickListener != null) {
            ((NativeRenderView) renderView).attachRootTouchListener();
        }
    }

    public IRenderView createRenderView(Context context) {
        return new NativeRenderView(context);
    }

    @Override public void setupPlayer(FragmentActivity activity, PlayerParams params) {
        attach(activity, new VideoControllerConfig(params != null ? params.container : null,
                params != null ? params.eventParamHelper : null));
    }

    @Override public void attachTo(ViewGroup rootView) {
        View view = renderView != null ? renderView.getView() : null;
        // Nothing to do without a view or a target, or when the view is already there; otherwise
        // it leaves its old parent first, since a view can have only one parent.
        if (view == null || rootView == null || view.getParent() == rootView) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container = rootView;
    }

    @Override public PlayerView getPlayerView() {
        return renderView;
    }

    @Override public void setConfig(VideoConfig config) {
        if (config != null) {
            muted = config.muted;
            loopCount = config.loopCount;
            if (mediaPlayer != null) {
                // The running engine hears the change now; a later engine picks it up in
                // onPrepared.
                mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            }
        }
    }

    /**
     * Loads [article]; a startAction other than 0 plays its video at once. The video plays
     * [loopCount] times in all (0 or 1: once); [cardSource] hears when it has ended.
     */
    public void bindArticle(Article article, int startAction, int loopCount, boolean isNativeRender,
            VideoCallbacks.PlayCallback cardSource) {
        // The old engine goes before the new article, and every per-article flag is reset, so
        // nothing of the last play carries over; with startAction 0 the controller stays stopped
        // until play is called.
        stopEngine();
        mArticle = article;
        this.loopCount = loopCount;
        playCallback = cardSource;
        playedCount = 0;
        ended = false;
        paused = false;
        startPosition = 0;
        appendEventParams();
        if (startAction != 0 && article != null && article.mVideo != null) {
            // Plays the first non-empty URL of the video's list, falling back to the cdn URL.
            play(firstUrl(article.mVideo), article.mVideo.cdnUrl, false);
        }
    }

    @Override public void setArticle(Article article, int currentIndex, int listTag, boolean show,
            com.ss.android.application.article.video.api.VideoPlayer.VideoResolveHandler handler) {
        resolveHandler = handler;
        // Keeps the current loopCount, and plays at once only when show is true.
        bindArticle(article, show ? 1 : 0, loopCount, true, null);
    }

    @Override public void setupWithArticle(com.ss.android.uilib.base.page.AbsActivity activity, Article article) {
        // Re-attaches into the container and params already held; with none held, the render view
        // is created but placed nowhere.
        attach(activity, new VideoControllerConfig(container, mEventParamHelper));
        bindArticle(article, 0, loopCount, true, null);
    }

    /** Told when the app turns night mode on or off; a controller restyles its render view. */
    public void onNightModeChanged(boolean isNightMode) {
        Logger.debug(TAG, "night mode " + isNightMode);
    }

    /** Adds the play's values to the statistics params, when an article is bound. */
    protected void appendEventParams() {
        if (mEventParamHelper != null && mArticle != null) {
            mEventParamHelper.put("video_id", getVideoId());
        }
    }

    /** Plays [playUrl] (else [playAddr]) through a new engine. */
    public void play(String playUrl, String playAddr, boolean isCacheSupport) {
        // The play URL wins; the fallback is used only when it is null or empty, and with both
        // empty nothing happens, so any current engine keeps playing.
        String url = !TextUtils.isEmpty(playUrl) ? playUrl : playAddr;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setPlayUrl(url);
        if (resolveHandler != null) {
            resolveHandler.onVideoResolved(mArticle, url);
        }
        stopEngine();
        ended = false;
        IMediaPlayer player = createMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        // Stored before setDataSource, so a failure below is handled as an error of this engine
        // and stopEngine releases it.
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            Surface surface = renderView != null ? renderView.getSurface() : null;
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Logger.debug(TAG, "cannot play " + url, e);
            // A failed setup goes to onError with code -1, which stops and releases the engine.
            onError(player, -1, 0);
        }
    }

    /** Plays the first URL of [video]'s url list, kept as the video's definition. */
    public void playVideo(VideoModel2 video) {
        if (video == null) {
            return;
        }
        String url = firstUrl(video);
        if (!TextUtils.isEmpty(url)) {
            // The chosen URL is cached under the video id as its definition; a video with no
            // usable URL caches nothing and plays the cdn URL.
            VideoDefinitionCache.getInstance().put(video.id, new VideoDefinition(url));
        }
        play(url, video.cdnUrl, false);
    }

    private static String firstUrl(VideoModel2 video) {
        if (video.urlList != null) {
            for (VideoUrl videoUrl : video.urlList) {
                if (videoUrl != null && !TextUtils.isEmpty(videoUrl.url)) {
                    return videoUrl.url;
                }
            }
        }
        return null;
    }

    protected IMediaPlayer createMediaPlayer() {
        return new AndroidMediaPlayer();
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override public String getVideoPath() {
        return getPlayUrl();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    @Override public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        Surface surface = renderView != null ? renderView.getSurface() : null;
        if (surface != null) {
            mp.setSurface(surface);
        }
        // Volume is set on every prepare, so a mute changed while no engine ran applies now.
        mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        // A saved position is applied before starting: after onPlayerStop at 12000 ms, the next
        // prepare seeks to 12000.
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        // A pause made while preparing holds: the engine ends up prepared but not started.
        if (!paused) {
            mp.start();
        }
        if (renderView != null) {
            renderView.updatePlayState(!paused, false);
        }
    }

    /** Loops while plays are left; else the play has ended and the card hears of it. */
    @Override public void onCompletion(IMediaPlayer mp) {
        playedCount++;
        // playedCount counts finished plays: with loopCount 3 the first two completions restart at
        // 0 and the third ends the play; with loopCount 0 or 1 the first one ends it.
        if (playedCount < loopCount) {
            mp.seekTo(0);
            mp.start();
            return;
        }
        ended = true;
        if (renderView != null) {
            renderView.updatePlayState(false, true);
        }
        if (playCallback != null) {
            playCallback.onPlayEnd(mArticle);
        }
    }

    @Override public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (renderView != null && prepared) {
            renderView.updateProgress(mp.getCurrentPosition(), totalDuration());
        }
    }

    @Override public boolean onError(IMediaPlayer mp, int what, int extra) {
        Logger.debug(TAG, "play error " + what + "/" + extra);
        // Every engine error stops and releases the engine, so isStopped turns true; returning
        // true tells the engine the error is handled.
        stopEngine();
        return true;
    }

    /** The duration in ms: the engine's once prepared, else the video's own. */
    public long totalDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        // Before prepare the video's duration is multiplied by 1000: 12.5 gives 12500 ms; with no
        // article or video the result is 0.
        return mArticle != null && mArticle.mVideo != null ? (long) (mArticle.mVideo.duration * 1000) : 0;
    }

    public Article currentArticle() {
        return mArticle;
    }

    private void stopEngine() {
        if (mediaPlayer != null) {
            // The field is cleared before stop and release, so it never points at an engine being
            // released.
            IMediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                // Catching the exception lets release still run for an engine that is still
                // preparing or in an error state.
                player.stop();
            } catch (IllegalStateException ignored) {
                // never prepared
            }
            player.release();
        }
        prepared = false;
    }

    @Override public boolean isPrepared() {
        return prepared;
    }

    @Override public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override public boolean isPaused() {
        return paused;
    }

    @Override public boolean isEnded() {
        return ended;
    }

    @Override public boolean isStopped() {
        return mediaPlayer == null;
    }

    @Override public void onPause() {
        paused = true;
        // The flag is set even when nothing plays, so an engine that prepares later stays paused.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        if (renderView != null) {
            renderView.updatePlayState(false, true);
        }
    }

    @Override public void resumeIfReady() {
        paused = false;
        // After the end the engine stays idle; a new play, or a seek (which clears ended), is
        // needed first.
        if (mediaPlayer != null && prepared && !ended) {
            mediaPlayer.start();
            if (renderView != null) {
                renderView.updatePlayState(true, true);
            }
        }
    }

    /** Stops the engine and keeps the position, so a later play starts there. */
    @Override public void onPlayerStop() {
        if (mediaPlayer != null && prepared) {
            // The position is kept only from a prepared engine; otherwise startPosition keeps its
            // earlier value.
            startPosition = mediaPlayer.getCurrentPosition();
        }
        stopEngine();
    }

    /** Releases the engine and the article; [sync] also takes the view out of its container. */
    @Override public boolean release(boolean sync) {
        stopEngine();
        // Unlike onPlayerStop, the current position is not saved; startPosition, loopCount, the
        // play URL and the render view are left as they were.
        mArticle = null;
        playCallback = null;
        ended = false;
        paused = false;
        View view = renderView != null ? renderView.getView() : null;
        if (sync && view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return true;
    }

    @Override public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            // Seeking a prepared engine clears ended, so a finished video can resume; before
            // prepare the position waits in startPosition for onPrepared.
            mediaPlayer.seekTo(position);
            ended = false;
        } else {
            startPosition = position;
        }
    }

    @Override public void setProgress(int progress, int duration, boolean show) {
        if (show && renderView != null) {
            renderView.updateProgress(progress, duration);
        }
    }

    @Override public long getPosition() {
        // Before prepare the pending start point is reported, so a stopped player answers where it
        // will resume.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : startPosition;
    }

    @Override public long getDuration() {
        return totalDuration();
    }

    @Override public Article getArticle() {
        return mArticle;
    }

    @Override public EventParamHelper getStatistic() {
        return mEventParamHelper;
    }

    @Override
    public void setVolume(float left, float right) {
        // Only both channels at zero count as muted; the engine gets the values as given, but a
        // later prepare sets full or zero volume from the flag alone.
        muted = left == 0f && right == 0f;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }
}
