/*
 * A process-wide singleton that implements VideoPlaybackApi by forwarding calls to one current
 * player, chosen by selectPlayerTwo or selectPlayerThree, each of which releases the previous
 * player first. Players are built by type and cached in playerCache. A successful release drops
 * the player from the cache, so the next selection builds a fresh one, and sets isReleased until
 * onAttached clears it. With no player selected, commands do nothing and getters return defaults:
 * null, 0, -1 or false, but true for isStopped and isEnded. It also keeps flags shared with
 * callers: pendingPlay, which decides whether detaching stops or resumes and whether hiding the
 * window leaves full screen, and a share-in-progress flag.
 */
package com.ss.android.application.article.video;


import com.ss.android.application.article.video.api.VideoPlayer;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.alternative.AlternativeVideoPlayer;
import com.ss.android.application.article.video.api.PlayerView;
import com.ss.android.application.article.video.api.VideoPlaybackApi;
import com.ss.android.application.article.video.settings.VideoPlayerSettings;
import com.ss.android.application.article.video.wrapper.WrappedVideoPlayer;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.immersive.video.ImmersiveVideoPresenter;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.buzz.ActivityUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.Logger;

import java.util.HashMap;
import java.util.Map;

public class VideoCenter extends BaseVideoPlayer implements VideoPlaybackApi {

    private static VideoCenter instance;

