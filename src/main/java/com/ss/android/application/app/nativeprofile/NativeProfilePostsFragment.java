/*
 * Shows one user's profile posts as a paged feed. onItemClick builds a FeedQuery from pageIndex,
 * userId and the cursor held in dataManager and runs it on a FeedQueryThread; onFeedResult merges
 * the returned items into articleItems, moves the cursor and redraws the list. Pull-down, resume,
 * login, unblock, pin and post events start a reload by setting needRefresh or pendingRefresh
 * before calling onItemClick, and scrolling near the end asks for the next page. Profile LiveData
 * bound through bindProfile decides whether a blocked-tips view replaces the list and whether
 * pull-to-refresh is enabled. Listeners are added in onCreate and onCreateView and removed in
 * onDestroyView and onDestroy, while stay-time and feed-show events are reported on pause, hide
 * and show.
 */
package com.ss.android.application.app.nativeprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.user.service.ProfileTabPage;
import com.bytedance.i18n.business.video.facade.service.player.VideoService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.block.detail.BlockedTipsView;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.mainpage.tab.MainTabHelper;
import com.ss.android.application.app.nativeprofile.event.BlockUserActionEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.nativeprofile.post.OpinionPostMediaEvent;
import com.ss.android.application.app.statistics.event.CategoryParams;
import com.ss.android.application.app.statistics.event.FeedShowEvent;
import com.ss.android.application.app.statistics.event.LoadMoreEvent;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.SourceParam;
import com.ss.android.application.app.statistics.event.StayTimeEvent;
import com.ss.android.application.app.statistics.event.StreamRefreshEvent;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.detail.DetailPlaceHolderView;
import com.ss.android.application.article.detail.opener.DetailOpener;
import com.ss.android.application.article.feed.ArticleFeedFragment;
import com.ss.android.application.article.feed.FeedQuery;
import com.ss.android.application.article.feed.FeedQueryCallback;
import com.ss.android.application.article.feed.FeedQueryHandler;
import com.ss.android.application.article.feed.FeedQueryThread;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.view.AccountListener;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.ugc.UgcDraft;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.bean.nativeprofile.ProfileDataHolder;
import com.ss.android.bean.nativeprofile.ProfileInfoModel;
import com.ss.android.framework.monitor.PageMonitor;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.base.v3.LoadMoreCountEvent;
import com.ss.android.framework.statistic.base.v3.RefreshV3Event;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.topbuzz.feed.block.handler.BlockHandler;
import com.ss.android.topbuzz.feed.item.action.ItemActionHandler;
import com.ss.android.uilib.feed.FeedLayoutUtils;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.buzz.state.CellIdHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * needRefresh, pendingRefresh, pageIndex and needsReload are shared by the load path (onItemClick,
 * onFeedResult) and the lifecycle and event callbacks, and together decide whether a request
 * replaces the list or extends it.
 */
