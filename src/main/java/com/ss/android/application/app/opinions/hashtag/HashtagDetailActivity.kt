/*
 * Shows one hashtag (forum) detail page: a collapsible header with avatar, name, counts and a
 * follow button, a horizontal KOL strip, and a tab pager of content. onInit binds views, reads the
 * forum id and type from the intent, picks a presenter by type and asks it to load. Results come
 * back through the HashtagUiViewModel LiveData, whose observers (registered in parseArguments)
 * redraw the header, tabs and opinion entry. Follow state flows through the same view model, fed
 * by button clicks, follow-manager callbacks and the FollowStatusListener events this activity
 * registers in onCreate and removes in onDestroy. Tab enter and exit logging follows the current
 * tab through resume, pause and page changes.
 */
package com.ss.android.application.app.opinions.hashtag

import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEvent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants
import com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.opinions.service.FragmentProvider
import com.bytedance.i18n.business.opinions.service.FragmentProviderHolder
import com.bytedance.i18n.business.opinions.service.OpinionGuideService
import com.bytedance.i18n.business.opinions.service.OpinionPageProvider
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.flutter.plugins.follow.FlutterFollowNotifier
import com.bytedance.i18n.service.findService
import com.bytedance.i18n.service.getService
import com.bytedance.router.SmartRouter
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.football.attachForums
import com.ss.android.application.app.football.createRePostBean
import com.ss.android.application.app.football.markAsFootballRePost
import com.ss.android.application.app.mainpage.MainPageHost
import com.ss.android.application.app.opinions.entrance.OpinionEntranceManager
import com.ss.android.application.app.opinions.hashtag.pager.HashtagTab
import com.ss.android.application.app.opinions.hashtag.pager.HashtagPagerAdapter
import com.ss.android.application.app.opinions.hashtag.binder.HashtagKolBinder
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.opinions.hashtag.entity.KolUserInDetailPage
import com.ss.android.application.app.opinions.hashtag.presenter.BaseHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.FootballHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.FootballTeamHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.presenter.NormalHashtagPresenter
import com.ss.android.application.app.opinions.hashtag.tabs.HashtagTabs
import com.ss.android.application.app.opinions.hashtag.view.HashtagTabItemClickListener
import com.ss.android.application.app.opinions.hashtag.view.HashtagTabLayout
import com.ss.android.application.app.opinions.hashtag.view.TBFollowButton
import com.ss.android.application.app.opinions.hashtag.viewmodel.HashtagUiViewModel
import com.ss.android.application.app.opinions.presenter.withEventParamHelper
import com.ss.android.application.app.opinions.ugc.UserGuideHelper
import com.ss.android.application.app.response.BaseResponse
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.article.formatCount
import com.ss.android.application.article.detail.DetailPlaceHolderView
import com.ss.android.application.article.opinion.OpinionGuideConfig
import com.ss.android.application.article.opinion.OpinionPublishServiceHolder
import com.ss.android.application.article.opinion.event.OpinionEntranceClickEvent
import com.ss.android.application.article.opinion.sug.track.HashtagStayTracker
import com.ss.android.application.article.opinion.utils.FollowEventService
import com.ss.android.application.follow.FollowStatusListener
import com.ss.android.application.follow.callback.FollowResultCallback
import com.ss.android.article.master.id.R
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.framework.statistic.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.getMainDispatcher
import com.ss.android.topbuzz.common.ui.base.BackPressedHandler
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import com.ss.android.uilib.utils.setImmersiveStatusBar
import com.ss.android.uilib.utils.setVisibilityIfChanged
import com.ss.android.uilib.utils.updateVisibility
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.app.getLaunchIntent
import com.ss.android.utils.dp2px
import com.ss.android.utils.getGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.multitype.MultiTypeAdapter
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.uilib.toast.ToastUtils

/**
 * Acts as the FollowStatusListener registered with the follow manager, and exposes the pager
 * adapter as its FragmentProvider.
 */
class HashtagDetailActivity : CategoryEventActivity(), FragmentProviderHolder, MainPageHost, FollowStatusListener {
    private lateinit var hashTagInfoViewModel: HashtagUiViewModel
    private lateinit var presenter: BaseHashtagPresenter