    /**
     * Double-checked locking on the class, so only the first caller constructs the instance.
     */
    public static VideoCenter getInstance() {
        if (instance == null) {
            synchronized (VideoCenter.class) {
                if (instance == null) {
                    instance = new VideoCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Holds at most one player per type code, so selecting the same type again reuses it until a
     * release removes it.
     */
    private Map<Integer, com.ss.android.application.article.video.api.VideoPlayer> playerCache = new HashMap<>();
    private com.ss.android.application.article.video.api.VideoPlayer currentPlayer;
    /**
     * Set by callers through setPendingPlay; onWindowHidden always clears it.
     */
    private boolean pendingPlay;
    /**
     * Returned by isPlaying in place of the player's state while UrlGlobals.overridePlayingState
     * is on.
     */
    private boolean playingOverride = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * builds the singleton.
     */
    private Handler handler = new Handler();
    /**
     * True after a successful release and false again after onAttached.
     */
    private boolean isReleased = false;

    private VideoCenter() {
    }

    /**
     * Codes 0 to 8 map to player classes. Any other code stores null under that key, and later
     * calls then return that cached null, because containsKey is true.
     */
    private com.ss.android.application.article.video.api.VideoPlayer createPlayer(int type) {
        if (playerCache.containsKey(type)) {
            return playerCache.get(type);
        }

        BaseVideoPlayer player = null;
        if (type == 0) {
            player = new YoutubeVideoPlayer();
        } else if (type == 1) {
            player = new BasicVideoPlayer();
        } else if (type == 2) {
            player = new InlineVideoPlayer();
        } else if(type == 3){
            player = new FeedVideoPlayer();
        } else if (type == 4) {
            player = new WebVideoPlayer();
        } else if (type == 5) {
            player = new SimpleVideoPlayer();
        } else if (type == 6) {
            player = new DetailVideoPlayer();
        } else if (type == 7) {
            player = new CompactVideoPlayer();
        } else if (type == 8) {
            player = new ImmersiveVideoPresenter();
        }
        playerCache.put(type, player);
        return player;
    }

    @Override
    public void applyLocale(FragmentActivity activity) {
        // Only runs on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reuses the cached web player (code 4) or builds and caches one; the instanceof check
            // guards the static prepare call.
            com.ss.android.application.article.video.api.VideoPlayer player = createPlayer(4);
            if (player != null && player instanceof WebVideoPlayer) {
                WebVideoPlayer.prepare(activity, false);
                // Restore the app locale after the player has been prepared
                try {
                    // Any failure while resetting the locale is swallowed, so the player
                    // preparation still stands.
                    Configuration config = activity.getResources().getConfiguration();
                    config.locale = AppCore.getInstance().getLocale();
                    activity.getResources().updateConfiguration(config,
                            activity.getResources().getDisplayMetrics());
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private com.ss.android.application.article.video.api.VideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    @Override
    public void selectPlayerThree() {
        // If the release fails, the old player is not removed from the cache, but it is still
        // replaced as the current player here.
        releaseCurrentPlayer();
        currentPlayer = createPlayer(3);
    }

    @Override
    public void selectPlayerTwo() {
        releaseCurrentPlayer();
        currentPlayer = createPlayer(2);
    }

    public void releaseCurrentPlayer() {
        // Releases with the replay view shown.
        release(true);
    }

    @Override
    public void setupPlayer(FragmentActivity fragmentActivity, PlayerParams bVar) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setupPlayer(fragmentActivity, bVar);
        }
    }

    @Override
    public void setConfig(VideoConfig config) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setConfig(config);
        }
    }

    @Override
    public void attachTo(ViewGroup rootView) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().attachTo(rootView);
        }
    }

    @Override
    public PlayerView getPlayerView() {
        if (getCurrentPlayer() != null) {
            return getCurrentPlayer().getPlayerView();
        }
        return null;
    }

    @Override
    public void setArticle(Article article, int currentIndex, int listTag, boolean show,
            com.ss.android.application.article.video.api.VideoPlayer.VideoResolveHandler iVideoResolveHandler) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setArticle(article, currentIndex, listTag, show, iVideoResolveHandler);
        }
    }

    @Override
    public void setAdData(AdBase ad, boolean allowResetPosition, boolean showMute, int maxLoopCount, int countLeft) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setAdData(ad, allowResetPosition, showMute, maxLoopCount, countLeft);
        }
    }

    @Override
    public void onPlayerStop() {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().onPlayerStop();
        }
    }

    @Override
    public void resumeIfReady() {
        // Resumes only a prepared player; otherwise the call is dropped.
        if (getCurrentPlayer() != null && getCurrentPlayer().isPrepared()) {
            getCurrentPlayer().resumeIfReady();
        }
    }

    @Override
    public boolean release(boolean showReplay) {
        if (getCurrentPlayer() != null) {
            // The player decides whether it could be released; only on success is it removed from
            // the cache and cleared.
            boolean result = getCurrentPlayer().release(showReplay);
            if (result) {
                Logger.debug("VideoCenter", "release success");
                // Removes the player by value from the cache's values view, so the map entry for
                // its type goes away and createPlayer builds a new one.
                playerCache.values().remove(currentPlayer);
                currentPlayer = null;
                isReleased = true;
            }
            return result;
        }
        // With no current player, release counts as successful, but isReleased is left unchanged.
        return true;
    }

    @Override
    public void seekTo(long position) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().seekTo(position);
        }
    }

    @Override
    public void setupWithArticle(AbsActivity fragmentActivity, Article article) {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setupWithArticle(fragmentActivity, article);
        }
    }

    @Override
    public boolean isPlaying() {
        // The global flag takes priority over the real player, even when no player is selected.
        if(UrlGlobals.overridePlayingState) {
            return playingOverride;
        }
        if (getCurrentPlayer() != null) {
            return getCurrentPlayer().isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        if (getCurrentPlayer() != null) {
            return getCurrentPlayer().isPrepared();
        }
        return false;
    }

    @Override
    public boolean isStopped() {
        com.ss.android.application.article.video.api.VideoPlayer player = getCurrentPlayer();
        if (player == null) {
            // No player counts as stopped, so callers treat an empty center as idle.
            return true;
        }
        return player.isStopped();
    }

    @Override
    public boolean isPaused() {
        com.ss.android.application.article.video.api.VideoPlayer player = getCurrentPlayer();
        if (player != null) {
            return player.isPaused();
        }
        return false;
    }

    @Override
    public boolean isEnded() {
        com.ss.android.application.article.video.api.VideoPlayer player = getCurrentPlayer();
        if (player == null) {
            return true;
        }
        return player.isEnded();
    }

    @Override
    public void onPause() {
        com.ss.android.application.article.video.api.VideoPlayer player = getCurrentPlayer();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void setProgress(int progress, int duration, boolean show) {
        com.ss.android.application.article.video.api.VideoPlayer player = getCurrentPlayer();
        if (player != null) {
            player.setProgress(progress, duration, show);
        }
    }

    @Override
    public boolean canPlay(Context context) {
        return getCurrentPlayer() != null && getCurrentPlayer().canPlay(context);
    }

    @Override
    public Article getArticle() {
        if(getCurrentPlayer() != null) {
            return getCurrentPlayer().getArticle();
        }
        return null;
    }

    @Override
    public String getVideoId() {
        if(getCurrentPlayer() != null) {
            return getCurrentPlayer().getVideoId();
        }
        return null;
    }

    @Override
    public int getPlayerType() {
        // -1 marks that no player is selected.
        return getCurrentPlayer() != null? getCurrentPlayer().getPlayerType() : -1;
    }

    @Override
    public long getPosition() {
        if(getCurrentPlayer() != null) {
            return getCurrentPlayer().getPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        return getCurrentPlayer() != null? getCurrentPlayer().getDuration() : 0;
    }

    @Override
    public EventParamHelper getStatistic() {
        // Always null; the center itself keeps no statistics.
        return null;
    }

    @Override
    public void onAttached(Context context) {
        isReleased = false;
        // Visibility 0 is View.VISIBLE, so a view hidden earlier is shown again before the player
        // is told it is attached.
        View view = getPlayerView() != null ? getPlayerView().getView() : null;
        if(view != null) {
            ViewUtils.setVisibility(view, 0);
        }
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().onAttached(context);
        }

    }

    @Override
    public void onDetached(Context context) {
        if (getCurrentPlayer() != null) {
            // Only a player that is playing and has a pending play is kept running and resumed; in
            // every other case it is detached.
            if(!isPlaying() || !pendingPlay){
                getCurrentPlayer().onDetached(context);
            } else {
                getCurrentPlayer().resumeIfReady();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public boolean isVideoReady() {
        return getCurrentPlayer() != null && getCurrentPlayer().isVideoReady();
    }

    @Override
    public boolean isLargeEnough(Context context) {
        // Depends only on YouTube support and the screen width being greater than the minimum
        // YouTube player width, not on the current player.
        return YoutubeVideoPlayer.isSupported(context)
                && ViewUtils.getScreenWidth(context)
                > context.getResources().getDimensionPixelSize(R.dimen.min_youtube_player_width);
    }

    @Override
    public boolean isPendingPlay() {
        return pendingPlay;
    }

    @Override
    public void setPendingPlay(boolean pendingPlay) {
        this.pendingPlay = pendingPlay;
    }

    @Override
    public void onWindowHidden() {
        // When playing with a pending play, the top activity leaves full screen 300 ms later; the
        // activity is looked up when the runnable runs, not now.
        if (getInstance().isPlaying() && pendingPlay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = AppCore.getInstance().getTopActivity();
                    if (activity != null) {
                        ActivityUtils.setFullScreen(activity, false);
                    }
                }
            }, 300);
        }
        // Stops anything that is not paused, including a player that is already stopped or ended.
        if (!isPaused()) {
            onPlayerStop();
        }
        pendingPlay = false;
    }

    public boolean isReleasedState() {
        return isReleased;
    }

    @Override
    public com.ss.android.application.article.video.api.VideoPlayer createPlayerForType(int index) {
        if(index == 0) {
            return new YoutubeVideoPlayer();
        } else if (index == 1){
            return new BasicVideoPlayer();
        } else if (index == 2){
            if (VideoPlayerSettings.INSTANCE.useAlternativePlayer()) {
                return new AlternativeVideoPlayer();
            }
            return new WrappedVideoPlayer(new InlineVideoPlayer());
        } else if(index == 3) {
            return new FeedVideoPlayer();
        } else if(index == 4) {
            return new WebVideoPlayer();
        } else if(index == 5) {
            return new SimpleVideoPlayer();
        } else if(index == 6) {
            return new DetailVideoPlayer();
        } else if(index == 7) {
            return new CompactVideoPlayer();
        } else if(index == 8) {
            return new ImmersiveVideoPresenter();
        }
        return null;
    }



    /**
     * Volatile, so a flag set on one thread is seen by readers on other threads.
     */
    private volatile boolean shareInProgress;

    @Override
    public Article getCurrentArticle() {
        return getArticle();
    }

    @Override
    public void setShareInProgress(boolean inProgress) {
        shareInProgress = inProgress;
    }

    @Override
    public boolean isShareInProgress() {
        return shareInProgress;
    }

    @Override
    public void onShareFinished() {
        setShareInProgress(false);
    }
}
