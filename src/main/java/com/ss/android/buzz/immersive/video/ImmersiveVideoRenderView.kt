/*
 * Adapts the base native render view for the immersive video screen. It supplies its own layout
 * and play/pause icons, adds an action bar made by the card component service to the bottom bar
 * container, and sets up a double-tap digg overlay when the shared-preference config turns double
 * click on. initViews runs the base setup first, then builds the action bar, and only after that
 * calls bindShareActions and initNextVideoViews. The action bar starts hidden and appears only
 * through setBottomBarVisible in fullscreen or through updateFullscreenTitle. setNightMode only
 * stores a flag, which refreshViews reads later.
 */
package com.ss.android.buzz.immersive.video

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.service.component.ICardComponentService
import com.ss.android.application.app.core.VideoLogCallback
import androidx.core.content.ContextCompat
import com.ss.android.application.article.video.NativeRenderView
import com.ss.android.application.article.video.api.swipe.SwipeCallback
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.dig.DoubleClickDiggView
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils

class ImmersiveVideoRenderView : NativeRenderView {

  var mContext: Context

  constructor(context: Context) : super(context) {
    mContext = context
  }

  var actionBar: IBuzzActionBarContract.View? = null
    private set

  override fun initViews(context: Context) {
    super.initViews(context)
    // The next step casts this result to View. If the result is not a View, it is never added to
    // the layout, but actionBar still keeps the reference, so the later display-mode and
    // visibility calls still reach it.
    actionBar = ServiceLocator.getService(ICardComponentService::class.java).createActionView(context, ICardComponentService.BuzzFeedActionViewType.ACTION_V2)
    val view = actionBar as? View
    view?.let {
      it.id = R.id.action_bar
      it.visibility = View.GONE
      // Full container width and a fixed height of 60 dp, converted to pixels.
      val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(60).toInt())
      // The result is used without a null check, so the layout must contain bottom_bar_container
      // or addView throws.
      val container = findViewById<LinearLayout>(R.id.bottom_bar_container)
      container.addView(it, params)
    }
    ViewUtils.setVisibility(secondProgressBar, View.GONE)
    // A non-opaque texture lets transparent pixels in the video show what lies behind it.
    textureView.isOpaque = false
    bindShareActions()
    initNextVideoViews()
  }

  override fun initFullScreenAction(context: Context, feedParamHelper: EventParamHelper, actionCallback: VideoLogCallback) {}

  override fun getLayout(): Int {
    return R.layout.immersive_video_render_layout
  }

  override fun getPlayIcon(): Int {
    return R.drawable.ic_video_play_immersive
  }

  override fun getPauseIcon(): Int {
    return R.drawable.ic_video_pause_immersive
  }

  override fun getOnTouchListener(): View.OnTouchListener {
    return object : View.OnTouchListener {
      override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Masking with ACTION_MASK removes the pointer index, so only the basic action is
        // compared.
        when (event.action and MotionEvent.ACTION_MASK) {
          // On the first touch the parent is asked not to intercept the gesture. Returning false
          // leaves the event unconsumed, so the view's own touch handling still runs.
          MotionEvent.ACTION_DOWN -> if (this@ImmersiveVideoRenderView.parent != null) {
            this@ImmersiveVideoRenderView.parent.requestDisallowInterceptTouchEvent(true)
          }
        }
        return false
      }
    }
  }

  override fun resetPlaybackUi(showLoading: Boolean) {}

  /**
   * Resets the double-tap digg overlay by stopping its animation and removing its child views; no
   * seek bar is changed here.
   */
  fun initSeekBar() {
    findViewById<DoubleClickDiggView>(R.id.double_digg_view).clearAnimation()
    findViewById<DoubleClickDiggView>(R.id.double_digg_view).removeAllViews()
  }

  override fun setRenderSwipeCallback(callback: SwipeCallback) {
    findViewById<DoubleClickDiggView>(R.id.double_digg_view).setRenderSwipeCallback(callback)
  }

  private fun initNextVideoViews() {
    // Each of these three calls is skipped while actionBar is null.
    actionBar?.setDisplayMode(4)
    actionBar?.setTextShadow(5.0f, 0.0f, 5.0f, resources.getColor(R.color.actionbar_text_shadow_color))
    actionBar?.setBackgroundVisible(false)
  }

  private fun bindShareActions() {
    // The overlay is shown and given its listener only when the config enables double click;
    // otherwise it keeps the visibility set in the layout.
    if (BuzzSharedPrefModel.heloDoubleClickDigConfig.getValue().enableDoubleClick) {
      findViewById<DoubleClickDiggView>(R.id.double_digg_view).apply {
        visibility = View.VISIBLE
      }
      findViewById<DoubleClickDiggView>(R.id.double_digg_view).apply {
        setOnDiggListener(object : DoubleClickDiggView.OnDiggListener {
          override fun onDoubleTap() {
            // A double tap goes to the base view's notifyDoubleTap and a single tap to
            // clickRootView.
            this@ImmersiveVideoRenderView.notifyDoubleTap(this@ImmersiveVideoRenderView)
          }

          override fun onViewClicked() {
            this@ImmersiveVideoRenderView.clickRootView()
          }
        })
      }
    }
  }

  fun updateFullscreenTitle(show: Boolean) {
    ViewUtils.setVisibility(actionBar as? View, if (show) View.VISIBLE else View.GONE)
  }

  override fun setBottomBarVisible(visible: Boolean) {
    super.setBottomBarVisible(visible)
    val actionBar = this.actionBar as? View
    // The title is hidden on every call. The action bar follows the bottom bar only in fullscreen:
    // visible=true with fullscreen=false leaves it GONE.
    ViewUtils.setVisibility(title, View.GONE)
    ViewUtils.setVisibility(bottomBarContainer, if (visible) View.VISIBLE else View.GONE)
    ViewUtils.setVisibility(actionBar, if (visible && fullscreen) View.VISIBLE else View.GONE)
  }

  override fun setSwipeEnabled(canSwipeDown: Boolean, canSwipeUp: Boolean) {
    // Swipe down is always disabled here; only canSwipeUp is passed on.
    super.setSwipeEnabled(false, canSwipeUp)
  }

  private var nightMode = false

  /** The same as [setControlsVisible]. */
  fun setControllerVisible(visible: Boolean) = setControlsVisible(visible)

  /** The same as [updateTimeIndicator]. */
  fun updateProgressIndicator(forward: Boolean, fraction: Int, text: String) = updateTimeIndicator(forward, fraction, text)

  fun setNightMode(nightMode: Boolean) {
    // Colours do not change until refreshViews is called.
    this.nightMode = nightMode
  }

  /** Applies the day or night colour to the drag-position indicator. */
  fun refreshViews() {
    timeMoveIndicator?.setTextColor(ContextCompat.getColor(context,
        if (nightMode) R.color.video_text_night else R.color.video_text_day))
  }

  /** Gives [view] the night or day background behind the video. */
  fun applyTheme(view: View?, night: Boolean) {
    view?.setBackgroundColor(ContextCompat.getColor(context,
        if (night) R.color.video_bg_night else R.color.video_bg_day))
  }
}
