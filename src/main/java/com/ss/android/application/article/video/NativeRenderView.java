/*
 * Draws a video player's on-screen controls inside a RelativeLayout: it inflates the layout from
 * getLayout and renders through either a SurfaceView or a TextureView, chosen once in initViews,
 * whose listener gets the render callback. Touches on the root view go through onTouch, where a
 * GestureDetector turns taps into clickListener calls and drags into SwipeCallback events while
 * ancestor panes and pagers are told not to intercept. Clicks, seek-bar changes and double taps
 * fan out to every registered ProgressListener, and addListener adapts a controller listener onto
 * that same set. Control visibility is shared state: toggleControls flips it from the bottom bar's
 * visibility, hideControlsRunnable hides it 2000 ms later, and the share layout, error tip and
 * bitrate overlays block the toggle. The headset receiver is registered only while in fullscreen
 * mode, and again on attach.
 */
package com.ss.android.application.article.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.i18n.business.framework.legacy.service.locale.AgeGateService;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.live.ILivingRoomService;
import com.bytedance.i18n.business.video.facade.service.icon.VideoIconService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.framework.setting.AppSettings;
import com.ss.android.application.app.core.VideoLogCallback;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.event.BitrateSuggestionEvent;
import com.ss.android.application.article.resolution.ManualResolutionChangeEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.share.base.ShareActionHelper;
import com.ss.android.application.article.share.base.ShareActionManager;
import com.ss.android.application.article.share.base.ShareItem;
import com.ss.android.application.article.share.icon.ShareIconService;
import com.ss.android.application.article.video.api.IRenderView;
import com.ss.android.application.article.video.api.VideoCallbacks;
import com.ss.android.application.article.video.api.swipe.SwipeCallback;
import com.ss.android.application.article.video.api.listener.ProgressListener;
import com.ss.android.application.article.video.model.VideoBitrate;
import com.ss.android.application.article.video.view.BitrateChoiceView;
import com.ss.android.application.article.video.view.FullScreenActionLayout;
import com.ss.android.application.article.video.view.FullScreenActionView;
import com.ss.android.application.article.video.view.VideTimeMoveIndicatorView;
import com.ss.android.application.article.video.view.VideoTipLayout;
import com.ss.android.application.article.video.view.VideoTouchMoveIndicatorView;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.ActivityUtils;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.request.ImageRequest;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSViewPager;
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout;
import com.ss.android.uilib.textureview.TextureVideoView;
import com.ss.android.uilib.utils.UiUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as its own touch listener for the root view (see attachRootTouchListener), so onTouch
 * receives the raw events that drive taps, double taps and swipes.
 */
public class NativeRenderView extends RelativeLayout implements View.OnTouchListener, IRenderView {
  static final String TAG = "NativeRenderView";
  protected TextureVideoView textureView;
  private TextureRenderListener textureListener;
  VideoTipLayout errorTipLayout;
  protected VideoTipLayout replayTip;
  LinearLayout retryLayout;
  ValueAnimator tipAnimator;
  /**
   * Decided once in initViews; getPlayerView, getSurface, isPlayerReady and setRenderCallback all
   * branch on it, so changing it later would leave them pointing at the hidden view.
   */
  protected boolean useSurface = false;
  protected SurfaceView surfaceView;
  private IMediaPlayer mediaPlayer;
  private SurfaceRenderCallback surfaceCallback;
  /**
   * Held weakly so this view does not keep the swipe handler alive; onTouch re-reads it on each
   * event and skips the calls when get() returns null.
   */
  private WeakReference<SwipeCallback> swipeCallback;
  /**
   * Concurrent maps used as sets: each key maps to itself, so adding the same object twice keeps
   * one entry, and the keySet loops tolerate changes made while they run.
   */
  private Map<VideoRenderCallback, Object> renderCallbacks;
  Map<ProgressListener, Object> progressListeners;

  protected SSImageView bgImage;
  ImageView videoBack;
  View videoFullscreenTitleLayout;
  private ImageView videoFullscreenBack;
  private TextView videoFullscreenTitle;
  private SSImageView fullscreenVideoSetting;
  private ImageView videoRightClose;
  private View videoSetting;
  private View feedVideoInfoMore;
  private View progressBar;
  private VolumeWaveView volumeWave1;
  private VolumeWaveView volumeWave2;
  private VolumeWaveView volumeWave3;
  private VolumeWaveView volumeWave4;
  View shareLayout;
  View coverBg;
  private VideoTouchMoveIndicatorView touchMoveIndicator;
  protected VideTimeMoveIndicatorView timeMoveIndicator;
  protected ProgressBar secondProgressBar;
  private View bottomBar;

  protected SSImageView pauseButton;
  protected boolean fullscreen = false;
  private ImageView fullscreenBtn;