public class NativeProfilePostsFragment extends ArticleFeedFragment implements ProfileTabPage, FeedListContext,
        FeedQueryCallback, ItemActionHandler {
    /**
     * Static, so every instance shares it: bindItem sets it to the opened article's group id and
     * onResume resets it to 0.
     */
    public static long clickedGroupId;
    /**
     * Holds the item opened in bindItem until the next onResume clears it.
     */
    public ArticleItem currentItem2;
    protected String feedTag;
    private BlockedTipsView blockedTipsView;
    ViewStub blockedTipsViewStub;
    /**
     * Set to 1 when bindItem opens an item. onResume skips its automatic refresh while it is 1,
     * then resets it to 0.
     */
    private int clickState;
    private String detailSource;
    private String categoryConfigMark;
    /**
     * Start of the current visible period in milliseconds. A value of 0 means there is no stay
     * time left to report.
     */
    private long resumeTime;
    private StatisticParams statistics;
    private PageEnterEvent pageEnterEvent;
    private SourceParam followSourceParam;
    private SourceParam sourceParam;
    private FeedShowEvent visibleEvent;
    /**
     * Incremented for every request. onFeedResult drops any result whose pageIndex differs, so a
     * newer request overrides an older one that is still in flight.
     */
    protected int pageIndex;
    private BlockHandler blockHandler;
    private ProfileDataHolder profileHolder;
    protected TextView emptyView;
    protected String userId;
    private PageMonitor pageMonitor;
    /**
     * Last refresh version seen from appCore. Starting at -1 makes the first onResume see a change
     * unless the version is also -1.
     */
    protected long lastRefreshKey = -1;
    /**
     * When true, the next load replaces the list with a fresh first page instead of appending from
     * the cursor.
     */
    protected boolean needRefresh = true;
    /**
     * Set by isListAtTop so that onItemClick resets pageIndex and clears the list. Every
     * onFeedResult clears it again.
     */
    protected boolean pendingRefresh = false;
    /**
     * Ensures that only the first load triggered by an empty list or a pending refresh is flagged
     * as firstLoading in its FeedQuery.
     */
    private boolean firstLoad = true;
    private boolean lastSessionFlag = false;
    private DetailPlaceHolderView placeholderView;
    /**
     * Passed to every FeedQueryThread started by onItemClick and built on this fragment as the
     * FeedQueryCallback.
     */
    protected final FeedQueryHandler loadListener = new FeedQueryHandler(this);
    private CategoryItem categoryItem;
    /**
     * Starts at -1 so that the first real scroll state is always forwarded to the adapter.
     */
    private int scrollState = -1;
    protected boolean isSelfProfile = false;
    private final AccountListener accountListener = new AccountListener() {
        @Override
        public void onAccountChanged(boolean isLogin, int type, AccountUser user) {
            // Logouts are ignored. A login reloads only when the fragment is the main-page tab and
            // attached, and the list then switches to the logged-in user's id.
            if (isLogin) {
                if (isMainPageTab && isAdded()) {
                    if (SpipeData.getInstance().isLogin()) {
                        long _userId = SpipeData.getInstance().getUserId();
                        userId = String.valueOf(_userId);
                        // The spinner is shown before isListAtTop scrolls up, marks refresh type 2
                        // and starts a replacing load.
                        refreshLayout.setRefreshing(true);
                        isListAtTop();
                    } else {
                        // Reached when the callback reports a login but SpipeData does not; the
                        // list is emptied instead of reloaded.
                        clearFeed();
                    }
                }
            }
        }
    };
    /**
     * Kept as one instance so that onUgcExitEvent can cancel a pending post before posting it
     * again.
     */
    private final Runnable refreshRunnable = this::isListAtTop;
    boolean isMainPageTab = false;
    private SubscribeListener subscribeListener = new SubscribeListener() {
        @Override
        public void onEntityChanged(long entityId, boolean subscribedStatus) {
            // The subscribe manager can call back before the adapter exists or after the fragment
            // is detached.
            if (!isAdded() || adapter == null) {
                return;
            }
            // Every item whose subscribe entity matches entityId is updated, and each one sets the
            // state on both the SubscribeItem and the article info as 1 or 0.
            for (ArticleItem item : adapter.getItems()) {
                if (item != null && item.getArticleInfo() != null) {
                    SubscribeItem si = item.getArticleInfo().getSubscribeItem();
                    if (si != null) {
                        if (si.getId() == entityId) {
                            si.setStatus(subscribedStatus ? 1 : 0);
                            item.getArticleInfo().setSubscribeStatus(subscribedStatus ? 1 : 0);
                        }
                    }
                }
            }
        }
    };
    /**
     * Raw Observer, so onChanged casts the value itself before applying it.
     */
    private final Observer<ProfileInfoModel> profileObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            ProfileInfoModel uiState = (ProfileInfoModel) o;
            applyProfileState(uiState);
        }

        public void applyProfileState(ProfileInfoModel uiState) {
            // Forwards only once the view has been inflated (stub found) and there is a state; the
            // outer method checks both again.
            if (blockedTipsViewStub != null && uiState != null) {
                NativeProfilePostsFragment.this.applyProfileState(uiState);
            }
        }
    };

    /**
     * Scrolls to the top, marks refresh type 2 and sets pendingRefresh, so the onItemClick that
     * follows clears the list and reloads from page 1.
     */
    @Override
    public void isListAtTop() {
        recyclerView.scrollToPosition(0);
        requestRefresh(2);
        pendingRefresh = true;
        onItemClick();
    }

    @Override
    public void clearFeed() {
        // Skips the redraw when there is nothing to clear.
        if (articleItems == null || articleItems.isEmpty()) {
            return;
        }
        articleItems.clear();
        refreshAllItems();
    }

    /**
     * Blocking or being blocked replaces the list and the empty view with the tips view and turns
     * pull-to-refresh off. The restore branch runs only if the tips view was inflated earlier,
     * meaning it was shown before.
     */
    void applyProfileState(ProfileInfoModel uiState) {
        if (blockedTipsViewStub == null || uiState == null) {
            return;
        }
        boolean isBlocking = uiState.isBlockingProfile();
        boolean isBlocked = uiState.isBlockedByProfile();
        if (isBlocking || isBlocked) {
            if (blockedTipsView == null) {
                // A ViewStub can be inflated only once, so the inflated view is cached and reused
                // on later state changes.
                blockedTipsView = (BlockedTipsView) blockedTipsViewStub.inflate();
            }
            // A tap on the tips view calls notifyBlockAction(false).
            blockedTipsView.bind(v -> onBlockTipsClick(v), uiState);
            ViewUtils.setVisibility(blockedTipsView, View.VISIBLE);
            ViewUtils.setVisibility(recyclerView, View.GONE);
            ViewUtils.setVisibility(emptyView, View.GONE);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
        } else if (blockedTipsView != null) {
            ViewUtils.setVisibility(recyclerView, View.VISIBLE);
            ViewUtils.setVisibility(blockedTipsView, View.GONE);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
            // Chooses between the empty state and the list state from articleItems, because the
            // empty view was hidden while the block tips were showing.
            initViews();
        }
    }

    private void onBlockTipsClick(View v) {
        notifyBlockAction(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBockUserActionEvent(BlockUserActionEvent backUserActionEvent) {
        if (backUserActionEvent == null || !isAdded() || profileHolder == null) {
            return;
        }
        ProfileInfoModel uiState = (ProfileInfoModel) profileHolder.getProfileLiveData().getValue();
        if (uiState == null) {
            return;
        }
        if (backUserActionEvent.getUserId() == uiState.getUserId()) {
            notifyBlockAction(backUserActionEvent.shouldShow());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBockUserResultEvent(BlockUserResultEvent blockUserResultEvent) {
        if (blockUserResultEvent == null) {
            return;
        }
        if (profileHolder == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (!blockUserResultEvent.isSuccess()) {
            return;
        }
        ProfileInfoModel uiState = (ProfileInfoModel) profileHolder.getProfileLiveData().getValue();
        if (uiState == null) {
            return;
        }
        boolean blocked = blockUserResultEvent.isBlocked();
        if (uiState.getUserId() == blockUserResultEvent.getUserId()) {
            uiState.setIsBlockingProfile(blocked);
            profileHolder.updateProfile(uiState);
            if (!blocked) {
                if (articleItems != null) {
                    if (articleItems.isEmpty()) {
                        if (recyclerView != null) {
                            recyclerView.postDelayed(this::onItemClick, 50);
                        }
                    }
                }
            }
        }
        // Runs for every successful result, including ones about other users, so the subscribe
        // manager's block state stays in step.
        SubscribeService subService = ServiceLocator.getService(SubscribeService.class);
        if (subService != null) {
            subService.getSubscribeManager().updateBlockState(blockUserResultEvent.getUserId(), blocked, true);
        }
    }

    /**
     * Needs an activity and a current profile state, and passes that profile's name and user id to
     * the block handler.
     */
    private void notifyBlockAction(boolean show) {
        if (getActivity() == null) {
            return;
        }
        if (profileHolder == null) {
            return;
        }
        ProfileInfoModel uiState = (ProfileInfoModel) profileHolder.getProfileLiveData().getValue();
        if (uiState == null) {
            return;
        }
        blockHandler.onBlockAction(show, uiState.getName(), uiState.getUserId());
    }

    @Override
    protected boolean isNotSpecialPage() {
        FeatureGate _featureGate = ServiceLocator.getService(FeatureGate.class);
        return MainTabHelper.INSTANCE.isMainActivity(getActivity())
                && (_featureGate != null && _featureGate.isUgcEnabled());
    }

    @Override
    protected boolean isCategoryVisible(String categoryId) {
        FeatureGate _featureGate = ServiceLocator.getService(FeatureGate.class);
        return MainTabHelper.INSTANCE.isMainActivity(getActivity())
                && (_featureGate != null && (_featureGate.isUgcEnabled() || _featureGate.isUgcEntryVisible()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity it returns right after super, leaving userId, the event params and
        // the listeners unset.
        if (activity == null) {
            return;
        }
        isMainPageTab = TopBuzzRouter.INSTANCE.getMainPageHelper().isMainActivity(getActivity());
        Bundle argument = getArguments();
        if (argument != null) {
            userId = argument.getString("category_parameter", "");
            categoryConfigMark = argument.getString("category_config_mark", "");
            isSelfProfile = argument.getBoolean("is_self", false);
        }
        isSelfProfile = isMainPageTab || isSelfProfile;
        eventParams.put("category_name", getCategoryItem().category);
        eventParams.put("article_come_from", "home_page_list");
        eventParams.put("topic_click_position", "homepage_hashtag");
        eventParams.put("action_position", "channel");
        eventParams.put("View", "click_home_page_list");
        eventParams.put("View Channel", getCategoryItem().getName());
        // Removing before adding keeps a single account registration if onCreate runs again on the
        // same instance.
        SpipeData.getInstance().removeAccountListener(this.accountListener);
        SpipeData.getInstance().addAccountListener(this.accountListener);
        ServiceLocator.getService(SubscribeService.class).getSubscribeManager().addListener(subscribeListener);
    }

    @Override
    protected void onLoadingDone(boolean success) {
        super.onLoadingDone(success);
    }

    @Override
    protected void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Removing and then adding again keeps one subscribe registration across repeated view
        // creation; onDestroyView removes it.
        ServiceLocator.getService(SubscribeService.class).getSubscribeManager().removeListener(subscribeListener);
        ServiceLocator.getService(SubscribeService.class).getSubscribeManager().addListener(subscribeListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (pageMonitor != null) {
            pageMonitor.onViewCreated();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.native_posts_fragment;
    }

    /**
     * refreshLayout must already have been created by super.onCreateView, since the pull-down
     * listener is attached here and runs isListAtTop.
     */
    protected void initViews(View root) {
        rootView = root;
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        blockedTipsViewStub = (ViewStub) root.findViewById(R.id.blocked_tips_view_stub);
        refreshLayout.setOnRefreshListener(() -> isListAtTop());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            feedTag = arguments.getString("tag");
            detailSource = arguments.getString("detail_source");
        }
        if (StringUtils.isEmpty(feedTag)) {
            feedTag = "news";
        }
        // Cleared so that the first onResume is not blocked by a load that is marked as in flight.
        needsReload = false;
        lastSessionFlag = appSession.getSessionFlag();
        if (isSelfProfile) {
            showTipMessage("click_my_posts", false);
            eventParams.put("comment_click_by", "click_own_homepage");
        } else {
            showTipMessage("click_home_page_list", false);
            eventParams.put("comment_click_by", "click_other_homepage");
        }
        // Self or other profile also selects the tip key and the comment_click_by value above.
        adapter.setSelfProfile(isSelfProfile);
    }

    @Override
    public boolean hasMore() {
        return MainTabHelper.INSTANCE.isMainActivity(getActivity()) &&
                MainTabHelper.INSTANCE.getCurrentTabIndex(getActivity()) == 3;
    }

    /**
     * Tells onResume whether an automatic refresh may run. No holder, or a null state, gives true.
     * Otherwise it gives true only if the user is logged in or this is not the main tab, neither
     * block flag is set and the privacy status is not 0. Example: logged in, not blocked, privacy
     * 0 gives false.
     */
    private boolean getContainerView() {
        boolean result = true;
        if (profileHolder != null) {
            ProfileInfoModel uiState = (ProfileInfoModel) profileHolder.getProfileLiveData().getValue();
            if (uiState != null) {
                if (SpipeData.getInstance().isLogin() || !isMainPageTab) {
                    if (!uiState.isBlockingProfile() && !uiState.isBlockedByProfile()) {
                        if (uiState.getPrivacyStatus() == 0) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        long profileId = appCore.getRefreshVersion();
        if (clickState != 1 && !needsReload
                && ((profileId != lastRefreshKey) || (lastSessionFlag != appSession.getSessionFlag())) && getContainerView()) {
            lastRefreshKey = profileId;
            needRefresh = true;
            lastSessionFlag = appSession.getSessionFlag();
            requestRefresh(2);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClick();
                }
            }, 50);
        }
        // These resets start a new stay period and forget the last opened item, so the next pause
        // measures only this visit.
        resumeTime = System.currentTimeMillis();
        clickState = 0;
        currentItem2 = null;
        clickedGroupId = 0;
        scheduleListRefresh();
        if (pageMonitor != null) {
            pageMonitor.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportStayTime();
        adapter.setScrollState(1);
        ServiceLocator.getService(VideoService.class).getPlayerManager().stopPlayback(true);
    }

    @Override
    public void onDestroyView() {
        // EventBus and the subscribe listener are released before super tears the view down.
        EventBus.getDefault().unregister(this);
        ServiceLocator.getService(SubscribeService.class).getSubscribeManager().removeListener(subscribeListener);
        super.onDestroyView();
    }


    /**
     * Stay time is sent in seconds. Example: resumed at 10000 ms and paused at 12500 ms gives 2.5.
     * A negative span is clamped to 0.
     */
    private void reportStayTime() {
        if (resumeTime > 0) {
            long stayTime = System.currentTimeMillis() - resumeTime;
            if (stayTime < 0) {
                stayTime = 0;
            }
            StayTimeEvent event = new StayTimeEvent();
            event.combineEvent(reportVideoExit(), reportFollowResult(true));
            event.mStayTime = (stayTime) / 1000.0;
            EventTracker.onEvent(BaseApplication.getInstance(), event);
            EventTracker.onEvent(BaseApplication.getInstance(), event.toV3(eventParams));
        }
        // Reset to 0 so that a hide followed by a pause does not report the same period twice.
        resumeTime = 0;
    }

    @Override
    protected void bindItem(int position, ArticleItem item, View view,
                            boolean isInteractive, Bundle bundle) {
        if (articleItems.isEmpty()) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        final int _position = position;
        final ArticleItem _item = item;
        final View _view = view;
        final boolean _isInteractive = isInteractive;
        final Bundle _bundle = bundle;

        {
            dataManager.clickPosition = position;
            dataManager.items = articleItems;
            appCore.saveListData(dataManager, getChannelType(), getCategoryItem().category);

            // clickState is set before the bounds check, so an out-of-range position still
            // suppresses the next onResume refresh.
            clickState = 1;
            // Looks the item up again by position, giving null when out of range so that the
            // method returns.
            currentItem2 = (_position >= 0 && _position < articleItems.size()) ? articleItems.get(_position) : null;
            Article currentArticle = currentItem2 == null ? null : currentItem2.article;
            if (currentArticle == null) {
                return;
            }
            clickedGroupId = currentArticle.mGroupId;
            final int articleStatus = _item.article.articleStatus;
            final String articleStatusText = _item.article.articleStatusText;
            if (ServiceLocator.getService(FeatureGate.class).isUgcEnabled() &&
                    ( // 正在审核中的文章
                            (articleStatus == 1) ||
                                    (articleStatus == 2) ||
                                    (articleStatus == 102))
            ) {
                String tipText = activity.getString(R.string.ugc_article_is_reviewing);
                ToastUtils.show(tipText, 0);
                return;
            }
            EventParamHelper eventParamHelper = new EventParamHelper(eventParams, NativeProfilePostsFragment.class.getName());
            if (_item.article != null) {
                eventParamHelper.put("log_pb", _item.article.mLogPb);
                eventParamHelper.put("view_tab", "mine");
            }
            androidx.core.app.ActivityOptionsCompat options = makeTransitionOptions(_item, _view);
            // The detail is opened with request code 110, the channel type, the tracking params
            // built above and the transition options.
            DetailOpener.INSTANCE.openDetail(this, 110, _item, getChannelType(), eventParamHelper,
                    _isInteractive, _bundle, options);
        }

    }

    @Override
    protected void onItemClick() {
        boolean firstLoading = false;
        // An empty list or a pending refresh forces a replacing load.
        if (articleItems.isEmpty() || pendingRefresh) {
            needRefresh = true;
            if (firstLoad) {
                firstLoading = true;
                firstLoad = false;
            }
        }

        // A pending refresh also restarts paging, so the incremented pageIndex below becomes 1.
        if (pendingRefresh) {
            pageIndex = 0;
            articleItems.clear();
        }

        // Cache use is allowed when offline, or when appending with no more pages. Example:
        // online, not refreshing, moreAvailable true gives false, so a network request is made.
        boolean cacheListEnabled = !NetworkUtils.isNetworkAvailable(context) || (!needRefresh && !dataManager.moreAvailable);
        if (needRefresh || !cacheListEnabled || dataManager.canLoadMore) {

            long time = 0;
            if (!needRefresh) {
                if (!articleItems.isEmpty()) {
                    time = dataManager.lastCursor;
                    ArticleItem item = articleItems.get(articleItems.size() - 1);
                    if (item != null) {
                        item.getCursor();
                    }
                }

                // When appending with no usable cursor, paging is marked finished and no request
                // is sent.
                if (time <= 0) {
                    dataManager.moreAvailable = false;
                    dataManager.canLoadMore = false;
                    return;
                }
            }

            ++pageIndex;
            // Marks a request in flight. Scroll load-more, onPinChanged and the onResume refresh
            // wait until onFeedResult clears it.
            needsReload = true;
            onListRefresh();
            // The footer shows loading only while appending to a non-empty list.
            if (articleItems.isEmpty() || needRefresh) {
                if (footerHolder != null) {
                    footerHolder.hide();
                }
            } else {
                if (footerHolder != null) {
                    footerHolder.showLoading();
                }
            }

            if (needRefresh) {
                refreshLayout.setRefreshing(true);
            }

            // Logs the refresh for the current refresh type before the request starts.
            updateAfterRemoval();

            // The cursor time is 0 for a replacing load and dataManager.lastCursor when appending.
            final FeedQuery feedRequest = new FeedQuery(getChannelType(), pageIndex, getCategoryItem().category, categoryConfigMark, cacheListEnabled, 0, time, 20, firstLoading, false, null, null, null, userId, "Subscribe");
            showPlaceholderLoading(feedRequest);
            new FeedQueryThread(context, loadListener, feedRequest).start();
        } else {
            // 否则当前是完成状态
            refreshLayout.setRefreshing(false);
        }
    }

    private void updateAfterRemoval() {
        // Maps refresh type 2 to Auto, 5 to Pull Down and 6 to Load More. Any other type logs
        // nothing and leaves the refresh type unchanged.
        String mRefreshBy = null;
        if (getRefreshType() == 2) {
            mRefreshBy = "Auto";
        } else if (getRefreshType() == 5) {
            mRefreshBy = "Pull Down";
        } else if (getRefreshType() == 6) {
            mRefreshBy = "Load More";
        }
        if (!StringUtils.isEmpty(mRefreshBy)) {
            StatisticEvent event;
            if (getRefreshType() == 6) {
                event = new LoadMoreEvent();
                event.combineEvent(getStatistics());
            } else {
                event = new StreamRefreshEvent();
                event.combineEvent(getStatistics());
                ((StreamRefreshEvent) event).mStreamRefreshBy = mRefreshBy;
            }
            EventTracker.onEvent(getActivity(), event);
            // Each event is sent in both formats, and a v3 "loadmore" refresh also sends a count
            // event.
            RefreshV3Event v3Event = (RefreshV3Event) event.toV3(eventParams);
            EventTracker.onEvent(getActivity(), v3Event);
            if ("loadmore".equals(v3Event.mRefreshType)) {
                EventTracker.onEvent(getActivity(), new LoadMoreCountEvent());
            }
            // Resets the refresh type to 0 once the request has been logged.
            requestRefresh(0);
        }
    }

    @Override
    public void onFeedResult(boolean success, FeedQuery f2) {
        boolean requestReloadWhenActive = false;
        // pendingRefresh and the placeholder are updated before the view check, so they settle
        // even when the view is gone.
        pendingRefresh = false;
        showPlaceholderResult(f2);
        if (!isViewValid()) {
            return;
        }
        // Results from an older request (pageIndex no longer current) are dropped.
        if (f2 == null || f2.pageIndex != pageIndex) {
            return;
        }

        if (footerHolder != null) {
            footerHolder.hide();
        }
        needsReload = false;

        // On failure an error tip is shown and a running refresh is stopped. The list itself is
        // kept.
        if (!success) {
            showMessageTip(getString(ContentTypeParser.getErrorMessage(f2.errorCode)));
            if (needRefresh) {
                stopRefreshing();
                needRefresh = false;
            }
            refreshAllItems();
            return;
        }

        final List<ArticleItem> list = f2.items;

        List<ArticleItem> itemList = null;
        if (needRefresh) {
            // A replacing load resets the cursor and empties the list, so filtering against it
            // keeps the page's own items.
            dataManager.lastCursor = 0;
            articleItems.clear();

            itemList = ArticleStyleUtils.filterDuplicates(articleItems, list);

            needRefresh = false;
            // Only network results update moreAvailable, because local results say nothing about
            // the server's next page.
            if (!f2.fromLocal) {
                dataManager.moreAvailable = f2.hasNext;
            }
            if (itemList.isEmpty()) {
                dataManager.canLoadMore = false;
            }

            // A follow-up reload is only honoured for local results, and then only when the
            // query both asked for and allowed it.
            requestReloadWhenActive = f2.fromLocal && f2.reloadRequested && f2.reloadAllowed;

            feedHelper = f2.helperData;
            stopRefreshing();
        } else {
            if (!f2.fromLocal) {
                dataManager.moreAvailable = f2.hasNext;
            }

            // Appended items are filtered against the current list. An empty network page leaves
            // canLoadMore as it was, while an empty local page turns it off.
            itemList = ArticleStyleUtils.filterDuplicates(articleItems, list);
            if (itemList.isEmpty()) {
                if (f2.fromLocal) {
                    dataManager.canLoadMore = false;
                }
            } else {
                dataManager.canLoadMore = true;
            }
        }

        if (!itemList.isEmpty()) {
            articleItems.addAll(itemList);
        }

        // Keeps the smallest positive cursor seen. Example: lastCursor 0 and minCursor 500 gives
        // 500; a later minCursor 300 gives 300. minCursor 0 with lastCursor 300 gives 299, floored
        // at 0.
        if (f2.minCursor > 0
                && (dataManager.lastCursor <= 0
                || dataManager.lastCursor > f2.minCursor)) {
            dataManager.lastCursor = f2.minCursor;
        } else {
            dataManager.lastCursor = Math.max(0, dataManager.lastCursor - 1);
        }

        refreshAllItems();

        // The feed-show event is sent once after the first non-empty load; onHiddenChanged sends
        // it again when the fragment is shown.
        if (!articleItems.isEmpty() && visibleEvent == null) {
            reportVisibleEvent();
        }

        // The requested follow-up reload replaces the list from the network, and only runs if a
        // connection is available.
        if (requestReloadWhenActive && NetworkUtils.isNetworkAvailable(context)) {
            needRefresh = true;
            onItemClick();
        }
    }

    @Override
    protected void addFooter() {
        if (adapter != null) {
            adapter.setLoadMorePlaceholder(R.layout.feed_load_more_placeholder_layout, this);
        }
    }

    @Override
    public void onPlaceholderAttached(View view) {
        if (view instanceof DetailPlaceHolderView) {
            placeholderView = (DetailPlaceHolderView) view;
            // Retry is turned off and the view starts hidden; showPlaceholderLoading and
            // showPlaceholderResult drive it from then on.
            placeholderView.setEnableRetry(false);
            ViewUtils.setVisibility(placeholderView, View.GONE);
        }
    }

    protected void showPlaceholderLoading(FeedQuery feedRequest) {
        if (placeholderView != null) {
            placeholderView.showLoading();
        }
    }

    /**
     * After any result, when the response has no next page, the placeholder shows the response's
     * no-more tip.
     */
    protected void showPlaceholderResult(FeedQuery response) {
        if (placeholderView != null) {
            placeholderView.finishLoading(true, null);
            if (response != null) {
                if (!response.hasNext) {
                    placeholderView.showFooterTip(false, response.noMoreTip);
                }
            }
        }
    }

    @Override
    public StatisticParams getStatistics() {
        if (statistics == null) {
            CategoryParams event = new CategoryParams();
            event.combineEvent(reportVideoExit(), reportFollowResult(true));
            statistics = event;
        }
        return statistics;
    }


    /**
     * Parses detailSource as JSON into a SourceParam on first use, then returns the cached object.
     */
    public StatisticParams reportVideoExit() {
        if (sourceParam == null) {
            SourceParam _sourceParam = new SourceParam();
            _sourceParam.combineJsonObject(detailSource);
            sourceParam = _sourceParam;
        }
        return sourceParam;
    }

    /**
     * true returns the cached PageEnterEvent and false the cached SourceParam; each one is built
     * on first request with the same view and tab values.
     */
    public StatisticParams reportFollowResult(boolean isEnter) {
        if (isEnter) {
            if (pageEnterEvent == null) {
                PageEnterEvent _pageEnterEvent = new PageEnterEvent();
                _pageEnterEvent.mView = "click_home_page_list";
                _pageEnterEvent.mViewTab = "mine";
                pageEnterEvent = _pageEnterEvent;
            }
            return pageEnterEvent;
        } else {
            if (followSourceParam == null) {
                SourceParam _follow_result = new SourceParam();
                _follow_result.mSource = "click_home_page_list";
                _follow_result.mSourceTab = "mine";
                followSourceParam = _follow_result;
            }
            return followSourceParam;
        }
    }

    @Override
    protected void initViews() {
        if (articleItems.isEmpty()) {
            onListEmpty();
        } else {
            onListRefresh();
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only changes are forwarded to the adapter.
        if (scrollState != newState) {
            scrollState = newState;
            adapter.setScrollState(scrollState);
        }

        // When scrolling stops, a next page is requested if more is available and the last visible
        // row is within one of the end. Example: 20 items, first visible 12, last 18 gives 12 + 7
        // + 1 = 20, so it loads; a last visible of 16 gives 18 and does not.
        if (newState == 0) {
            if (needsReload) {
                return;
            }
            if (articleItems.isEmpty()) {
                return;
            }
            int lastItem = layoutManager.getItemCount();
            int firstVisibleItem = FeedLayoutUtils.findFirstVisiblePosition(layoutManager);
            int visibleItemCount = FeedLayoutUtils.findLastVisiblePosition(layoutManager) - firstVisibleItem + 1;
            if (dataManager.moreAvailable && lastItem > 1 && lastItem <= firstVisibleItem + visibleItemCount + 1) {
                requestRefresh(6);
                onItemClick();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    protected CategoryItem getCategoryItem() {
        if (categoryItem == null) {
            categoryItem = new CategoryItem("486", getString(R.string.bottom_tab_me_title));
        }
        return categoryItem;
    }

    @Override
    public void reportArticleOpen() {
        if (this.recyclerView == null) {
            return;
        }
        if (articleItems == null || articleItems.isEmpty()) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    private boolean cancelLoadSubscription() {
        // True when the current profile state says either side has blocked the other.
        boolean cancelLoad = false;
        if (profileHolder != null && profileHolder.getProfileLiveData().getValue() != null) {
            ProfileInfoModel data = (ProfileInfoModel) profileHolder.getProfileLiveData().getValue();
            if (data != null) {
                cancelLoad = (data.isBlockingProfile() || data.isBlockedByProfile());
            }
        }
        return cancelLoad;
    }

    @Override
    public void updateRefreshEnabled(int state) {
        if (refreshLayout == null) {
            return;
        }
        if (cancelLoadSubscription()) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            return;
        }
        switch (state) {
            case 0:
                refreshLayout.setEnabled(true);
                break;
            default:
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
                break;
        }
    }

    @Override
    protected void onListEmpty() {
        final boolean show_empty = adapter.getDataCount() <= 0;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            emptyView.setText(R.string.the_network_connection_was_lost);
        } else {
            emptyView.setText(R.string.profile_empty_posts);
        }
        ViewUtils.setVisible(emptyView, show_empty);
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected void onListRefresh() {
        ViewUtils.setVisibility(emptyView, View.GONE);
    }

    @Override
    protected int getChannelType() {
        return 10;
    }

    @Override
    protected int getListType() {
        return getChannelType();
    }

    /** The first page loads when the page resumes (onResume). */
    @Override
    protected void initData() {
    }

    /** The footer asks for the next page. */
    @Override
    protected void loadMore() {
        onItemClick();
    }

    @Override
    public ArrayList<ArticleItem> getItems() {
        return null;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void showTipInternal(int refreshType, String hintMessage, int newCount, boolean hintMessageStays, long noHintMessageTime, boolean tryPlay, int toastStyle) {
    }

    @Override
    public void onArticleMenuClick(ArticleItem item, View view) {
    }

    @Override
    public void onListStateChanged(int state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUgcExitEvent(UgcDraft draft) {
        // With UGC enabled nothing happens. Otherwise a VIDEO_LINK draft schedules one reload 500
        // ms later, and a repeat within that window restarts the wait.
        FeatureGate _featureGate = ServiceLocator.getService(FeatureGate.class);
        if (_featureGate.isUgcEnabled()) {
            return;
        }
        if (draft.getUgcType() == UgcType.VIDEO_LINK) {
            recyclerView.removeCallbacks(refreshRunnable);
            recyclerView.postDelayed(refreshRunnable, 500);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentClickEvent(CommentClickEvent event) {
        super.onCommentClickEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentCloseEvent(VideoCommentCloseEvent event) {
        super.onVideoCommentCloseEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionPostMedia(OpinionPostMediaEvent opinionPostMedia) {
        onItemClick();
    }

    /** The signed-in user pinned or unpinned a post: their list loads again with its pin state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPinChanged(CellIdHolder userIdHolder) {
        // Skipped while a request is in flight. The holder's contents are not read.
        if (isSelfProfile && isAdded() && !needsReload) {
            needRefresh = true;
            requestRefresh(2);
            onItemClick();
        }
    }

    /**
     * 按下back键后的处理
     *
     * @return 返回true 表示已经处理
     */
    @Override
    public boolean handleBackPress() {
        // When the player does not consume back in the main tab, scrollToTop pauses or releases
        // the video, but false is still returned so that back handling continues.
        boolean videoHandle = (videoPlayer != null) && videoPlayer.onBackPressed();
        if (!videoHandle) {
            if (isMainPageTab) {
                scrollToTop();
            }
        }
        return videoHandle;
    }

    /**
     * Does not scroll. An unreleased player is released if the activity is finishing and paused
     * otherwise.
     */
    private void scrollToTop() {
        Activity activity = getActivity();
        if ((activity != null) && (videoPlayer != null)) {
            if (!videoPlayer.isReleased()) {
                if (activity.isFinishing()) {
                    videoPlayer.release(true);
                } else {
                    videoPlayer.pause(getActivity());
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            reportStayTime();
            scrollToTop();
        } else {
            reportVisibleEvent();
            resumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Reuses a single event object and merges the cached statistics into it again before each
     * send.
     */
    private void reportVisibleEvent() {
        if (visibleEvent == null) {
            visibleEvent = new FeedShowEvent();
        }
        visibleEvent.combineEvent(getStatistics());
        EventTracker.onEvent(getActivity(), visibleEvent);
        EventTracker.onEvent(BaseApplication.getInstance(), visibleEvent.toV3(eventParams));
    }

    @Override
    public void bindProfile(ProfileDataHolder profile, BlockHandler mBlockHandler) {
        if (profile != null) {
            profile.getProfileLiveData().observe(this, profileObserver);
        }
        profileHolder = profile;
        blockHandler = mBlockHandler;
    }

    @Override
    public void onDestroy() {
        // Removes the account listener added in onCreate.
        super.onDestroy();
        if (accountListener != null) {
            SpipeData.getInstance().removeAccountListener(accountListener);
        }
    }

}