    private lateinit var hashTagRootView: ViewGroup
    private lateinit var hashTagStatus: DetailPlaceHolderView
    private lateinit var hashTagTabLayout: HashtagTabLayout
    private lateinit var hashTagInfoDivider: View
    private lateinit var hashTagViewPager: ViewPager
    private lateinit var hashTagViewPagerAdapter: HashtagPagerAdapter
    private lateinit var hashTagAppbarLayout: AppBarLayout
    private lateinit var hashTagFabView: SSImageView
    private lateinit var hashTagFabGroup: FrameLayout
    private lateinit var motionLayout: MotionLayout
    private lateinit var hashTagKolList: ConstraintLayout
    private lateinit var kolList: RecyclerView
    private lateinit var moreKolTv: TextView

    private lateinit var kolListAdapter: MultiTypeAdapter

    private lateinit var avatarView: SSImageView
    private lateinit var backView: SSImageView
    private lateinit var shareView: SSImageView
    private lateinit var backgroundView: SSImageView
    private lateinit var nameView: SSTextView
    private lateinit var followButton: TBFollowButton
    private lateinit var followersTextView: SSTextView
    private lateinit var viewsTextView: SSTextView
    private lateinit var descriptionView: SSTextView

    /**
     * Follower and view counts shown in the header; seeded from the loaded detail, moved by follow
     * events and clamped to zero before display.
     */
    private var followerCount: Int = 0
    private var impressionCount: Int = 0
    /**
     * Parsed from the "forum_id" string extra; zero or less makes parseArguments finish the
     * activity.
     */
    private var forumId: Long = 0
    /**
     * Last orientation seen in onConfigurationChanged; starts at 0 (undefined), so the first
     * change can never count as leaving landscape.
     */
    private var orientation: Int = 0

    /**
     * Latest MotionLayout transition progress; setupStatusBar turns it into an alpha, for example
     * 0.5 gives (255 * 0.5).toInt() = 127.
     */
    private var scrollProgress = 0f
    private var forumType: Int = 0

    /**
     * Tab whose category is logged on resume, pause and page change; null until bindHashtagInfo
     * runs, so early logs carry a null category.
     */
    private var currentTabItem: HashtagTab? = null
    /**
     * Set to "Click" by a tab tap and consumed by the next onPageSelected; when it is unset, the
     * page change is logged as "Swipe".
     */
    private var clickSource: String? = null

    /**
     * Set in onStart; onStop reports the elapsed milliseconds as stay time, so each start/stop
     * pair yields one stay report.
     */
    private var startTime2: Long = 0