  protected SeekBar seekBar;
  private TextView timeElapsed;
  private TextView timeRemain;
  protected TextView title;
  private View soundEnableWrapper;
  SSImageView soundIcon;
  View nextVideoLayout;
  private View nextVideoClose;
  private View nextVideoPlay;
  View doubleTapTip;
  private TextView bitrateIcon;
  protected LinearLayout bottomBarContainer;
  private LinearLayout bitrateLayout;
  private TextView bitrateInfo;
  private TextView resolutionInfo;
  FullScreenActionView fullScreenActionView;
  private View bitrateChangedToast;
  /**
   * Distance in pixels a finger must travel on either axis before onTouch treats the movement as a
   * drag.
   */
  private int touchSlop;
  /**
   * Drag state for one touch sequence, reset on ACTION_DOWN in onTouch; horizontalDrag is fixed
   * when the slop is first crossed and kept until the finger lifts.
   */
  private boolean dragStarted;
  private boolean horizontalEnabled = false;
  private boolean verticalEnabled = false;
  private boolean portrait = true;
  private boolean horizontalDrag;
  /**
   * True while the user drags the seek bar, so updateProgress leaves the bar alone and does not
   * fight the finger.
   */
  boolean seeking = false;
  /**
   * Anchor of the current drag; onTouch moves it to the latest point once a step of at least 10 px
   * has been reported.
   */
  private int downX;
  private int downY;
  /**
   * Set by setPlayerMode; -1 until then, which falls into the default branch of setControlsVisible
   * and matches none of the special modes.
   */
  private int displayMode = -1;
  // Last known headset plug state, -1 until the first broadcast arrives
  int headsetState = -1;
  private Article article;
  /**
   * Bit mask from setFlags; hasFlag(1) keeps the title hidden in updateTitleForFlags and
   * setTitleVisible.
   */
  private int flags;
  /**
   * Share actions shown in the fullscreen action bar; removeFullScreenAction clears their action
   * params before detaching the bar.
   */
  private List<DetailActionContext> shareActions = new ArrayList<>();
  /**
   * Found only by attachRootTouchListener; until then clickListener.onClick(rootView) sees null
   * and returns at once, so taps do nothing.
   */
  View rootView;
  private GestureDetector gestureDetector;
  /**
   * Width of the fullscreen edge band in which a drag may not start; 20 dp is 60 px on a density-3
   * screen.
   */
  private int edgeThreshold;
  /**
   * Set once the gesture detector recognizes a tap or double tap in the current touch sequence;
   * afterwards onTouch stops swipe handling until the next ACTION_DOWN.
   */
  private boolean gestureHandled;
  /**
   * A confirmed single tap arrives only after the double-tap timeout, so one tap toggles controls
   * once and a double tap never toggles them twice.
   */
  private GestureDetector.SimpleOnGestureListener gestureListener =
      new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
          clickListener.onClick(rootView);
          return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
          // In fullscreen with an action bar, the double tap goes only to that bar and its answer
          // is returned; the listeners are not asked.
          if (fullscreen && fullScreenActionView != null) {
            return fullScreenActionView.handleDoubleTap(NativeRenderView.this);
          }
          // When no listener consumes the double tap, it falls back to a root click and toggles
          // the controls like a single tap.
          if (notifyDoubleTap(NativeRenderView.this)) {
            return true;
          }
          clickListener.onClick(rootView);
          return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
          // Returning false keeps the up event of a plain tap from counting as a recognized
          // gesture in onTouch, so swipe handling still sees it.
          return false;
        }
      };
  /**
   * Central click handler: each branch adjusts the overlay for its view, and unless a branch
   * returns early the click then reaches every listener via notifyViewClicked.
   */
  View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (view == null) {
            return;
          }
          if (view.getId() == R.id.root_view) {
            // toggleControls returns true only when the controls were visible and have just been
            // hidden; in every other case, including a blocking overlay, listeners are not told of
            // the tap.
            if (!toggleControls()) {
              return;
            }
          } else if (view.getId() == R.id.pause_video) {
          } else if (view.getId() == R.id.replay_btn || view.getId() == R.id.share_layout_replay) {
            // Replay restores the title gradient yet keeps the title hidden, hides the controls,
            // cancels any pending auto-hide and removes the share layout before the listeners
            // restart playback.
            if (title != null) {
              title.setBackgroundResource(R.drawable.black_desc_gradient);
              UiUtils.setViewVisibility(title, View.GONE);
            }
            setControlsVisible(false);
            scheduleHideControls(false);
            UiUtils.setViewVisibility(shareLayout, View.GONE);
          } else if (view.getId() == R.id.error_retry) {
            // Hides the error views before notifying listeners, so toggleControls and
            // setPauseButtonVisible stop treating the error tip as blocking.
            UiUtils.setViewVisibility(retryLayout, View.GONE);
            UiUtils.setViewVisibility(errorTipLayout, View.GONE);
          } else if (view.getId() == R.id.next_video_close
              || view.getId() == R.id.next_video_play) {
            // Listeners are removed before cancel so the animator's end and cancel callbacks do
            // not run; the field is cleared so a later click cannot cancel it twice.
            if (tipAnimator != null) {
              tipAnimator.removeAllListeners();
              tipAnimator.cancel();
              tipAnimator = null;
            }
            // Closing or playing the next-video prompt swaps it for the share layout and the back
            // button.
            UiUtils.setViewVisibility(nextVideoLayout, View.GONE);
            UiUtils.setViewVisibility(shareLayout, View.VISIBLE);
            UiUtils.setViewVisibility(videoBack, View.VISIBLE);
          } else if (view.getId() == R.id.video_back) {
          } else if (view.getId() == R.id.bitrate_icon) {
            // Hides the controls, cover and pause button so the bitrate list appears over the bare
            // video.
            setControlsVisible(false);
            UiUtils.setViewVisibility(coverBg, View.GONE);
            UiUtils.setViewVisibility(pauseButton, View.GONE);
            showBitrateList();
          } else if (view.getId() == R.id.sound_enable_wrapper) {
            // While the sound icon shows, a tap on its wrapper is reported as a click on the icon
            // itself and nothing is toggled; otherwise the wrapper acts like a root tap.
            if (UiUtils.isViewVisible(soundIcon)) {
              notifyViewClicked(soundIcon);
              return;
            } else if (!toggleControls()) {
              return;
            }
          }
          notifyViewClicked(view);
        }
      };
  /**
   * Kept as one instance so showDoubleTapTip can cancel the previous timer with removeCallbacks
   * before posting a new one.
   */
  private final Runnable hideDoubleTapTipRunnable =
      new Runnable() {
        @Override
        public void run() {
          hideDoubleTapTip();
        }
      };
  private BroadcastReceiver headsetReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Only headset plug broadcasts are handled; others are ignored and leave headsetState
          // unchanged.
          if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            int currentState = intent.getIntExtra("state", -1);
            // With headsetState at -1 this is the first broadcast since registration; its state
            // becomes the baseline and no UI changes.
            if (headsetState == -1) {
              headsetState = currentState;
              return;
            }
            // A change in fullscreen, say state 1 then 0, shows the time indicator reset to zero
            // and, if the player is prepared, sends the pause button's click to the listeners.
            if (fullscreen) {
              if (headsetState != currentState) {
                timeMoveIndicator.setVisibility(View.VISIBLE);
                timeMoveIndicator.update(true, 0, "");
                if (VideoCenter.getInstance().isPrepared()) {
                  notifyViewClicked(pauseButton);
                }
              }
            }
            // headsetState is reset to -1 before each registration, so the sticky broadcast
            // delivered on the next fullscreen entry is only recorded.
            headsetState = currentState;
          }
        }
      };
  /**
   * Posted by scheduleHideControls(true); hides the bottom bar, title, cover, pause button and
   * fullscreen title but leaves the share layout and error tip as they are.
   */
  private Runnable hideControlsRunnable =
      new Runnable() {
        @Override
        public void run() {
          setBottomBarVisible(false);
          UiUtils.setViewVisibility(title, View.GONE);

          UiUtils.setViewVisibility(coverBg, View.GONE);
          UiUtils.setViewVisibility(pauseButton, View.GONE);
          UiUtils.setViewVisibility(videoFullscreenTitleLayout, View.GONE);
        }
      };
  /**
   * Set by setCurrentBitrate and read by showBitrateList to mark the current choice and to skip
   * selecting the same resolution again.
   */
  VideoBitrate currentBitrate = null;
  /**
   * Non-null while the bitrate list is attached, including during its slide-out; toggleControls
   * checks its parent to know whether the list is showing.
   */
  View bitrateChoiceView;

  public NativeRenderView(Context context) {
    super(context);
    initViews(context);
  }

  public NativeRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Has the same effect as a tap on the root view, once attachRootTouchListener has found it.
   */
  public void clickRootView() {
    clickListener.onClick(rootView);
  }

  /**
   * Shows or hides both the video settings and the more button together; several rules below can
   * force a requested true back to false.
   */
  public void setSettingsVisible(boolean visible) {
    // Mode 11 never shows settings, whatever the caller asks.
    if (displayMode == 11) {
      visible = false;
    }
    if (visible) {
      // With the feature gate on, settings are also hidden when the hosting activity's simple
      // class name equals the opinion router's primary activity's.
      FeatureGate featureGate = ServiceLocator.getService(FeatureGate.class);
      if (featureGate != null && featureGate.isEnabled()) {
        Class opinionActivityClass = OpinionRouter.INSTANCE.getPrimaryActivityClass();
        AppCompatActivity activity = ActivityUtils.getActivity(this);
        if (activity != null
            && opinionActivityClass != null
            && StringUtils.equal(
                opinionActivityClass.getSimpleName(), activity.getClass().getSimpleName())) {
          visible = false;
        }
      }
    }
    UiUtils.setViewVisible(videoSetting, visible);
    UiUtils.setViewVisible(feedVideoInfoMore, visible);
  }

  protected void initViews(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.touchSlop = configuration.getScaledTouchSlop();
    setClickable(true);
    // The age gate service is initialized before the layout is inflated.
    ServiceLocator.getService(AgeGateService.class).init(context);
    inflate(getContext(), getLayout(), this);
    ILivingRoomService rService = ServiceLocator.getService(ILivingRoomService.class);
    // Either source is enough to select the SurfaceView; otherwise the TextureView is used and the
    // SurfaceView is hidden.
    useSurface =
        rService.useSurfaceView() || AppCore.getInstance().isSurfaceViewEnabled();
    textureView = findViewById(R.id.texture_view);
    surfaceView = findViewById(R.id.surface_view);
    if (useSurface) {
      UiUtils.applyVisibility(surfaceView, View.VISIBLE);
      UiUtils.applyVisibility(textureView, View.GONE);
    } else {
      UiUtils.applyVisibility(surfaceView, View.GONE);
      UiUtils.applyVisibility(textureView, View.VISIBLE);
    }
    // Listeners go on both views whatever useSurface says; setRenderCallback later resets both and
    // gives the callback only to the active one.
    textureView = findViewById(R.id.texture_view);
    textureListener = new TextureRenderListener();
    textureView.setSurfaceTextureListener(textureListener);
    surfaceView = findViewById(R.id.surface_view);
    surfaceCallback = new SurfaceRenderCallback();
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(surfaceCallback);
    timeElapsed = findViewById(R.id.time_elapsed);
    timeRemain = findViewById(R.id.time_remain);
    bottomBar = findViewById(R.id.bottom_bar);
    coverBg = findViewById(R.id.cover_bg);
    initSeekBar();
    soundEnableWrapper = findViewById(R.id.sound_enable_wrapper);
    soundIcon = findViewById(R.id.sound_enable_normal_video);
    soundEnableWrapper.setOnClickListener(clickListener);
    fullscreenBtn = findViewById(R.id.fullscreen_btn);
    fullscreenBtn.setOnClickListener(clickListener);
    pauseButton = findViewById(R.id.pause_video);
    touchMoveIndicator = findViewById(R.id.mp4_media_touch_move_indicator_view);
    timeMoveIndicator = findViewById(R.id.mp4_media_time_move_indicator_view);
    pauseButton.setOnClickListener(clickListener);
    progressBar = findViewById(R.id.progress_bar);
    secondProgressBar = findViewById(R.id.second_progessbar);
    title = findViewById(R.id.title);
    errorTipLayout = findViewById(R.id.error_retry);
    retryLayout = findViewById(R.id.retry_layout_bg);
    // The error tip carries the error_retry id, so its clicks land in clickListener's retry
    // branch.
    errorTipLayout.setup(
        R.drawable.video_share_to_reply_bg,
        R.drawable.vector_ic_refresh,
        R.string.video_error_tip);
    errorTipLayout.setOnClickListener(clickListener);
    replayTip = findViewById(R.id.share_layout_replay);
    // Layouts from getLayout may leave out the replay tip, so it is set up only when found.
    if (replayTip != null) {
      replayTip.setup(R.drawable.video_share_to_reply_bg,
          R.drawable.vector_ic_video_replay,
          R.string.replay);
      replayTip.setOnClickListener(clickListener);
    }
    initNextVideoViews();
    // Created here; addProgressListener and every notify method depend on these maps, so listeners
    // can be added only after construction.
    renderCallbacks = new ConcurrentHashMap<>();
    progressListeners = new ConcurrentHashMap<>();
    bgImage = findViewById(R.id.bg_image);
    videoBack = findViewById(R.id.video_back);
    videoBack.setOnClickListener(clickListener);
    videoFullscreenTitleLayout = findViewById(R.id.video_fullscreen_title_layout);
    videoFullscreenBack = findViewById(R.id.video_fullscreen_back);
    videoFullscreenTitle = findViewById(R.id.video_fullscreen_title);
    fullscreenVideoSetting = findViewById(R.id.fullscreen_video_setting);
    fullscreenVideoSetting.setOnClickListener(clickListener);
    videoFullscreenBack.setOnClickListener(clickListener);
    videoRightClose = findViewById(R.id.video_right_close);
    videoRightClose.setOnClickListener(clickListener);
    volumeWave1 = findViewById(R.id.volume_icon_1);
    volumeWave2 = findViewById(R.id.volume_icon_2);
    volumeWave3 = findViewById(R.id.volume_icon_3);
    volumeWave4 = findViewById(R.id.volume_icon_4);

    videoSetting = findViewById(R.id.video_setting);
    videoSetting.setOnClickListener(clickListener);
    feedVideoInfoMore = findViewById(R.id.feed_video_info_more);
    feedVideoInfoMore.setOnClickListener(clickListener);
    bottomBarContainer = findViewById(R.id.bottom_bar_container);
    shareLayout = findViewById(R.id.share_layout);
    // Bound now and again from setArticle, because the share actions depend on the article.
    bindShareActions();
    bitrateIcon = findViewById(R.id.bitrate_icon);
    bitrateIcon.setOnClickListener(clickListener);
    gestureDetector = new GestureDetector(context, gestureListener);
    // Long presses are not reported, so the detector only recognizes the taps and double taps
    // handled by gestureListener.
    gestureDetector.setIsLongpressEnabled(false);
    edgeThreshold = (int) UiUtils.dipToPx(context, 20.0F);
    bitrateLayout = findViewById(R.id.bitrate_layout);
    bitrateInfo = findViewById(R.id.bitrate_info);
    resolutionInfo = findViewById(R.id.resolution_info);
    // On tablets both settings entries start hidden.
    if (UrlGlobals.isTablet) {
      fullscreenVideoSetting.setVisibility(GONE);
      setSettingsVisible(false);
    }
  }

  /**
   * Seek bar touch listener: on down it stops the parent and any enclosing pane or pager from
   * taking the drag, releases that on up or cancel, and returns false so the seek bar still
   * handles the event.
   */
  protected View.OnTouchListener getOnTouchListener() {
    return new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
          case MotionEvent.ACTION_DOWN:
            if (getParent() != null) {
              getParent().requestDisallowInterceptTouchEvent(true);
              setSwipeInterceptor(NativeRenderView.this, true);
            }
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            setSwipeInterceptor(NativeRenderView.this, false);
            break;
        }
        return false;
      }
    };
  }

  /**
   * Forwards every seek-bar callback to all listeners; the seeking flag brackets a user drag so
   * updateProgress does not move the thumb meanwhile.
   */
  private void initSeekBar() {
    seekBar = findViewById(R.id.video_seekbar);
    seekBar.setOnTouchListener(getOnTouchListener());
    seekBar.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Logger.debug(TAG, "onSeekProgressChanged progress: " + progress +
                " fromUser: " + fromUser);
            for (ProgressListener progressListener : progressListeners.keySet()) {
              progressListener.onProgressChanged(seekBar, progress, fromUser);
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            Logger.debug(TAG, "onStartTrackingTouch");
            for (ProgressListener progressListener : progressListeners.keySet()) {
              progressListener.onStartTrackingTouch(seekBar);
            }
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            for (ProgressListener progressListener : progressListeners.keySet()) {
              progressListener.onStopTrackingTouch(seekBar);
            }
          }
        });
  }

  /**
   * Each next-video view may be absent from the layout, so each gets the click listener only when
   * found.
   */
  private void initNextVideoViews() {
    nextVideoLayout = findViewById(R.id.next_video_layout);
    if (nextVideoLayout != null) {
      nextVideoLayout.setOnClickListener(clickListener);
    }
    nextVideoClose = findViewById(R.id.next_video_close);
    if (nextVideoClose != null) {
      nextVideoClose.setOnClickListener(clickListener);
    }
    nextVideoPlay = findViewById(R.id.next_video_play);
    if (nextVideoPlay != null) {
      nextVideoPlay.setOnClickListener(clickListener);
    }
  }

  /**
   * Fills the share row: a null list hides the row and its title, more than four actions are cut
   * to four, an empty list hides the row, and then the manager's action 7 is appended, so at most
   * five icons are added.
   */
  private void bindShareActions() {
    if (shareLayout == null) {
      return;
    }
    LinearLayout container = shareLayout.findViewById(R.id.share_layout_container);
    ShareActionManager shareActionManager = ShareActionHelper.getManager();
    List<DetailActionContext> actions = getShareActionList();
    if (actions != null) {
      container.setVisibility(View.VISIBLE);
      container.removeAllViews();
      shareLayout.findViewById(R.id.share_layout_title).setVisibility(View.VISIBLE);
      if (actions.size() > 4) {
        actions = actions.subList(0, 4);
      }
      if (actions.size() == 0) {
        container.setVisibility(View.GONE);
        shareLayout.findViewById(R.id.share_layout_title).setVisibility(View.GONE);
        return;
      }
      actions.add(shareActionManager.createAction(7));
      for (DetailActionContext actionContext : actions) {
        // Icon box is 48 dp on tablets and 40 dp on phones; with minSize half of that, a phone
        // icon gets (40 - 20) / 2 = 10 dp padding and 8 dp margins on each side.
        int len = UrlGlobals.isTablet ? 48 : 40;
        View shareIcon = createShareIcon(actionContext, len / 2, len);
        if (shareIcon == null) {
          continue;
        }
        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(
                (int) UiUtils.dpToPx(getContext(), len), (int) UiUtils.dpToPx(getContext(), len));
        lp.leftMargin = (int) UiUtils.dpToPx(getContext(), 8);
        lp.rightMargin = (int) UiUtils.dpToPx(getContext(), 8);
        container.addView(shareIcon, lp);
      }
    } else {
      container.setVisibility(View.GONE);
      shareLayout.findViewById(R.id.share_layout_title).setVisibility(View.GONE);
    }
  }

  /**
   * Builds a square icon whose padding is (size - minSize) / 2 dp; actions of type other than 8
   * with an icon resource load their URL over a vector placeholder, while the rest are drawn by
   * ShareIconService.
   */
  private View createShareIcon(DetailActionContext actionContext, int minSize, int size) {
    SSImageView ssImageView = new SSImageView(getContext());
    if (actionContext.getActionType() != 8
        && actionContext.getIconRes() > 0) {
      int outSize = (int) UiUtils.dpToPx(ssImageView.getContext(), (size - minSize) / 2);
      ssImageView.setPadding(outSize, outSize, outSize, outSize);
      ImageLoader.getInstance().with(ssImageView).load(actionContext.getIconUrl()).prepare()
          .placeholder(VectorDrawableCompat.create(getContext().getResources(), actionContext.getIconRes(), null))
          .into(ssImageView);
      ssImageView.setBackgroundResource(actionContext.getBackgroundRes());
    } else {
      ServiceLocator.getService(ShareIconService.class).bindIcon(ssImageView, actionContext, (size - minSize) / 2);
    }
    ssImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // The action context rides on the tag, and clicks go through clickListener to
    // notifyViewClicked, where listeners can read which action was tapped.
    ssImageView.setTag(actionContext);
    ssImageView.setOnClickListener(clickListener);
    return ssImageView;
  }

  /**
   * Returns null when the share channel for this article is unavailable; callers treat null as no
   * share actions.
   */
  private List<DetailActionContext> getShareActionList() {
    ShareActionManager shareActionManager = ShareActionHelper.getManager();
    List<DetailActionContext> itemList = null;
    ShareItem shareItem = ArticleStyleUtils.getShareItem(article, "facebook_story");
    if (shareItem.shareChannel.isAvailable()) {
      itemList = shareActionManager.getShareActions(shareItem);
    }
    return itemList;
  }

  /**
   * Only hides: clearing flag 1 later does not show the title again; that is left to
   * setTitleVisible.
   */
  private void updateTitleForFlags() {
    if (hasFlag(1)) {
      UiUtils.applyVisibility(title, View.GONE);
    }
  }

  /**
   * True only when every bit of flag is set; with flags 3, hasFlag(1) is true and hasFlag(4) is
   * false.
   */
  private boolean hasFlag(int flag) {
    return (flags & flag) == flag;
  }

  @Override
  public void setFlags(int flags) {
    this.flags = flags;
    updateTitleForFlags();
  }

  public int getFlags() {
    return flags;
  }

  @Override
  public void fitAspectRatio(int width, int height) {
    ViewGroup.LayoutParams lp = getLayoutParams();
    if (lp == null) {
      return;
    }

    int cx = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? getWidth() : lp.width;
    int cy = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? getHeight() : lp.height;

    if (width <= 0 || height <= 0) {
      // invalid, ignore
      return;
    }
    float viewAspectRatio = cx / (float) cy;
    float videoAspectRatio = width / (float) height;
    // match width
    if (videoAspectRatio > viewAspectRatio) {
      cy = (int) (cx / videoAspectRatio);
    } else {
      // match height
      cx = (int) (cy * videoAspectRatio);
    }
    // Before layout the box can be 0 wide or high, which yields a zero side here, and the resize
    // is skipped.
    if (cx <= 0 || cy <= 0) {
      return;
    }
    try {
      setPlayerSize(cx, cy);
    } catch (Exception ignored) {
    }
  }

  public void setPlayerSize(int width, int height) {
    UiUtils.setLayoutSize(getPlayerView(), width, height);
  }

  /**
   * Both listeners are reset first so a callback from a previous video does not linger on either
   * path.
   */
  @Override
  public void setRenderCallback(VideoRenderCallback callback) {
    textureListener.reset();
    surfaceCallback.reset();
    if (!useSurface) {
      textureListener.setRenderCallback(callback);
    } else {
      surfaceCallback.setRenderCallback(callback);
    }
  }

  @Override
  public void addProgressListener(ProgressListener progressListener) {
    progressListeners.put(progressListener, progressListener);
  }

  @Override
  public void setRenderSwipeCallback(SwipeCallback callback) {
    if (callback == null) {
      swipeCallback = null;
    } else {
      swipeCallback = new WeakReference<>(callback);
    }
  }

  @Override
  public void setSwipeEnabled(boolean horizontal, boolean vertical) {
    horizontalEnabled = horizontal;
    verticalEnabled = vertical;
  }

  /**
   * The bottom bar shows only when asked and neither the share layout nor the error tip is
   * visible; the title rule depends on displayMode.
   */
  @Override
  public void setControlsVisible(boolean visible) {
    if (visible) {
      hideDoubleTapTip();
    }
    boolean barVisible =
        visible
            && (shareLayout == null || shareLayout.getVisibility() != View.VISIBLE)
            && errorTipLayout.getVisibility() != View.VISIBLE;
    setBottomBarVisible(barVisible);
    // Mode 6 shows the title with the controls outside fullscreen; modes 8, 9 and 11 never show
    // it; other modes also need the back button hidden.
    if (displayMode == 6) {
      setTitleVisible(visible && !fullscreen);
    } else if (displayMode == 8
        || displayMode == 9
        || displayMode == 11) {
      setTitleVisible(false);
    } else {
      setTitleVisible((visible && videoBack.getVisibility() != View.VISIBLE) && !fullscreen);
    }
    UiUtils.setViewVisibility(videoFullscreenTitleLayout, visible && fullscreen ? View.VISIBLE : View.GONE);
    // In fullscreen for modes 9 and 11 the fullscreen title text and the setting icon are hidden
    // each time.
    if (fullscreen && (displayMode == 9
        || displayMode == 11)) {
      updateFullscreenTitle(false);
    }
  }

  /**
   * Showing the title also dismisses the double-tap tip; with flag 1 set the title keeps whatever
   * visibility it had.
   */
  @Override
  public void setTitleVisible(boolean visible) {
    if (visible) {
      hideDoubleTapTip();
    }
    if (!hasFlag(1)) {
      UiUtils.setViewVisibility(title, visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public boolean handleOutsideTap(View playViewGroup) {
    boolean intercepted = playViewGroup == null;
    if (playViewGroup != null) {
      ViewParent parent = getParent();
      while (parent != null && parent instanceof ViewGroup && parent != playViewGroup) {
        parent = parent.getParent();
      }
      if (parent == playViewGroup) {
        intercepted = true;
      }
    }
    if (intercepted) {
      showDoubleTapTip(AppSettings.getInstance().getDoubleTapTipDuration());
    }
    return intercepted;
  }

  @Override
  public void setProgressBarVisible(boolean visible) {
    UiUtils.setViewVisibility(progressBar, visible ? View.VISIBLE : View.GONE);
    if (visible) {
      UiUtils.setViewVisibility(pauseButton, View.GONE);
    }
  }

  @Override
  public void resetPlaybackUi(boolean barVisible) {
    scheduleHideControls(false);
    setProgressBarVisible(false);
    setBottomBarVisible(false);

    UiUtils.setViewVisibility(coverBg, View.GONE);
    UiUtils.setViewVisibility(pauseButton, View.GONE);
    if (title != null) {
      title.setBackgroundResource(0);
    }

    UiUtils.setViewVisibility(title, View.GONE);
    UiUtils.setViewVisible(shareLayout, barVisible);
  }

  @Override
  public void setTitle(String title) {
    if (this.title != null) {
      this.title.setText(title);
    }
    if (videoFullscreenTitle != null) {
      videoFullscreenTitle.setText(title);
    }
  }

  @Override
  public void updateProgress(long playing, long duration, int bufferingPercent) {
    int progress = duration <= 0 ? 0 : (int) (playing * 1000 / duration);
    if (seekBar != null && !seeking) {
      seekBar.setProgress(progress);
      seekBar.setSecondaryProgress(bufferingPercent * 10);
    }
    if (secondProgressBar != null) {
      secondProgressBar.setProgress(progress);
      secondProgressBar.setSecondaryProgress(bufferingPercent * 10);
    }
    if (timeElapsed != null) {
      timeElapsed.setText(StringUtils.milliSecondsToTimer(playing));
    }
    if (timeRemain != null) {
      timeRemain.setText(StringUtils.milliSecondsToTimer(duration));
    }
  }

  @Override
  public void setSecondaryProgressVisible(boolean visible) {
    UiUtils.setViewVisibility(secondProgressBar, visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Looks up the root view once and routes its touches to onTouch; clicks driven by the gesture
   * listener also need this reference.
   */
  public void attachRootTouchListener() {
    if (rootView == null) {
      rootView = findViewById(R.id.root_view);
    }
    if (rootView != null) {
      rootView.setOnTouchListener(this);
    }
  }

  @Override
  public void setVideoBackgroundDrawable(Drawable drawable) {
    bgImage.setImageDrawable(drawable);
  }

  @Override
  public void setVideoBackgroundColor(int backgroundColor) {
    bgImage.setImageDrawable(new android.graphics.drawable.ColorDrawable(backgroundColor));
  }

  @Override
  public void setBackgroundUrl(String url, ImageRequest options) {
    // Placeholder 0 is passed as the image placeholder before the URL loads.
    bgImage.options(options).placeholder(Integer.valueOf(0)).load(url);
  }

  @Override
  public void setPlayerMode(int mode, boolean fullscreen) {
    this.displayMode = mode;
    this.fullscreen = fullscreen;
    if (this.displayMode == 11) {
      fullscreenVideoSetting.setVisibility(GONE);
      setSettingsVisible(false);
    }
    if (!this.fullscreen) {
      timeMoveIndicator.setVisibility(View.INVISIBLE);
    }

    if (fullscreen) {
      registerHeadsetReceiver();
    } else {
      unregisterHeadsetReceiver();
    }
  }

  private void registerHeadsetReceiver() {
    IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
    headsetState = -1;
    // Registered on the view's context, so it must be unregistered there; onDetachedFromWindow
    // does that while in fullscreen.
    getContext().registerReceiver(headsetReceiver, intentFilter);
  }

  private void unregisterHeadsetReceiver() {
    // Unregistering a receiver that is not registered throws IllegalArgumentException; catching it
    // lets setPlayerMode call this on every non-fullscreen change.
    try {
      getContext().unregisterReceiver(headsetReceiver);
    } catch (Exception e) {
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Unregistering first keeps a view re-attached while in fullscreen from ending up with two
    // registrations of the same receiver.
    if (fullscreen) {
      unregisterHeadsetReceiver();
      registerHeadsetReceiver();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (fullscreen) {
      unregisterHeadsetReceiver();
    }
  }

  @Override
  public void setBackButtonVisible(boolean show) {
    UiUtils.setViewVisibility(videoBack, show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setRightCloseVisible(boolean visible) {
    UiUtils.setViewVisibility(videoRightClose, visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setArticle(Article article) {
    // Share actions depend on the article, so they are rebuilt each time it changes.
    this.article = article;
    bindShareActions();
  }

  /**
   * With false, both the fullscreen title and the setting icon are hidden; with true, the setting
   * icon shows unless the article's wrap type is 3.
   */
  private void updateFullscreenTitle(boolean showBack) {
    UiUtils.setViewVisibility(videoFullscreenTitle, showBack ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(fullscreenVideoSetting, !showBack || article.mWrapType == 3
        ? View.GONE : View.VISIBLE);
  }

  @Override
  public void setIMediaPlayer(IMediaPlayer mediaPlayer) {
    this.mediaPlayer = mediaPlayer;
  }

  /**
   * Whatever the flag, this cancels the auto-hide and hides spinner, bar, cover and pause button;
   * only the error and retry views follow the flag, and while the error tip shows, toggleControls
   * does nothing.
   */
  @Override
  public void setErrorVisible(boolean visible) {
    scheduleHideControls(false);
    setProgressBarVisible(false);
    UiUtils.setViewVisibility(retryLayout, visible ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(errorTipLayout, visible ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(progressBar, View.GONE);
    setBottomBarVisible(false);
    UiUtils.setViewVisibility(coverBg, View.GONE);
    UiUtils.setViewVisibility(pauseButton, View.GONE);
  }

  /**
   * The thin secondary progress bar is shown exactly when the bottom bar is hidden, so one of the
   * two progress displays is always visible.
   */
  protected void setBottomBarVisible(boolean visible) {
    boolean showActions = fullscreen;
    UiUtils.setViewVisibility(bottomBar, visible ? View.VISIBLE : View.GONE);
    setSettingsVisible(visible);
    if (fullScreenActionView != null) {
      // The fullscreen action bar shows only with the bottom bar, in fullscreen, and when the
      // article's wrap type is not 3.
      if (visible && showActions && article.mWrapType != 3) {
        UiUtils.setViewVisibility(fullScreenActionView.getView(), View.VISIBLE);
      } else {
        UiUtils.setViewVisibility(fullScreenActionView.getView(), View.GONE);
      }
    }
    UiUtils.setViewVisibility(secondProgressBar, visible ? View.GONE : View.VISIBLE);
  }

  @Override
  public void updatePlayButton(boolean playing, boolean barVisible) {
    // When playing, the icon from getPlayIcon is set; otherwise the one from getPauseIcon.
    pauseButton.setImageResource(playing ? getPlayIcon() : getPauseIcon());
    setPauseButtonVisible(barVisible);
  }

  public void setPauseButtonVisible(boolean visible) {
    // The share layout, error tip and spinner each take precedence over the pause button and keep
    // it hidden.
    if (!visible
        || (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE)
        || errorTipLayout.getVisibility() == View.VISIBLE
        || progressBar.getVisibility() == View.VISIBLE) {
      UiUtils.setViewVisibility(pauseButton, View.GONE);
    } else {
      UiUtils.setViewVisibility(pauseButton, View.VISIBLE);
    }
  }

  @Override
  public void scheduleHideControls(boolean schedule) {
    if (schedule) {
      removeCallbacks(hideControlsRunnable);
      postDelayed(hideControlsRunnable, 2000);
    } else {
      removeCallbacks(hideControlsRunnable);
    }
  }

  void notifyViewClicked(View view) {
    for (ProgressListener progressListener : progressListeners.keySet()) {
      progressListener.onViewClicked(view);
    }
  }

  /**
   * The |= operator does not short-circuit, so every listener is asked even after one returns
   * true; the result is true if any of them consumed the double tap.
   */
  public boolean notifyDoubleTap(View view) {
    boolean intercepted = false;
    for (ProgressListener progressListener : progressListeners.keySet()) {
      intercepted |= progressListener.onDoubleTap(view);
    }
    return intercepted;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setDuration(long duration) {

  }

  @Override
  public boolean isPlayerReady() {
    // For the TextureView this waits for its surface to become available; for the SurfaceView only
    // a non-null holder is required.
    if (!useSurface) {
      return textureView != null && textureView.isAvailable();
    } else {
      return surfaceView != null && surfaceView.getHolder() != null;
    }
  }

  @Override
  public void setScreenOn(boolean keepScreenOn) {
    super.setKeepScreenOn(keepScreenOn);
  }

  @Override
  public boolean getScreenOn() {
    return super.getKeepScreenOn();
  }

  @Override
  public void setVolumeIconsVisible(boolean visible) {
    // When volume waves are turned off in AppCore, the call changes nothing and the icons keep
    // their current state.
    if (!AppCore.getInstance().isVolumeWaveEnabled()) {
      return;
    }
    UiUtils.setViewVisibility(volumeWave1, visible ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(volumeWave2, visible ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(volumeWave3, visible ? View.VISIBLE : View.GONE);
    UiUtils.setViewVisibility(volumeWave4, visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setSoundIcon(boolean show, boolean unMute) {
    // The sound icon appears only in mode 1; showing it also hides the settings entries.
    // Visibility is set before the background because setDrawableBackground skips hidden views.
    if (show && displayMode == 1) {
      UiUtils.setViewVisibility(soundIcon, View.VISIBLE);
      setDrawableBackground(soundIcon, unMute ?
          R.drawable.venus_vector_video_sound_on :
          R.drawable.venus_vector_video_sound_off, getContext());
      setSettingsVisible(false);
    } else {
      UiUtils.setViewVisibility(soundIcon, View.GONE);
    }
  }

  @Override
  public void setVideoOritation(boolean isPortraite) {
    this.portrait = isPortraite;
  }

  @Override
  public void initFullScreenAction(
      Context context, EventParamHelper paramHelper, VideoLogCallback callBack) {
    if (context == null) {
      return;
    }
    // Any previous bar is detached first so repeated calls never stack two bars in the container.
    removeFullScreenAction();
    if (bottomBarContainer != null && article != null) {
      fullScreenActionView = new FullScreenActionLayout(context);
      fullScreenActionView.setEventParamHelper(paramHelper);
      fullScreenActionView.setLogCallBack(callBack);
      int res = getResources().getColor(R.color.video_full_screen_action_color);
      fullScreenActionView.setTextColor(res);
      fullScreenActionView.bindArticle(article);
      // Comments are hidden unless the video is portrait and the player is fullscreen.
      boolean hideComment = !portrait || !fullscreen;
      (((FullScreenActionLayout) fullScreenActionView)).setHideComment(hideComment);
      View fullscreenAction = fullScreenActionView.getView();
      LinearLayout.LayoutParams funcLp =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, (int) UiUtils.dpToPx(getContext(), 40));
      funcLp.bottomMargin = (int) UiUtils.dpToPx(getContext(), 8);
      bottomBarContainer.addView(fullscreenAction, funcLp);
      // Starts visible only when the bottom bar is visible and the article's wrap type is not 3,
      // matching setBottomBarVisible's rule.
      UiUtils.setViewVisibility(
          fullscreenAction,
          bottomBar.getVisibility() == View.VISIBLE
              && article.mWrapType != 3
              ? View.VISIBLE
              : View.GONE);
      // Clearing before reassigning empties the list still held from the previous call.
      if (shareActions != null && !shareActions.isEmpty()) {
        shareActions.clear();
      }
      shareActions = getShareActionList();
      // On phones at most the first two share actions go into the bar; tablets get none.
      if (shareActions != null && !UrlGlobals.isTablet) {
        if (shareActions.size() >= 2) {
          shareActions = shareActions.subList(0, 2);
        }
        for (DetailActionContext actionContext : shareActions) {
          int minSize = 24;
          int size = 12;
          // Passing 12 and 24 gives a padding of (24 - 12) / 2 = 6 dp inside the fixed-size box
          // set below.
          View shareIcon = createShareIcon(actionContext, size, minSize);
          if (shareIcon == null) {
            continue;
          }
          actionContext.setPosition(StatEvents.Position.FULLSCREEN_ACTION_BAR);
          LinearLayout.LayoutParams lp =
              new LinearLayout.LayoutParams(
                  getResources()
                      .getDimensionPixelSize(R.dimen.user_action_text_icon_fix_size),
                  getResources()
                      .getDimensionPixelSize(R.dimen.user_action_text_icon_fix_size));
          lp.leftMargin = (int) UiUtils.dpToPx(getContext(), 4);
          lp.rightMargin = (int) UiUtils.dpToPx(getContext(), 4);
          lp.gravity = Gravity.CENTER_VERTICAL;
          ((FullScreenActionLayout) fullScreenActionView).addActionView(shareIcon, lp);
        }
      }
    }
  }

  @Override
  public void removeFullScreenAction() {
    if (fullScreenActionView != null && fullScreenActionView.getView().getParent() != null) {
      try {
        if (shareActions != null) {
          for (DetailActionContext detailActionContext : shareActions) {
            detailActionContext.setActionParam((DetailActionParam) null);
          }
        }
        ((ViewGroup) fullScreenActionView.getView().getParent())
            .removeView(fullScreenActionView.getView());
      } catch (Exception e) {
      }
    }
    fullScreenActionView = null;
  }

  @Override
  public void setVideoFullScreenSetting(boolean showBack) {
    // Shown only when asked and the article's wrap type is not 3.
    UiUtils.setViewVisibility(fullscreenVideoSetting, showBack && article.mWrapType != 3
        ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setVideoFullscreenBtn(boolean fullScreen) {
    fullscreenBtn.setImageResource(
        fullScreen
            ? R.drawable.vector_ic_fullscreen_exit
            : R.drawable.vector_ic_fullscreen);
  }

  /**
   * Handles root touches: taps and double taps go to the gesture detector, and unless a gesture is
   * recognized, enabled swipes are tracked and reported to the swipe callback. Every event is
   * consumed.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    int evType = action & MotionEvent.ACTION_MASK;
    switch (evType) {
      case MotionEvent.ACTION_DOWN:
        // With either swipe direction enabled, enclosing panes and pagers are blocked from the
        // start of the touch.
        if (horizontalEnabled || verticalEnabled) {
          setSwipeInterceptor(this, true);
        }
        gestureHandled = false;
        break;
    }
    // Once a gesture is recognized, later events of the same sequence feed only the detector.
    if (gestureHandled) {
      gestureDetector.onTouchEvent(event);
      return true;
    } else if (gestureDetector.onTouchEvent(event)) {
      // A recognized gesture cancels the swipe handling below.
      gestureHandled = true;
      // The event that completed a gesture is replayed below as a cancel, so an ongoing drag ends
      // through the cancel branch and gets onSwipeEnd.
      event = MotionEvent.obtain(event);
      event.setAction(MotionEvent.ACTION_CANCEL);
    }
    // With both directions disabled, nothing below runs and the touch is still consumed.
    if (!horizontalEnabled && !verticalEnabled) {
      return true;
    }
    SwipeCallback callback = null;
    if (swipeCallback != null) {
      callback = swipeCallback.get();
    }
    // Read again because the event may now be the cancel copy made above.
    evType = event.getAction() & MotionEvent.ACTION_MASK;
    switch (evType) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) event.getX();
        downY = (int) event.getY();
        dragStarted = false;
        horizontalDrag = false;
        if (callback != null) {
          callback.onSwipeStart();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Example: width 1080 px and a 60 px edge: a drag starting at x 1030 or at y 40 is ignored
        // for the whole gesture, since downX and downY never move.
        if (fullscreen && (downY <= edgeThreshold || downX + edgeThreshold > getWidth())) {
          // In fullscreen, swipes starting at the top or right edge are ignored.
          break;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int dx = x - downX;
        int dy = y - downY;

        if (dragStarted) {
          // NOP
        } else if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
          dragStarted = true;
          horizontalDrag = Math.abs(dx) > Math.abs(dy);

          if (dx > 0) {
            dx -= touchSlop;
          } else {
            dx += touchSlop;
          }
          if (dy > 0) {
            dy -= touchSlop;
          } else {
            dy += touchSlop;
          }
        } else {
          break;
        }

        // A step counts as moved when the locked axis has at least 10 px; the anchor then jumps to
        // this point, so smaller steps add up against the old anchor until one reaches 10.
        boolean moved = false;
        if (horizontalDrag && horizontalEnabled) {
          moved = Math.abs(dx) / 10 != 0;
          if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
          }
          if (callback != null) {
            callback.onSwipe(true, dx, dy);
          }
        } else if (!horizontalDrag && verticalEnabled) {
          moved = Math.abs(dy) / 10 != 0;
          if (callback != null) {
            callback.onSwipe(false, dx, dy);
          }
          if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
          }
        } else {
          if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
        }

        if (moved) {
          downX = x;
          downY = y;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // onSwipeEnd is sent only if a drag actually started in an enabled direction; a tap ends
        // without it.
        setSwipeInterceptor(this, false);
        if (dragStarted && callback != null) {
          if ((horizontalDrag && horizontalEnabled) || (!horizontalDrag && verticalEnabled)) {
            callback.onSwipeEnd(horizontalDrag);
          }
        }
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        break;
    }
    return true;
  }

  public void updateTimeIndicator(boolean increased, int scrubTime, String timeText) {
    if (timeMoveIndicator != null) {
      timeMoveIndicator.update(increased, scrubTime, timeText);
    }
  }

  public void setProgressIndicatorVisible(boolean visible) {
    UiUtils.setViewVisibility(timeMoveIndicator, visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setVolumnIndicatorVisible(boolean visible) {
    UiUtils.setViewVisibility(touchMoveIndicator, visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setVolumnIndicatorProgress(int process) {
    if (touchMoveIndicator != null) {
      touchMoveIndicator.setProcess(process);
    }
  }

  /**
   * Flips controls based on the bottom bar and returns the old visibility; share layout or error
   * tip make it return false without change, and an open bitrate list or toast is dismissed
   * instead.
   */
  boolean toggleControls() {
    if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (errorTipLayout != null && errorTipLayout.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (bitrateChoiceView != null && bitrateChoiceView.getParent() != null) {
      dismissBitrateList();
      return false;
    }
    if (bitrateChangedToast != null && bitrateChangedToast.getParent() != null) {
      dismissBitrateToast();
      return false;
    }
    boolean visible = bottomBar.getVisibility() == View.VISIBLE;
    // Showing the controls arms the 2000 ms auto-hide; hiding them cancels it.
    scheduleHideControls(!visible);
    setPauseButtonVisible(!visible);
    UiUtils.setViewVisibility(coverBg, !visible ? View.VISIBLE : View.GONE);
    setControlsVisible(!visible);
    return visible;
  }

  /**
   * Null is ignored; otherwise the icon shows the resolution with a P suffix, such as 720P.
   */
  public void setCurrentBitrate(VideoBitrate bitrate) {
    if (bitrate == null) {
      return;
    }
    currentBitrate = bitrate;
    UiUtils.setViewVisibility(bitrateIcon, View.VISIBLE);
    bitrateIcon.setText(String.valueOf(ResolutionUtils.getInstance().getResolution(bitrate)) + "P");
  }

  public void hideBitrateInfo(VideoBitrate bitrate) {
    UiUtils.setViewVisibility(bitrateLayout, View.GONE);
  }

  /**
   * Shows the resolution picker; requires an article with a video bitrate list. Labels are
   * deduplicated keeping the first bitrate for each, then reversed: bitrates giving 360P, 480P,
   * 480P, 720P yield choices 720P, 480P, 360P.
   */
  void showBitrateList() {
    UiUtils.setViewVisibility(coverBg, View.GONE);
    dismissBitrateList();
    // Orientation comes from this view's own size, not the device: taller than wide places the
    // list at the bottom, otherwise at the right.
    boolean vertical = getHeight() > getWidth();
    final ArrayList<BitrateChoiceView.BitrateItem> choices = new ArrayList<>();
    ArrayList<String> showStr = new ArrayList<>();
    int currentRes = ResolutionUtils.getInstance().getResolution(currentBitrate);

    for (VideoBitrate bitrate : article.mVideo.bitrateList.getBitrates()) {
      String bitrateStr = String.valueOf(ResolutionUtils.getInstance().getResolution(bitrate)) + "P";
      if (!showStr.contains(bitrateStr)) {
        showStr.add(bitrateStr);
        choices.add(new BitrateChoiceView.BitrateItem(bitrateStr, bitrate));
      }
    }

    Collections.reverse(choices);
    Collections.reverse(showStr);
    final BitrateChoiceView view = new BitrateChoiceView(getContext());
    view.setClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (v instanceof TextView) {
              if (v.getTag() instanceof VideoBitrate) {
                dismissBitrateList();
                VideoBitrate selectedBitrate = ((VideoBitrate) v.getTag());
                // Picking the resolution already playing only closes the list; any other pick
                // posts a change event carrying the bitrate and the number of choices.
                if (ResolutionUtils.getInstance().getResolution(selectedBitrate)
                    == ResolutionUtils.getInstance().getResolution(currentBitrate)) {
                  return;
                }
                EventBus.getDefault().post(new ManualResolutionChangeEvent(v.getTag(), choices.size()));
              }
            }
          }
        });
    // The selected index is the current label's position; when the current resolution is missing,
    // indexOf gives -1.
    view.bind(vertical, choices, showStr.indexOf(currentRes + "P"));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        vertical ? ViewGroup.LayoutParams.MATCH_PARENT : (int) UiUtils.dipToPx(getContext(), 120.0F),
        vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT
    );
    params.addRule(vertical ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_RIGHT,
        RelativeLayout.TRUE);
    addView(view, params);
    bitrateChoiceView = view;
    // Added invisible and revealed in a post, after layout, so the slide-in can start from the
    // list's real height or width.
    view.setVisibility(View.INVISIBLE);
    view.post(new Runnable() {
      @Override
      public void run() {
        view.setVisibility(View.VISIBLE);
        if (vertical) {
          ObjectAnimator
              .ofFloat(view, "translationY", view.getHeight(), 0)
              .setDuration(200)
              .start();
        } else {
          ObjectAnimator
              .ofFloat(view, "translationX", view.getWidth(), 0)
              .setDuration(200)
              .start();
        }
      }
    });
    // Posted each time the list opens, with the number of distinct resolutions offered.
    EventBus.getDefault().post(new BitrateSuggestionEvent(choices.size()));
  }

  /**
   * The view stays attached until the 200 ms slide-out ends, and only then is it removed and the
   * field cleared if it still refers to that view. A second call before that starts another
   * slide-out.
   */
  public void dismissBitrateList() {
    if (bitrateChoiceView != null && bitrateChoiceView.getParent() != null) {
      final View dismissedView = bitrateChoiceView;
      boolean vertical = getHeight() > getWidth();
      TranslateAnimation animation;
      // The list slides down by its measured height when taller than wide, otherwise right by its
      // measured width.
      if (vertical) {
        animation = new TranslateAnimation(
            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bitrateChoiceView.getMeasuredHeight());
      } else {
        animation = new TranslateAnimation(
            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bitrateChoiceView.getMeasuredWidth(),
            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
      }
      animation.setDuration(200);
      animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          ((ViewGroup) dismissedView.getParent()).removeView(dismissedView);
          if (bitrateChoiceView == dismissedView) {
            bitrateChoiceView = null;
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      bitrateChoiceView.startAnimation(animation);
    }
  }

  public void showBitrateToast(int showBitrate) {
    final TextView view = new TextView(getContext());
    view.setBackgroundResource(R.drawable.black_desc_gradient);
    view.setTextColor(Color.WHITE);
    view.setTextSize(14);
    view.setGravity(Gravity.CENTER);
    // The span starts at the first occurrence of the number and covers its digits plus one more
    // character: for 720 it covers four characters from where 720 first appears.
    String bt = getResources().getString(R.string.bitrate_changed_toast, String.valueOf(showBitrate));
    SpannableString spannableString = new SpannableString(bt);
    spannableString.setSpan(
        new ForegroundColorSpan(0xFFFFD900),
        bt.indexOf(showBitrate + ""),
        bt.indexOf(showBitrate + "") + String.valueOf(showBitrate).length() + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(spannableString);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (int) UiUtils.dipToPx(getContext(), 48.0F));
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    addView(view, params);
    bitrateChangedToast = view;
    // Removed after 3000 ms; the field is cleared only if it still refers to this toast, so a
    // newer toast stays tracked.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
        if (bitrateChangedToast == view) {
          bitrateChangedToast = null;
        }
      }
    }, 3000);
  }

  /**
   * Removes the toast at once; its pending runnable later finds no parent and a field that no
   * longer points to it.
   */
  public void dismissBitrateToast() {
    if (bitrateChangedToast != null && bitrateChangedToast.getParent() != null) {
      ((ViewGroup) bitrateChangedToast.getParent()).removeView(bitrateChangedToast);
      bitrateChangedToast = null;
    }
  }

  /**
   * Each call restarts the timeout, and the title and controls are hidden while the tip shows.
   */
  private void showDoubleTapTip(int timeOut) {
    if (doubleTapTip == null) {
      doubleTapTip = findViewById(R.id.double_tap_to_like_tip);
    }
    doubleTapTip.removeCallbacks(hideDoubleTapTipRunnable);
    doubleTapTip.setVisibility(View.VISIBLE);
    setTitleVisible(false);
    setControlsVisible(false);
    doubleTapTip.postDelayed(hideDoubleTapTipRunnable, timeOut);
  }

  void hideDoubleTapTip() {
    if (doubleTapTip != null) {
      doubleTapTip.setVisibility(View.GONE);
    }
  }

  /**
   * Only a visible view gets the new vector background; invisible and gone views keep their old
   * one.
   */
  private void setDrawableBackground(View view, int res, Context context) {
    if (view != null && view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE) {
      view.setBackgroundDrawable(null);
      final Drawable d = VectorDrawableCompat.create(context.getResources(), res, null);
      view.setBackgroundDrawable(d);
    }
  }

  /**
   * The view sized by setPlayerSize and fitAspectRatio; the other one stays hidden from initViews
   * on.
   */
  public View getPlayerView() {
    return useSurface ? surfaceView : textureView;
  }

  protected int getPlayIcon() {
    VideoIconService service =
        ServiceLocator.getService(VideoIconService.class);
    return service.getIconRes(1);
  }

  protected int getPauseIcon() {
    VideoIconService service =
        ServiceLocator.getService(VideoIconService.class);
    return service.getIconRes(4);
  }

  protected int getLayout() {
    return R.layout.mp4_media_layout_v460_loading;
  }

  /**
   * Walks up from the given view: the first sliding pane found gets sideslip set and ends the
   * walk; each pager gets intercept type 2 or 0 and the walk goes on; it stops at a parent that is
   * not a View.
   */
  public void setSwipeInterceptor(View logo, boolean enabled) {
    if (logo == null) {
      return;
    }
    if (logo.getParent() != null && logo.getParent() instanceof PagerEnabledSlidingPaneLayout) {
      ((PagerEnabledSlidingPaneLayout) logo.getParent()).setProhibitSideslip(enabled);
    } else if (logo.getParent() != null && logo.getParent() instanceof SSViewPager) {
      ((SSViewPager) logo.getParent()).setInterceptType(enabled ? 2 : 0);
      setSwipeInterceptor((View) logo.getParent(), enabled);
    } else if (logo.getParent() != null && logo.getParent() instanceof View) {
      setSwipeInterceptor((View) logo.getParent(), enabled);
    }
  }

  public void setBackgroundImageAlphaValue(float value) {
    bgImage.setAlpha(value);
  }


  /** The controller's listener hears the seek bar and the play/pause button (as its click). */
  @Override
  public void addListener(final VideoCallbacks.Listener listener) {
    addProgressListener(new ProgressListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        listener.onProgressChanged(bar, progress, fromUser);
      }

      @Override
      public void onStartTrackingTouch(SeekBar bar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        listener.onStopTrackingTouch(bar);
      }

      @Override
      public void onViewClicked(View view) {
        // Only pause button clicks reach the controller; other clicks reach only the other
        // listeners.
        if (view == pauseButton) {
          listener.onClick(view);
        }
      }

      @Override
      public boolean onDoubleTap(View view) {
        return listener.onDoubleClick(view);
      }
    });
  }

  @Override
  public void updatePlayState(boolean playing, boolean show) {
    updatePlayButton(playing, show);
  }

  @Override
  public void updateProgress(long position, long duration) {
    // Feeds the seek bar's own buffered value back: a secondary progress of 400 gives 40 percent,
    // which updateProgress turns back into 400.
    updateProgress(position, duration, seekBar != null ? seekBar.getSecondaryProgress() / 10 : 0);
  }

  @Override
  public android.view.Surface getSurface() {
    // Comes from whichever listener matches useSurface.
    return useSurface ? surfaceCallback.getSurface() : textureListener.getSurface();
  }
}
