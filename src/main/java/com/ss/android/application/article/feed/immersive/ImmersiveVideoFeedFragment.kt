/*
 * Runs a vertical feed of videos that opens on a video handed over by the previous page, then
 * appends more videos from that video's group stream. onCreate copies the handed-in article into
 * immersiveItem, and onActivityCreated seeds the adapter with it. initData then starts a stream
 * query, and onFeedResult merges its answer into the list. A shared view model's mute LiveData
 * connects the mute icon, the volume receiver, the adapter, the player and a per-user preference.
 * Scroll callbacks, visibility changes and pauses feed playback through ImmersiveAutoPlayHelper
 * and statistics events, with eventParams carrying the current video's ids between them.
 */
package com.ss.android.application.article.feed.immersive

import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.opinions.service.OpinionListItem
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.RouteBuilder
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.statistic.category.EnterCategoryEvent
import com.ss.android.application.app.statistic.category.StayCategoryEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.DetailPlaceHolderView
import com.ss.android.application.article.detail.newdetail.comment.WriteCommentFragment
import com.ss.android.application.article.feed.CategoryFeedFragment
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.FeedItemState
import com.ss.android.application.article.feed.FeedQuery
import com.ss.android.application.article.feed.FeedQueryHandler
import com.ss.android.application.article.feed.FeedQueryThread
import com.ss.android.application.article.feed.immersive.comment.ImmersiveCommentDialog
import com.ss.android.application.article.statistic.event.NamedEvent
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.article.master.id.R
import com.ss.android.article.pagenewark.ArticleApplication
import com.ss.android.buzz.immersive.VolumeChangeReceiver
import com.ss.android.buzz.immersive.play.ImmersiveAutoPlayHelper
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.topbuzz.feed.card.video.NextVideoTipSettings
import com.ss.android.topbuzz.feed.card.video.VideoItemCallback
import com.ss.android.topbuzz.feed.card.video.VideoViewHolder
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.topbuzz.base.page.host.TopBuzzFragment
import com.ss.android.utils.kit.string.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for ImmersiveVideoFeedActivity.
 */