    companion object {
        /**
         * Returns silently when the context is null or no activity class is provided; both ids go
         * into the bundle as strings, which parseArguments parses back.
         */
        fun launch(context: Context?, eventParamHelper: EventParamHelper?, forumId: String?, forumType: Int, clickBy: String?, topicName: String?) {
            if (context == null) return
            val hashTagClass = OpinionPageProvider.getHashtagDetailActivityClass() ?: return
            val intent = Intent(context, hashTagClass)
            val bundle = Bundle()
            bundle.putString("forum_id", forumId)
            bundle.putString("forum_type", forumType.toString())
            // A child event helper named after the target class carries topic class 1, click
            // source and topic name into the bundle for the new page.
            val evtHelper = EventParamHelper(eventParamHelper, hashTagClass.simpleName).apply {
                put("topic_class", 1)
                put("topic_click_by", clickBy)
                put("topic_name", topicName)
            }
            evtHelper.writeToBundle(bundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Reports [eventName] with [event]'s parameters, the hashtag's [category], the report type and
         * where the action came from.
         */
        fun logEvent(context: Context?, event: EventParamHelper?, eventName: String?, category: Int, reportType: String?, enterFrom: String?) {
            // A null or empty event name logs nothing.
            if (eventName.isNullOrEmpty()) return
            // The anonymous event reports eventName as its tag; the extra map is merged in and the
            // whole is converted with toV3 against the caller's params.
            val stat = object : StatisticEvent() {
                override fun getTagName(): String = eventName
            }
            stat.combineMap(mapOf("category" to category, "report_type" to reportType, "enter_from" to enterFrom))
            EventTracker.logEvent(context, stat.toV3(event))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(ContextCompat.getColor(this, R.color.white))
        setImmersiveStatusBar(this)
        // "bundle_type" is copied into the event params only when the intent carries it.
        val bundleType = intent.getStringExtra("bundle_type")
        if (null != bundleType) {
            mEventParamHelper.put("bundle_type", bundleType)
        }
        HashtagStayTracker.trackEnter(mEventParamHelper)
        // Makes this activity receive follow changes for users and hashtags; the matching removal
        // is in onDestroy.
        getService(SubscribeService::class.java).getFollowManager().addFollowListener(this)
    }

    override fun onInit() {
        super.onInit()
        // The view model must exist before parseArguments registers its observers.
        hashTagInfoViewModel = ViewModelProviders.of(this).get(HashtagUiViewModel::class.java)
        // Views are bound before parseArguments because its observers write to followButton and
        // the header views.
        bindViews()
        parseArguments()

        // forumType is only known after parseArguments: type 4 uses FootballTeamHashtagPresenter,
        // 5 uses FootballHashtagPresenter, and any other value, including the default 0, uses
        // NormalHashtagPresenter.
        presenter = when (forumType) {
            4 -> FootballTeamHashtagPresenter(this, mEventParamHelper)
            5 -> FootballHashtagPresenter(this, mEventParamHelper)
            else -> NormalHashtagPresenter(this, mEventParamHelper)
        }
        loadData()
    }

    override fun setupStatusBar() {
        setSlideEnabled(false)
        setSlideBackEnabled(false)
        // Status bar alpha follows header collapse: 0 at progress 0, 255 at progress 1.
        StatusBarHelper.setTranslucentStatusBar(this, (255.0f * scrollProgress).toInt())
    }

    private fun parseArguments() {
        // A missing "forum_id" falls back to the string "0" and so to 0.
        forumId = intent.extras?.getString("forum_id", "0")?.toLong() ?: 0
        if (forumId <= 0) {
            finish()
            return
        }
        forumType = intent.extras?.getString("forum_type", "0")?.toInt() ?: 0

        mEventParamHelper.apply {
            put("topic_id", forumId)
            put("topic_class", 1)
            // "View Tab" is filled from "view_tab" only when the caller has not already set it.
            if (getString("View Tab") == null) {
                put("View Tab", this.getString("view_tab"))
            }
        }
        // Each new value redraws the whole page; a null value shows the deleted state.
        hashTagInfoViewModel.getHashtagInfo().observe(this, Observer { hashtagBean ->
            bindHashtagInfo(hashtagBean)
            updateTopicName(hashtagBean)
        })

        // The follow button only mirrors this LiveData, so every follow path writes here instead
        // of touching the button.
        hashTagInfoViewModel.getFollowState().observe(this, Observer { following ->
            followButton.setFollowing(following)
        })
    }

    private fun bindViews() {
        hashTagRootView = findViewById(R.id.hashtag_detail_root_view)
        hashTagStatus = findViewById(R.id.hashtag_status)

        hashTagTabLayout = findViewById(R.id.hashtag_detail_tab)
        hashTagInfoDivider = findViewById(R.id.hashtag_detail_divider)
        hashTagViewPager = findViewById(R.id.hashtag_detail_pager)
        hashTagAppbarLayout = findViewById(R.id.hashtag_appbar_layout)

        motionLayout = findViewById(R.id.hashtag_motion_layout)
        motionLayout.setTransitionListener(motionListener)

        hashTagFabView = findViewById(R.id.hashtag_detail_fab_view)
        hashTagFabGroup = findViewById(R.id.hashtag_detail_fab_group)

        hashTagKolList = findViewById(R.id.hashtag_kol_source_list)
        kolList = hashTagKolList.findViewById(R.id.kol_list)
        moreKolTv = findViewById(R.id.moreKolTv)

        avatarView = motionLayout.findViewById(R.id.icon)
        backView = motionLayout.findViewById(R.id.back)
        shareView = motionLayout.findViewById(R.id.share)
        backgroundView = motionLayout.findViewById(R.id.background)
        nameView = motionLayout.findViewById(R.id.name)
        followButton = motionLayout.findViewById(R.id.followButton)
        followersTextView = motionLayout.findViewById(R.id.hash_tag_follower_count)
        // The follower list opens only for a valid forum with at least one follower; the count and
        // its label share this listener.
        val onClickListener = View.OnClickListener {
            if (forumId > 0 && followerCount > 0) {
                SmartRouter.buildRoute(baseContext, "//topbuzz/sourcelist").a("forum_id", forumId).a("is_follower", true).a()
            }
        }
        followersTextView.setOnClickListener(onClickListener)
        // The label view is optional in the layout, hence the safe call.
        motionLayout.findViewById<View>(R.id.hash_tag_follower_count_label)?.setOnClickListener(onClickListener)
        viewsTextView = motionLayout.findViewById(R.id.hash_tag_view_count)
        descriptionView = motionLayout.findViewById(R.id.description)

        backView.setOnClickListener(clickListener)
        shareView.setOnClickListener(clickListener)
        followButton.setOnClickListener(clickListener)
        moreKolTv.setOnClickListener(clickListener)
        kolListAdapter = MultiTypeAdapter()
        // KOL users scroll horizontally in one row.
        kolList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        kolListAdapter.register(KolUserInDetailPage::class.java, HashtagKolBinder(mEventParamHelper))
        kolList.adapter = kolListAdapter

        // The pager starts with no tabs; bindHashtagInfo supplies them through replaceData.
        hashTagViewPagerAdapter = HashtagPagerAdapter(mEventParamHelper, supportFragmentManager)
        hashTagViewPager.adapter = hashTagViewPagerAdapter
        hashTagTabLayout.setupWithViewPager(hashTagViewPager)

        hashTagTabLayout.setTabItemClickListener(tabItemClickListener)
        hashTagViewPager.addOnPageChangeListener(pageChangeListener)

        // Retry re-runs the same load, which shows the loading state again first.
        hashTagStatus.setRetryClickListener(View.OnClickListener {
            loadData()
        })
        hashTagStatus.showLoading()
    }

    override fun onResume() {
        super.onResume()

        // Counted as an enter with source "Resume"; onPause logs the matching exit.
        logEnter(currentTabItem?.getCategory(), "Resume")
    }

    override fun onPause() {
        super.onPause()
        logExit(currentTabItem?.getCategory())
    }

    override fun onStart() {
        super.onStart()
        startTime2 = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        HashtagStayTracker.trackStay(mEventParamHelper, System.currentTimeMillis() - startTime2)
    }

    override fun getContentContainer(): ViewGroup {
        return hashTagRootView
    }

    /**
     * Sets up the floating opinion-publish button and, at most once, a floating guide next to it.
     * The repost bean gets the football marker for types four and five and the current hashtag as
     * its forum, then is serialized as the entrance params. The guide appears only when the
     * service has not recorded it as shown and the guide text is non-empty: at once for logged-out
     * users, and for logged-in users only when checkPosted finds no posts.
     */
    private fun initOpinionEditEntryIfNeed(data: HashtagDetail) {
        val detailForDeferItem = createRePostBean()

        if (data.isTypeFour() || data.isTypeFive()) {
            markAsFootballRePost(detailForDeferItem)
        }
        val hashtagDetailData = hashTagInfoViewModel.getHashtagInfo().value
        if (hashtagDetailData != null) {
            attachForums(detailForDeferItem, listOf(hashtagDetailData))
        }

        // A serialization failure leaves the params null instead of aborting the setup.
        val channelServiceParams = try {
            getGson().toJson(detailForDeferItem)
        } catch (e: Exception) {
            // do nothing
            null
        }
        // Captured by the entrance click listener, so a guide created later, even from the
        // coroutine, is still dismissed when the button is tapped.
        var userGuideView: UserGuideFloatingView? = null
        val positionID = OpinionEntranceManager.getPositionId("545")
        OpinionEntranceManager.initEntrance(hashTagFabView, "channel_hashtag", positionID, channelServiceParams, mEventParamHelper, View.OnClickListener {
            userGuideView?.dismiss(100)
        }) ?: return

        val hashtagService = findService(OpinionGuideService::class.java) ?: return
        val hasGuideShown = hashtagService.isGuideShown()

        val guideText = (hashtagService.getGuideConfig().get() as OpinionGuideConfig).getGuideText()
        if (hasGuideShown || guideText.isNullOrEmpty()) return
        val mainActiveStatus = SpipeData.instance()
        if (!mainActiveStatus.isLogin()) {
            hashtagService.setGuideShown(true)
            userGuideView = createUserGuide(channelServiceParams, guideText)
        } else {
            // Runs on Main so the guide view can be added; checkPosted moves the network call to
            // IO itself.
            CoroutineScope(Dispatchers.Main).launch {
                val userId = SpipeData.instance().getUserId()
                if (!checkPosted(userId)) {
                    hashtagService.setGuideShown(true)
                    userGuideView = createUserGuide(channelServiceParams, guideText)
                }
            }
        }
    }

    /**
     * Fetches the user's profile on the IO dispatcher and answers whether postCount is above zero.
     * Any exception, including a response with null data, yields false, which lets the guide be
     * shown.
     */
    suspend fun checkPosted(userId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val profileInfoUrl = UrlBuilder().apply {
                    setUrl(ApiConstants.USER_PROFILE_URL)
                    addParam("user_id", userId)
                }
                val profileInfoStr = getService(NetworkClient::class.java).get(profileInfoUrl.build())
                val profileInfo: ProfileInfoModel = getGson().fromJson<BaseResponse<ProfileInfoModel>>(profileInfoStr, ProfileInfoTypeToken().type).data!!
                profileInfo.postCount > 0
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun createUserGuide(channelServiceParams: String?, guideText: String?): UserGuideFloatingView? {
        // Places the guide beside the floating button: 83 dp up from the bottom, 16 dp in from the
        // end.
        val bottomMargin = dp2px(83, baseContext).toInt() //fab margin bottom
        val marginRight = dp2px(16, baseContext).toInt() //fab margin right
        val userGuideView = UserGuideHelper.showFloatingGuide(baseContext, hashTagRootView, Gravity.BOTTOM or Gravity.END, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.bottomMargin = bottomMargin
            this.rightMargin = marginRight
        }, guideText)
        // The show event is sent only when a guide view was actually created.
        userGuideView?.apply {
            val event = UserGuideShowEvent()
            event.combineMapV3(mapOf(
                    "guide_id" to "hashtag_detail"
            ))
            sendEvent(event)
        }
        // Tapping the guide opens the same publish flow as the floating button, logs the guide
        // click and entrance click, then dismisses the guide.
        userGuideView?.setOnClickListener {
            val opinion = OpinionPublishServiceHolder.getPublishService()
            opinion?.publishOpinion("channel_hashtag", mEventParamHelper, getCurrentActivity(),
                    channelServiceParams, OpinionEntranceManager.getPositionId("545"), null)
            val event = UserGuideClickEvent()
            event.combineMapV3(mapOf(
                    "guide_id" to "hashtag_detail"
            ))
            sendEvent(event)
            val extra = OpinionEntranceClickEvent()
            extra.setChannel("channel_hashtag")
            sendEvent(BaseApplication.getInstance(), extra)
            userGuideView.dismiss(100)
        }
        return userGuideView
    }

    /**
     * Shows loading before each request so a retry from the error state also shows progress.
     */
    private fun loadData() {
        hashTagStatus.showLoading()
        presenter.loadHashtagInfo(forumId)
    }

    /**
     * Does nothing until hashtag info is loaded. Only callbacks with type 1 change the follow
     * state; the follow event is tracked only when the state actually changed, and a failure
     * restores the state opposite to the request.
     */
    private fun requestFollow(op: Boolean) {
        hashTagInfoViewModel.getHashtagInfo().value?.let {
            getService(SubscribeService::class.java).getFollowManager().follow(op, it.id, object : FollowResultCallback {
                override fun onResult(changed: Boolean, id: Long, following: Boolean, type: Int) {
                    if (type == 1) {
                        setFollowing(following)
                        if (changed) {
                            getService(FollowEventService::class.java).trackFollow(op, "detail", "topic_detail", mEventParamHelper)
                        }
                    }
                }

                override fun onResult(changed: Boolean, id: Long, following: Boolean) {
                    // Do nothing
                }

                override fun onFail() {
                    setFollowing(!op)
                }

            })
        }
    }

    fun showNetworkError() {
        hashTagStatus.showResult(false, resources.getString(R.string.ss_error_no_connections))
    }

    /**
     * Counts below zero, for example after a decrement from 0, are shown as 0.
     */
    private fun updateCountViews() {
        if (followerCount < 0) {
            followerCount = 0
        }
        if (impressionCount < 0) {
            impressionCount = 0
        }
        followersTextView.text = formatCount(context, followerCount)
        viewsTextView.text = formatCount(context, impressionCount)
    }

    /**
     * The forum type picks both the placeholder icon and the tab builder; type 4 and 5 share the
     * football placeholder but build tabs differently.
     */
    private fun bindHashtagInfo(data: HashtagDetail?) {
        if (data != null) {
            val defaultIcon: Int
            val tabs: List<HashtagTab>
            when (this.forumType) {
                4 -> {
                    defaultIcon = R.drawable.vector_football_team_placeholder
                    tabs = HashtagTabs.buildContentTabs(data, forumId)
                }
                5 -> {
                    defaultIcon = R.drawable.vector_football_team_placeholder
                    tabs = HashtagTabs.buildTabs(data, forumId)
                }
                else -> {
                    defaultIcon = R.drawable.vector_hashtag_placeholder
                    tabs = HashtagTabs.buildHashtagTabs(data, forumId)
                }
            }
            // The tab strip and its divider show only when there is more than one tab.
            if (tabs.size > 1) {
                hashTagTabLayout.updateVisibility(View.VISIBLE)
                hashTagInfoDivider.setVisibilityIfChanged(View.VISIBLE)
            } else {
                hashTagTabLayout.updateVisibility(View.GONE)
                hashTagInfoDivider.setVisibilityIfChanged(View.GONE)
            }
            // Keeps every other tab alive: 3 tabs give (1..2).last = 2, while 1 tab is raised to a
            // limit of 1.
            hashTagViewPager.offscreenPageLimit = (1..(tabs.size-1).coerceAtLeast(1)).last
            hashTagViewPagerAdapter.replaceData(tabs)

            // The first tab becomes current, matching the pager's initial page.
            currentTabItem = tabs.first()

            if (defaultIcon > 0) {
                avatarView.placeholder(defaultIcon).circleCrop().loadImage(data.avatar)
            } else {
                avatarView.circleCrop().loadImage(data.avatar)
            }

            backgroundView.placeholder(R.drawable.ic_hashtag_page_bg).loadImage(data.background)
            nameView.text = data.getHashtagName()
            // Counts are taken from the payload here and shown by updateCountViews below; the view
            // count is narrowed to Int.
            followerCount = data.followerCount
            impressionCount = data.impressionCount.toInt()
            descriptionView.text = data.description
            followButton.setFollowing(data.userSubscription == 1)
            // Description and share visibility are set in both the start and end constraint sets
            // so they stay consistent through the whole collapse transition.
            motionLayout.getConstraintSet(R.id.start)?.setVisibility(R.id.description, if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE)
            motionLayout.getConstraintSet(R.id.start)?.setVisibility(R.id.share, if (data.shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)
            motionLayout.getConstraintSet(R.id.end)?.setVisibility(R.id.description, if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE)
            motionLayout.getConstraintSet(R.id.end)?.setVisibility(R.id.share, if (data.shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)

            hashTagAppbarLayout.updateVisibility(View.VISIBLE)

            // KOLs, counts and the opinion entry are filled before the result state replaces the
            // loading view.
            updateKolUser(data.kolUserInDetailPage)
            updateCountViews()
            initOpinionEditEntryIfNeed(data)
            hashTagStatus.showResult(true)

            // Category name is updated before the enter log so the log carries the first tab's
            // category.
            updateCategoryName(currentTabItem?.getCategory())
            logEnter(currentTabItem?.getCategory(), "Select Tab")
        } else {
            // A null detail is treated as a deleted hashtag.
            hashTagAppbarLayout.updateVisibility(View.INVISIBLE)
            hashTagStatus.showResult(false, resources.getString(R.string.hashtag_deleted))
        }
    }

    private fun updateKolUser(data: List<KolUserInDetailPage>?) {
        // A null list hides the KOL section; an empty list keeps it visible with no items.
        if (data == null) {
            hashTagKolList.visibility = View.GONE
            return
        }
        kolListAdapter.items.clear()
        kolListAdapter.items = data
        // The refresh is posted on the main dispatcher.
        CoroutineScope(getMainDispatcher()).launch {
            kolListAdapter.notifyDataSetChanged()
        }
    }

    private fun updateTopicName(data: HashtagDetail?) {
        data?.let {
            mEventParamHelper.put("topic_name", data.name)
        }
    }

    /**
     * Only tracked categories are kept in the event params; any other value removes a stale
     * category name.
     */
    private fun updateCategoryName(category: String?) {
        if (shouldTrackCategory(category)) {
            mEventParamHelper.put("category_name", category)
        } else {
            mEventParamHelper.remove("category_name")
        }
    }

    /**
     * Public path for presenters and callbacks; the followState observer then updates the button.
     */
    fun setFollowing(following: Boolean) {
        hashTagInfoViewModel.getFollowState().value = following
    }

    /**
     * Setting the value triggers the info observer, which runs bindHashtagInfo and
     * updateTopicName.
     */
    fun setHashtagInfo(data: HashtagDetail?) {
        hashTagInfoViewModel.getHashtagInfo().value = data
    }

    fun showToastForCandidateExpired() {
        ToastUtils.show(R.string.hashtag_deleted, 0)
    }

    // The header collapse progress drives the status bar color
    private fun statusBarColorValue(): Int = (-1 * scrollProgress).toInt()

    /**
     * Stores the collapse progress and, on Lollipop and later, recolors the status bar on every
     * progress change.
     */
    private val motionListener = object : MotionLayout.TransitionListener {

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

        }

        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            scrollProgress = progress
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = statusBarColorValue()
            }
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {

        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

        }

        fun allowsTransition(transition: MotionScene.Transition?): Boolean {
            return true
        }
    }

    /**
     * Dispatches by which view was clicked; clicks from any other view are ignored.
     */
    private val clickListener = View.OnClickListener { v ->
        when(v) {
            backView -> finish()
            shareView -> presenter.share(hashTagInfoViewModel.getHashtagInfo().value)
            moreKolTv -> {
                // Carries the KOL user models to the recommend list as a parcelable ArrayList;
                // it is empty when no info or KOLs are loaded.
                val list = ArrayList<RecommendKolUser.KolUserInfo>()
                hashTagInfoViewModel.getHashtagInfo().value?.let {
                    it.kolUserInDetailPage?.forEach { kolUser ->
                        list.add(kolUser.toKolUserInfo())
                    }
                }
                // The route carries the KOL list, the forum id and a child event helper named
                // after the target activity.
                val simpleName = RecommendKolListActivity::class.java.simpleName
                val route = SmartRouter.buildRoute(this@HashtagDetailActivity, "//topbuzz/recommend_kol_list")
                        .a("RecommendKolUserModel", list)
                        .a("forum_id", forumId)
                route.withEventParamHelper(EventParamHelper(mEventParamHelper, simpleName)).a()
            }
            // The button is flipped before login is checked. A successful login requests the new
            // state; a failed or cancelled login writes the old state back through the view model.
            followButton -> {
                val subscribed = followButton.isFollowing()
                followButton.switchFollowState()
                val subscription = if (subscribed) "unfollow" else "follow"
                getService(LoginService::class.java).checkLogin(this@HashtagDetailActivity.getCurrentActivity(), subscription, this@HashtagDetailActivity.mEventParamHelper, object : ResultCallback {
                    override fun onResult(isSuccess: Boolean) {
                        if (isSuccess) {
                            requestFollow(!subscribed)
                        } else {
                            hashTagInfoViewModel.getFollowState().value = subscribed
                        }
                    }
                })
            }
        }
    }

    /**
     * Only records that the next page change came from a tap.
     */
    private val tabItemClickListener = object : HashtagTabItemClickListener {
        override fun onTabItemClick(tabCount: Int) {
            clickSource = "Click"
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Logs exit from the old tab, switches the category name, logs entry to the new one with
        // its source, then clears the source and moves currentTabItem. Slide-back is allowed only
        // on the first page.
        override fun onPageSelected(position: Int) {
            logExit(currentTabItem?.getCategory())
            val newTabItem = hashTagViewPagerAdapter.getItemAt(position)
            updateCategoryName(newTabItem.getCategory())
            logEnter(newTabItem.getCategory(), if (clickSource == "Click") { clickSource!! } else { "Swipe" })
            clickSource = null
            currentTabItem = newTabItem

            setSlideBackEnabled(position == 0)
        }
    }

    /**
     * When this activity is the task root, finishing it would leave no screen, so the launch
     * target is started with "quick_launch"; otherwise it just finishes.
     */
    private fun exitPage() {
        val i: Intent? = if (isTaskRoot) {
            getLaunchIntent(this, AppConstants.LAUNCH_TARGET)
        } else {
            null
        }
        if (i != null) {
            finish()
            i.putExtra("quick_launch", true)
            startActivity(i)
        } else {
            finish()
        }
    }

    /**
     * The pager's current fragment may consume back first; otherwise the page exits.
     */
    override fun onBackPressed() {
        val fragment = hashTagViewPagerAdapter.fragment
        if (fragment is BackPressedHandler) {
            if (fragment.handleBackPressed()) return
            exitPage()
        } else {
            exitPage()
        }
    }

    /**
     * Listeners are detached so callbacks stop reaching this activity; presenter and fragment
     * teardown exceptions are swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        motionLayout.setTransitionListener(null)
        hashTagTabLayout.setTabItemClickListener(null)
        hashTagViewPager.removeOnPageChangeListener(pageChangeListener)
        getService(SubscribeService::class.java).getFollowManager().removeFollowListener(this)
        try {
            presenter.destroy()
            supportFragmentManager?.let {
                for (frag in it.fragments) {
                    frag?.let { fg ->
                        it.beginTransaction().remove(fg)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Finds the first KOL row with the changed user id, updates its follow flag and refreshes only
     * that row.
     */
    override fun onUserFollowChanged(userId: Long, following: Boolean) {
        for (index in 0 until kolListAdapter.items.size) {
            val kol = kolListAdapter.items[index] as KolUserInDetailPage
            if (kol.uid == userId) {
                (kolListAdapter.items[index] as KolUserInDetailPage).setIsFollowing(if (following) 1 else 0)
                kolListAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * Only hashtag-type (1) changes for the loaded hashtag matter. The follower count moves only
     * when the state differs from the stored userSubscription, for example stored 0 with followed
     * true raises 100 to 101; a repeated event leaves it alone. The stored subscription, the
     * button and the Flutter side are then updated.
     */
    override fun onFollowStatusChanged(id: Long, followed: Boolean, type: Int) {
        if (type == 1) {
            val detailData = hashTagInfoViewModel.getHashtagInfo().value
            if (detailData != null && id == detailData.id) {
                val followStatus = hashTagInfoViewModel.getHashtagInfo().value?.userSubscription
                if (followed && followStatus != null && followStatus == 0) {
                    followerCount++
                    updateCountViews()
                } else if (!followed && followStatus != null && followStatus == 1) {
                    followerCount--
                    updateCountViews()
                }
                hashTagInfoViewModel.getHashtagInfo().value?.userSubscription = if (followed) 1 else 0
                setFollowing(followed)
                FlutterFollowNotifier.notifyForumFollowChanged(followed, id)
            }
        }
    }

    /**
     * True only for the three listed category strings; updateCategoryName relies on this.
     */
    override fun shouldTrackCategory(category: String?): Boolean {
        return category == "545" ||
                category == "520" ||
                category == "521"
    }

    /**
     * Fragments are provided by the pager adapter, which must already be created.
     */
    override val fragmentProvider: FragmentProvider
        get() = hashTagViewPagerAdapter

    /**
     * Leaving full screen restores the non-fullscreen window and the status bar color derived from
     * the current scroll progress.
     */
    override fun onExitFullScreen() {
        setSlideBackEnabled(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val color = statusBarColorValue()
        setStatusBarColor(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a landscape-to-portrait change counts as leaving full screen; the new orientation
        // is recorded afterwards for the next comparison.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onExitFullScreen()
        }
        orientation = newConfig?.orientation ?: Configuration.ORIENTATION_UNDEFINED
    }

    override fun getLayoutId(): Int = R.layout.hashtag_detail_activity
}