open class ImmersiveVideoFeedFragment : CategoryFeedFragment(), TopBuzzFragment, View.OnClickListener,
        VolumeChangeReceiver.VolumeChangeObserver, VideoItemCallback {
    /**
     * Looked up in the activity's view tree, not the fragment's, so it resolves once the activity
     * layout exists. Like any Kotlin lazy, it keeps its first result, even null, for the rest of
     * the fragment's life.
     */
    private val muteViewLazy = lazy {
        activity?.findViewById<SSImageView>(R.id.icon_immersive_video_feed_voice)
    }
    private val mImmersiveMuteView: SSImageView? by muteViewLazy

    /**
     * Captured in onLoadingViewInflated when the adapter inflates its loading layout; load start,
     * finish and permission rejection drive its state.
     */
    private var placeHolderView: DetailPlaceHolderView? = null
    /**
     * Set when the page becomes visible and reset to 0 by reportStayTime, so 0 means no open stay
     * window and no stay event is sent.
     */
    private var viewStartTime: Long = 0
    /**
     * Copy of the article handed in by the previous page; getInitialData seeds the list with it,
     * and onItemImpression skips its first impression.
     */
    private var immersiveItem: ArticleItem? = null
    private var groupId: Long = 0
    /**
     * Becomes true after the first non-empty load; from then on getInitialData returns null and no
     * pinned group id is sent with queries.
     */
    private var innerOpinionLoaded = false
    private var fromNotification = false
    private var sourceCategory: String? = null
    private var immersiveHelper: ImmersiveHelper? = null
    private lateinit var receiver: VolumeChangeReceiver
    private var audioManager: AudioManager? = null
    private var commentFragmentTag: String? = null
    /**
     * Ensures exactly one impression of the initial item is dropped, the one fired when the page
     * first shows it.
     */
    private var firstImpressionSkipped = false
    /**
     * Set by onFeedLoadStarted; until then onVisibleToUser retries loading whenever the list is
     * short.
     */
    private var hasLoadedData = false
    /**
     * Remembers whether the next-video tip was showing when the player went full screen, so it can
     * be shown again on return.
     */
    private var nextTipWasVisible: Boolean = false
    /**
     * Set once the user drags down while the tip is shown; after that, leaving full screen no
     * longer restores the tip.
     */
    private var volumeChangeSuppressed: Boolean = false

    /**
     * One-shot flag raised when the list is seeded with the handed-in item; consumePendingAutoPlay
     * clears it on first read.
     */
    private var pendingAutoPlay: Boolean = false
    private var commentPanelVisible = false
    /**
     * Counts visibility callbacks: 1 reports enter_type "click" and any later value reports
     * "resume", unless the page came from a notification.
     */
    private var resumeCount = 0

    private val nextViewTipLazy = lazy {
        activity?.findViewById<View>(R.id.next_video_tip_layout)
    }
    private val mNextViewTipViewGroup: View? by nextViewTipLazy

    /**
     * Holds the ids of the video playing now plus the leave reason, read by handleVideoPlay and
     * reportStayTime.
     */
    private val eventParams = ImmersiveArticleParams()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only an upward content scroll (dy > 0) caused by the finger dragging hides the tip;
            // a fling or programmatic scroll leaves it alone.
            if (dy > 0 && NextVideoTipSettings.tipShown) {
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.GONE)
                    volumeChangeSuppressed = true
                }
            }
        }

        /** The card that a swipe came to rest on plays. */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Plays the first fully visible card once scrolling stops, unless it is already the
            // current one.
            val adapter = adapter as? ImmersiveAdapter ?: return
            val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: return
            // Example: currentPosition 3 with headerCount 1 makes adapter position 4 current, so
            // settling on 4 does nothing and settling on 5 plays it; -1 (no fully visible card) is
            // ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0 && position != adapter.currentPosition + adapter.headerCount) {
                ImmersiveAutoPlayHelper.tryPlay(adapter, position, position)
            }
        }
    }

    /**
     * Whatever host the fragment sits in, this is true only when the activity is an
     * ImmersiveVideoFeedActivity.
     */
    override fun isImmersiveActivity(): Boolean = activity is ImmersiveVideoFeedActivity

    /**
     * Wraps the fragment arguments once, on first use; onCreate reads group id, source category
     * and notification flag from it.
     */
    private val smartBundleLazy = lazy {
        RouteBuilder.wrap(arguments)
    }
    private val smartBundle by smartBundleLazy

    /**
     * Scoped to this fragment, so every reader of the mute LiveData here shares one instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(this).get(ImmersiveViewModel::class.java)
    }
    private val mImmersiveFocusViewModel by viewModelLazy

    companion object {}

    /**
     * Reads routing arguments, then rebuilds the first video item from the article data the
     * previous page stored under the intent's key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isImmersiveMode = true
        groupId = smartBundle?.getLong("group_id", 0L) ?: 0L
        sourceCategory = smartBundle?.getString("source_category")
        fromNotification = smartBundle?.getBoolean("from_notification", false) ?: false
        // 首个视频item
        activity?.intent?.let {
            // List type defaults to 1 when the intent carries none; without a data key nothing is
            // looked up and immersiveItem stays null.
            val types = it.getIntExtra("list_type", 1)
            val uuid = it.getStringExtra("article_list_data_key")
            val articleData = if (uuid != null) {
                AppCore.getInstance().getArticleData<ArticleCardParams>(types, uuid)
            } else null
            if (articleData != null) {
                // getOrNull makes an out-of-range stored position skip item creation instead of
                // throwing.
                articleData.items?.getOrNull(articleData.position)?.also { articleItem ->
                    articleItem.article ?: let {
                        StatisticReporter.reportException(RuntimeException("Unexpected Null Article!"))
                        // This return leaves onCreate itself, not just the lambda, so the audio
                        // manager lookup at the end is skipped for this case.
                        return
                    }
                    // Builds a new Article from the ids and copies the fields over, so the item
                    // shown here is a separate object from the previous page's article.
                    val article = Article(articleItem.article!!.mGroupId,
                            articleItem.article!!.mItemId, articleItem.article!!.mAggrType).apply {
                        updateFrom(articleItem.article!!)
                        mSubscribeItem = articleItem.article?.mSubscribeItem
                    }
                    immersiveItem = ArticleItem("541", articleItem.subCategory, articleItem.behotTime, article)
                        .also { it1 ->
                            it1.isFocus = true
                        }
                    // Preload the first video once the views are attached
                    mImmersiveMuteView?.post {
                        ServiceLocator.getService(VideoCommonService::class.java).getVideoPreloader()
                                .preload(BaseApplication.getInst(), articleItem.article, null)
                    }
                }
            }
        }
        // May be null when the fragment has no context; volume checks then fall back to 0.
        audioManager = getContext()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Handed to the adapter as its preload count.
     */
    fun getPreloadCount(): Int = 20

    /**
     * Gives the adapter this fragment's placeholder layout and this fragment as the inflation
     * callback, which leads to onLoadingViewInflated.
     */
    override fun configureAdapter(adapter: ArticleListAdapter) {
        adapter.setLoadingLayout(R.layout.detail_loading_placeholder_layout, this)
    }

    /**
     * Any inflated view that is not a DetailPlaceHolderView is ignored, leaving placeHolderView
     * null and making the later placeholder calls no-ops.
     */
    override fun onLoadingViewInflated(v: View?) {
        (v as? DetailPlaceHolderView)?.let {
            placeHolderView = it
            placeHolderView?.setRetryClickListener(View.OnClickListener {
                onRetryLoad()
            })
        }
    }

    override fun getLayoutResId(): Int = R.layout.immersive_video_feed_fragment_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 切换静音
        mImmersiveMuteView?.setOnClickListener {
            it.isSelected = !it.isSelected
            mImmersiveFocusViewModel.mute.value = it.isSelected
        }
        // Called on every view creation; registerVolumeReceiver replaces any receiver left from an
        // earlier view.
        registerVolumeReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The tip also lives in the activity layout, so its click handler can be set here. Tapping
        // it hides the tip and stops any pending automatic scroll.
        mNextViewTipViewGroup?.setOnClickListener {
            ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.GONE)
            immersiveHelper?.cancelAutoScroll()
        }
        // The guard keeps a second view creation from registering twice; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        return view
    }

    override fun createAdapter(): ArticleListAdapter {
        // The adapter needs a host activity, so creating it after detachment fails right away.
        val activity = activity ?: throw NullPointerException()
        val immersiveAdapter = ImmersiveAdapter(
                activity, this, rootView, this, getPreloadCount(), eventParamHelper, adapterDelegate)

        immersiveAdapter.clickListener = this
        immersiveAdapter.bindFragment(this)

        return immersiveAdapter
    }

    /**
     * Wires the mute state, attaches scroll handling, restores the saved mute choice and seeds the
     * list with the handed-in item.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersiveHelper = ImmersiveHelper()
        // Each mute change updates the icon, adapter and player, and stores the choice under a key
        // that includes the current user id.
        mImmersiveFocusViewModel.mute.observe(this, Observer<Boolean> { mute ->
            mImmersiveMuteView?.isSelected = mute
            (adapter as? ImmersiveAdapter)?.setMute(mute)
            videoPlayer?.setMute(mute)
            ArticleApplication.getInstance().getSharedPreferences("article_local", Context.MODE_PRIVATE).edit().putBoolean(
                    "last_mute_status" + SpipeData.instance().userId, mute
            ).apply()
        })
        immersiveHelper?.attach(recyclerView)
        recyclerView?.addOnScrollListener(scrollListener)
        // 初始化声音状态
        val mute = ArticleApplication.getInstance().getSharedPreferences("article_local", Context.MODE_PRIVATE)
                .getBoolean("last_mute_status" + SpipeData.instance().userId, (audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                ?: 0) == 0)
        mImmersiveFocusViewModel.mute.value = mute
        // Seeding happens only on fresh creation; after a restore the list relies on the base
        // class state.
        if (savedInstanceState == null) {
            getInitialData()?.also {
                pendingAutoPlay = true
                adapter?.setData(it)
            }
        }
        // The first pre-draw releases a postponed shared-element enter transition, then removes
        // the listener so it runs once. A dead captured observer is swapped for the view's current
        // one.
        recyclerView?.let { listView ->
            val vto = listView.viewTreeObserver
            vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    activity?.supportStartPostponedEnterTransition()
                    if (vto.isAlive) {
                        vto.removeOnPreDrawListener(this)
                    } else {
                        listView.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Returns true exactly once after the list was seeded with the handed-in item, then false
     * until seeding happens again.
     */
    fun consumePendingAutoPlay(): Boolean {
        if (pendingAutoPlay) {
            pendingAutoPlay = false
            return true
        }
        return false
    }

    override fun isCommentPanelVisible(): Boolean = commentPanelVisible

    override fun setCommentPanelVisible(visible: Boolean) {
        commentPanelVisible = visible
    }

    /**
     * Sends enter-category events, starts the stay timer, then either reloads or resumes playback
     * on the current or focused item.
     */
    override fun onVisibleToUser() {
        resumeCount++
        val enterEvent = EnterCategoryEvent()
        enterEvent.combineEvent(getStatistics2())
        enterEvent.isSubCategory = 1
        val v3Event = enterEvent.toV3(eventParamHelper)
        v3Event.combineMapV3(mutableMapOf<String, Any?>(
                "enter_type" to if (fromNotification) "click_push" else if (resumeCount == 1) "click" else "resume"))
        StatisticEvent.send(BaseApplication.getInst(), enterEvent)
        StatisticEvent.send(BaseApplication.getInst(), v3Event)
        viewStartTime = System.currentTimeMillis()
        val size = articleItems?.size ?: 0
        // Three items or fewer trigger a reload until data has been loaded once.
        if (!hasLoadedData && size <= 3) {
            onRetryLoad()
        } else if (currentItem != null) {
            (adapter as? ImmersiveAdapter)?.also { adapter ->
                val position = adapter.getItems().indexOf(currentItem) + adapter.getHeaderCount()
                // When the current card's holder is not laid out, the item is marked for pending
                // play and rebound, then polled every 100 ms after an initial 200 ms until it
                // appears.
                if (recyclerView?.findViewHolderForAdapterPosition(position) == null) {
                    currentItem.setPendingPlay(true)
                    adapter.notifyDataSetChanged()
                    scrollToPositionWithDelay(adapter, position, 200L)
                } else {
                    val article = currentItem.article
                    // Video cards get a 100 ms delay before play; other cards are tried at once.
                    if (article != null && article.hasVideo()) {
                        recyclerView?.postDelayed({
                            ImmersiveAutoPlayHelper.tryPlay(adapter, position, position)
                        }, 100L)
                    } else {
                        ImmersiveAutoPlayHelper.tryPlay(adapter, position, position)
                    }
                }
            }
        } else {
            scrollToUnreadPosition()
        }
    }

    fun onArticleUpdated(article: Article?) {
    }

    /**
     * Marks the leave as a click before the base back handling, so a stay event sent on the
     * following pause carries leave_type "click".
     */
    override fun onBackPressed(): Boolean {
        eventParams.leaveType = "click"
        return super.onBackPressed()
    }

    /**
     * Each time a new video starts, a video_next event is sent for the video that was playing
     * before, then the ids are replaced with the new one's.
     */
    override fun handleVideoPlay(
            holder: CardPresenter, item: ArticleItem, pinView: View,
            playIconView: View, viewPager: View?, sendClientShowStat: Boolean, refresh: Boolean) {
        super.handleVideoPlay(holder, item, pinView, playIconView, viewPager, sendClientShowStat, refresh)
        // Report the previously played item before recording the new one
        if (eventParams.groupId > 0) {
            val event = NamedEvent("video_next")
            event.combineMapV3(mutableMapOf<String, Any?>(
                    "group_id" to eventParams.groupId,
                    "item_id" to eventParams.itemId,
                    "impr_id" to eventParams.imprId,
                    "media_id" to eventParams.mediaId))
            StatisticEvent.send(event)
        }
        item.getDisplayArticle()?.also {
            eventParams.groupId = it.groupId
            eventParams.itemId = it.itemId
            eventParams.mediaId = it.mediaId
            eventParams.imprId = it.imprId
        }
    }

    /**
     * Articles with comments open the immersive comment dialog and keep its tag for later lookup;
     * with zero comments the base handling runs instead.
     */
    override fun onCommentClick(article: ArticleItem?, commentView: View?, isFeedView: Boolean) {
        val articleItem = article?.getDisplayArticle()
        if (articleItem is Article) {
            if (articleItem.commentCount <= 0) {
                super.onCommentClick(article, commentView, isFeedView)
                return
            }
            commentGroupId = articleItem.groupId
            commentFragmentTag = ImmersiveCommentDialog.show(childFragmentManager, articleItem, eventParamHelper)
        }
    }

    /**
     * Ignored when detached. If a comment dialog or the write-comment fragment is already present,
     * the player is only paused.
     */
    override fun onCommentClicked(holder: VideoViewHolder?, item: ArticleItem?) {
        if (!isAdded) {
            return
        }
        if (getCommentDialog() != null || childFragmentManager.findFragmentByTag("WriteComment") is WriteCommentFragment) {
            videoPlayer.pause()
            return
        }
        super.onCommentClicked(holder, item)
        // Opening comments marks the panel visible, stops auto scrolling and hides the next-video
        // tip.
        setCommentPanelVisible(true)
        immersiveHelper?.cancelAutoScroll()
        ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.GONE)
    }

    /**
     * Returns a one-item list with the handed-in video until the first real load succeeds, and
     * null after that or when no item was handed in.
     */
    fun getInitialData(): ArrayList<ArticleItem>? {
        return if (!innerOpinionLoaded) immersiveItem?.let { arrayListOf(it) } else null
    }

    private fun initialItem(): ArticleItem? = immersiveItem

    /**
     * Pairs with the registration in onCreateView, so events stop with the view, not with the
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Looks the dialog up by the tag stored when it was shown; returns null when detached or when
     * no dialog was ever shown.
     */
    private fun getCommentDialog(): ImmersiveCommentDialog? {
        return if (isAdded) {
            childFragmentManager.findFragmentByTag(commentFragmentTag) as? ImmersiveCommentDialog
        } else null
    }

    /**
     * Returns true when the back press is consumed.
     */
    fun handleBackPress(): Boolean {
        if (dismissCommentDialog()) {
            return true
        }
        eventParams.leaveType = "click"
        return videoPlayer?.handleBackPressed() == true || onBackPressed()
    }

    /**
     * Reports true even when the dialog is already closing, so a second quick back press is still
     * consumed instead of leaving the page.
     */
    private fun dismissCommentDialog(): Boolean {
        return getCommentDialog()?.run {
            if (!isDismissing()) dismiss()
            true
        } ?: false
    }

    /**
     * Sends a stay-category event for the time since the page became visible, with the current
     * video's ids and the leave reason when a video has played.
     */
    private fun reportStayTime() {
        if (viewStartTime > 0) {
            var duration = System.currentTimeMillis() - viewStartTime
            // A clock moved backwards yields a negative span, which is clamped to 0 rather than
            // reported.
            if (duration < 0) {
                duration = 0
            }
            val event = StayCategoryEvent()
            val params = mutableMapOf<String, Any?>(
                    "enter_type" to if (fromNotification) "click_push" else if (resumeCount == 1) "click" else "resume")
            if (eventParams.groupId > 0) {
                params["group_id"] = eventParams.groupId
                params["item_id"] = eventParams.itemId
                params["media_id"] = eventParams.mediaId
                params["impr_id"] = eventParams.imprId
                // leaveType is set by back or a swipe; a pause for another reason (Home) sends none.
                eventParams.leaveType?.let { params["leave_type"] = it }
            }
            event.combineEvent(getStatistics2())
            // Milliseconds are turned into seconds, for example 4500 ms becomes 4.5.
            event.mStayTime = duration / 1000.0
            event.isSubCategory = 1
            val v3Event = event.toV3(eventParamHelper)
            v3Event.combineMapV3(params)
            StatisticEvent.send(BaseApplication.getInst(), v3Event)
        }
        // Resetting here means a second pause without a new visibility window sends nothing, and a
        // stale leave reason is never reused.
        viewStartTime = 0
        eventParams.leaveType = null
    }

    /**
     * Volume 0 means muted and anything else unmuted; the raw volume value is handed to both
     * player channels as a float.
     */
    override fun onVolumeChanged(vol: Int) {
        mImmersiveFocusViewModel.mute.value = vol == 0
        videoPlayer?.setVolume(vol.toFloat(), vol.toFloat())
    }

    /**
     * 监听到音量变化
     */
    private fun registerVolumeReceiver() {
        // A receiver left from an earlier view is unregistered before a new one replaces it, so
        // only one is ever registered.
        if (::receiver.isInitialized) {
            getContext()?.unregisterReceiver(receiver)
        }
        receiver = VolumeChangeReceiver(this, audioManager)
        val intentFilter = IntentFilter()
        intentFilter.addAction(VolumeChangeReceiver.volumeChangedAction)
        getContext()?.registerReceiver(receiver, intentFilter)
    }

    /**
     * Shows the placeholder's failed state and reports an exception; the request code is not used.
     */
    fun onPermissionRejected(requestCode: Int) {
        placeHolderView?.showLoadResult(false)
        StatisticReporter.reportException(Throwable("onPermissionRejected"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each branch matches an id this fragment was set as listener for, through the adapter
            // or the loading layout.
            R.id.retry -> {
                onRetryLoad()
            }
            R.id.icon_immersive_video_feed_voice -> {
                v!!.isSelected = !v.isSelected
                mImmersiveFocusViewModel.mute.value = v.isSelected
            }
            R.id.immersive_video_dark_cover -> {
                (v!!.tag as? OpinionListItem)?.also {
                    setCommentPanelVisible(false)
                    // A holder with no adapter position returns from onClick, so the tip hiding
                    // below is skipped as well.
                    immersiveHelper?.smoothScrollTo(it.viewHolder?.adapterPosition ?: return)
                }
                ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.GONE)
            }
        }
    }

    /**
     * The first impression of the item opened from the previous page is skipped.
     */
    override fun onItemImpression(item: ArticleItem?, params: Map<String, Any>?, flag: Boolean) {
        // Compares with the handed-in item; the first impression of that item is dropped and later
        // ones go through.
        if (item == initialItem() && !firstImpressionSkipped) {
            firstImpressionSkipped = true
        } else {
            super.onItemImpression(item, params, flag)
        }
    }

    /**
     * Annotated here so EventBus delivers this event to the fragment on the main thread; the body
     * only delegates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCommentClickEvent(event: CommentClickEvent) {
        super.onCommentClickEvent(event)
    }

    /**
     * Records a swipe as the reason the current video was left, for the next stay event.
     */
    fun recordSwipeLeave() {
        eventParams.leaveType = "swipe"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        super.onVideoCommentCloseEvent(event)
    }

    /**
     * Every pause closes the stay window and reports it.
     */
    override fun onPause() {
        super.onPause()
        reportStayTime()
    }

    /**
     * Releases the player, marks the handed-in video as no longer preloaded and unregisters the
     * volume receiver if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.release(true)
        immersiveItem?.article?.let {
            ServiceLocator.getService(VideoCommonService::class.java).getVideoPreloader()
                    .updatePreloadState(it.videoPreloadKey, false)
        }
        val context = getContext()
        if (context != null && ::receiver.isInitialized) {
            context.unregisterReceiver(receiver)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Going full screen hides a visible tip and remembers that it was visible.
        if (videoPlayer?.isFullScreen() == true) {
            nextTipWasVisible = mNextViewTipViewGroup?.visibility == View.VISIBLE
            if (nextTipWasVisible) {
                // 普通列表视频播放中，切到横屏，不显示
                ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.GONE)
            }
        } else {
            // Returning from full screen shows the tip again only if it had been visible and the
            // user has not dragged it away.
            if (!volumeChangeSuppressed && nextTipWasVisible) {
                ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.VISIBLE)
                nextTipWasVisible = false
            }
        }
    }

    /**
     * Scrolling goes through the snapping helper, not directly to the list.
     */
    override fun onScrollToPosition(position: Int) {
        immersiveHelper?.scrollTo(position)
    }

    /**
     * Clears the loading flag and forces a refresh so the base retry is not blocked by an earlier
     * load still marked in progress.
     */
    override fun onRetryLoad() {
        isLoading = false
        loadParams.isRefresh = true
        super.onRetryLoad()
    }

    /**
     * The page lists the video handed in; the group's stream (the page's category, with the group
     * as its parameter) brings the videos that follow it.
     */
    override fun initData() {
        super.initData()
        if (articleItems.isNullOrEmpty()) {
            return
        }
        val query = FeedQuery(getListType(), 1, getCategory(), null, false, 0, 0, 20, true, false, null, null, null,
                smartBundle?.getString("category_parameter") ?: groupId.toString(), null)
        // The query object is kept so onFeedResult can tell this answer from the base class's own
        // loads.
        streamQuery = query
        FeedQueryThread(context, FeedQueryHandler(this), query).start()
    }

    private var streamQuery: FeedQuery? = null

    /** The group's stream answered: its videos not listed yet go after the listed ones. */
    override fun onFeedResult(success: Boolean, query: FeedQuery) {
        // Identity, not equality, picks out the stream query; every other result takes the base
        // path.
        if (query !== streamQuery) {
            super.onFeedResult(success, query)
            return
        }
        if (success && isAdded) {
            // Example: listed group ids {10, 11} and a stream of 11 and 12 append only 12. Results
            // with no article have a null id and are always appended.
            val listed = articleItems.mapNotNull { it?.article?.mGroupId }.toSet()
            refreshList(articleItems + query.items.filter { it.article?.mGroupId !in listed }, true)
            // A successful merge is reported as a finished load, which can mark the list as loaded
            // and show the tip.
            onDataLoaded(true, loadParams)
        }
    }

    /**
     * An empty result is reported as an exception and leaves the loaded flag unset; more than two
     * items show the first-use tip.
     */
    override fun onDataLoaded(success: Boolean, lastState: FeedItemState?) {
        super.onDataLoaded(success, lastState)
        val isEmpty = articleItems.isNullOrEmpty()
        if (isEmpty) {
            StatisticReporter.reportException(RuntimeException("Empty InnerOpinion!"))
        } else {
            innerOpinionLoaded = true
        }
        if (!isEmpty && articleItems.size > 2) {
            showFirstUseTip()
        }
    }

    /**
     * A failure with state shows the error view with its no-network flag; any other outcome shows
     * the plain load result.
     */
    override fun onLoadFinished(success: Boolean, lastState: FeedItemState?) {
        super.onLoadFinished(success, lastState)
        if (!isAdded) {
            return
        }
        placeHolderView?.also {
            if (!success && lastState != null) {
                it.showError(lastState.noNetwork, lastState.errorMessage)
            } else {
                it.showLoadResult(success, lastState?.errorMessage)
            }
        }
    }

    /**
     * Only a notification launch, before the first load and with a group id, pins that group in
     * the request; otherwise any old pin is cleared.
     */
    override fun onFeedLoadStarted(lastState: FeedItemState?) {
        super.onFeedLoadStarted(lastState)
        if (fromNotification && !innerOpinionLoaded && groupId > 0) {
            lastState?.pinnedGroupId = groupId.toString()
        } else {
            lastState?.pinnedGroupId = null
        }
        if(!StringUtils.isEmpty(sourceCategory)) {
            lastState?.sourceCategory = sourceCategory
        }
        if (!isAdded) {
            return
        }
        // The loading view and hasLoadedData are set only while the fragment is added.
        placeHolderView?.showLoading()
        hasLoadedData = true
    }

    override fun getColumnSpan(articleItem: ArticleItem?): Int = 11

    /**
     * Runs only if the list has items and no holder exists at position 1. Picks the focused item,
     * or marks the first one focused, rebinds and plays it after 300 ms.
     */
    private fun scrollToUnreadPosition() {
        val shouldScroll: Boolean = !articleItems.isNullOrEmpty() && recyclerView?.findViewHolderForAdapterPosition(1) == null
        if (!shouldScroll) return
        (adapter as? ImmersiveAdapter)?.also { adapter ->
            var pos = articleItems.indexOfFirst { item -> item.isFocus }
            if (pos == -1) {
                pos = 0
                articleItems.getOrNull(pos)?.isFocus = true
            }
            adapter.setData(ArrayList(articleItems))
            scrollToPositionWithDelay(adapter, pos, 300)
        }
    }

    // Retries until the view holder at the position is laid out, then starts playback
    private fun scrollToPositionWithDelay(c: ImmersiveAdapter, b: Int, a: Long) {
        // Example: when the holder is absent, the method checks again every 100 ms after the first
        // delay; once it exists, play starts after one more delay.
        if (recyclerView?.findViewHolderForAdapterPosition(b) != null) {
            recyclerView?.postDelayed({ ImmersiveAutoPlayHelper.tryPlay(c, b, b) }, a)
            return
        }
        recyclerView?.postDelayed({ scrollToPositionWithDelay(c, b, 100L) }, a)
    }

    /**
     * 展示互动提醒
     */
    private fun showFirstUseTip() {
        if (!NextVideoTipSettings.tipShown) {
            NextVideoTipSettings.tipShown = true
            ViewUtils.setViewVisibility(mNextViewTipViewGroup, View.VISIBLE)
        }
    }

    fun initHeaderView() {}

    fun showRefreshTip(count: Int, tip: String?, type: Int, success: Boolean, delay: Long,
            animate: Boolean, position: Int) {}

    /**
     * An empty list triggers no extra handling on this page.
     */
    override fun onListEmpty() {}
}
