package com.ss.android.application.article.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppStateObserver;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.opinions.manager.OpinionManager;
import com.ss.android.application.article.action.ArticleActionCallback;
import com.ss.android.application.article.ad.view.compound.controller.CompoundAdController;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleCache;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.dislike.callback.DislikeAction;
import com.ss.android.application.article.dislike.callback.DislikeCallback;
import com.ss.android.application.article.feed.config.FeedConfigHelper;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.state.FeedState;
import com.ss.android.application.article.feed.state.FeedStateCallback;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.video.AutoPlayManager;
import com.ss.android.application.article.video.VideoAutoPlayHelper;
import com.ss.android.application.article.video.VideoServiceBinder;
import com.ss.android.application.article.video.api.VideoContext;
import com.ss.android.application.article.video.api.VideoExitReporter;
import com.ss.android.application.article.video.api.VideoHelper;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.callback.AccountService;
import com.ss.android.application.callback.AccountServiceProvider;
import com.ss.android.application.callback.ActivityResultCallback;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.application.callback.EventTrackerProvider;
import com.ss.android.application.callback.MessageFormatter;
import com.ss.android.application.callback.PageStats;
import com.ss.android.application.callback.PageStatsProvider;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.application.ugc.UgcUploadViewModel;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.bean.UgcEventExtras;
import com.ss.android.article.ugc.upload.UgcPublishResp;
import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo;
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.event.DislikeEvents;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.topbuzz.card.action.listener.CardActionListener;
import com.ss.android.topbuzz.card.feed.delegate.CardDelegate;
import com.ss.android.topbuzz.card.feed.delegate.CardDelegateProvider;
import com.ss.android.uilib.base.page.PageHelper;
import com.ss.android.uilib.feed.FeedLayoutUtils;
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom;
import com.ss.android.uilib.feed.footer.FeedFooter;
import com.ss.android.uilib.feed.notifyview.NotifyController;
import com.ss.android.uilib.feed.notifyview.NotifyView;
import com.ss.android.uilib.recyclerview.LinearLayoutManagerWrapper;
import com.ss.android.uilib.recyclerview.RecyclableViewHolder;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;
import java.util.ArrayList;
import java.util.List;

// Base fragment for article feeds: list set-up, lifecycle handling and the dislike, video and upload callbacks.
public abstract class ArticleFeedFragment extends AbsFragment
        implements AppCore.DataListener, AppCore.StateListener, AppStateObserver,
        FeedListContext,
        FeedStateCallback,
        AutoPlayManager.Callback,
        VideoContext,
        CommentProvider,
        MessageHandler.MessageCallback,
        CardActionListener {

    public class ArticleFeedHolder extends FeedFooter {
        public ArticleFeedHolder(View v) {
            super(v);
        }

        /**
         * Attaching an article to the footer is forwarded to the fragment's onItemClick. Detaching
         * has no effect.
         */
        @Override
        protected void onAttachArticle() {
            ArticleFeedFragment.this.onItemClick();
        }

        @Override
        protected void onDetachArticle() {
        }
    }

    protected AppCore appCore;
    protected Context context;
    protected WindowManager windowManager;
    protected ShareTracker shareTracker;
    protected ArticleShareHelper shareHelper;
    protected SpipeData spipeData;
    protected EventTracker eventTracker;
    protected ArticleFeedHolder articleHolder;
    protected NotifyView notifyView;
    protected NotifyController notifyController;
    protected FeedHelper feedHelper;
    protected PageStats pageStats;
    protected AccountService accountService;
    protected boolean isLocked;
    protected long lastRefreshTime;
    protected long firstShownTime;
    protected long endTime;
    protected long startTime;
    protected VideoAutoPlayHelper playHelper;
    protected List<ArticleItem> pendingArticles;
    protected View rootView;
    private ProgressDialog progressDialog;
    protected CardDelegate adapterDelegate;
    DialogFragment dialogFragment;
    protected CompoundAdController adCompoundView;
    protected VideoHelper mVideoHelper;
    private int lastPosition;
    private ArticleCache articleCache;
    private StatisticParams statisticParams;
    private rx.c_2 loadSubscription;
    private boolean loadPending;
    protected volatile String categoryCode;
    protected PageHelper basePage;
    protected ArticleListAdapter adapter;
    protected boolean hasPendingRefresh;
    protected boolean initialized;
    protected SwipeRefreshLayoutCustom refreshLayout;
    protected ArticleRecycleView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    public ArticleItem currentItem = null;
    protected ArticleItem detailArticle = null;
    protected long lastClickTime = 0L;
    protected final List<ArticleItem> articleItems = new ArrayList<>();
    protected final FeedDataManager dataManager = new FeedDataManager();
    protected boolean needsReload = false;
    protected boolean isAttached = false;
    protected boolean hasPendingUpdate = false;
    /**
     * Messages are handled on the main thread and delivered to this fragment's handleMessage
     * callback.
     */
    protected MessageHandler uiHandler = new MessageHandler(Looper.getMainLooper(), this);
    protected int headerOffset = 0;
    protected boolean hasPendingLoad = false;
    protected boolean hasPendingUpdate2 = false;
    protected boolean isLoadingFirstPage = false;
    protected FeedState feedState = new FeedState();
    protected OpinionManager adListener = null;
    FeedConfigHelper configChangeHandler = new FeedConfigHelper();
    protected int mVideoPosition = -1;
    protected boolean autoPlayEnabled = true;
    protected boolean isFeedEnabled = isDisplayEmpty();
    public VideoPlayer videoPlayer = null;
    private ArrayList<Long> pendingGroupIds = new ArrayList<>();
    private ArrayList<Long> reportedGroupIds = new ArrayList<>();
    private final Observer<UgcUploadTask> uploadTaskObserver;
    protected RecyclerView.OnScrollListener scrollListener;
    protected ServiceConnection downloadConnection;
    protected DislikeCallback dislikeCallback;
    ArticleActionCallback articleActionCallback;
    protected final Runnable hideTipRunnable;
    ActivityResultCallback resultCallback;
    private int itemIndex;

    public ArticleFeedFragment() {
        // The observer is created once per fragment, so removeObserver can find it again.
        uploadTaskObserver = task -> handleUploadTask(task);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ArticleFeedFragment.this.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ArticleFeedFragment.this.onScrolled(recyclerView, dx, dy);
            }
        };
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The service only adopts an article when one is waiting in currentItem. It clears
                // currentItem before binding so the same item is not handed over twice. If nothing
                // is waiting, mVideoHelper stays as it was.
                Article item = currentItem != null ? currentItem.mArticle : null;
                if (item == null) {
                    return;
                }
                currentItem = null;
                mVideoHelper = ((VideoServiceBinder) service).getService();
                mVideoHelper.bindArticle(item);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        dislikeCallback = new DislikeCallback() {
            @Override
            public void onDislike(StatEvent event, List<? extends StatEvent> list) {
                // The list is created before the currentItem check, so pendingArticles is non-null
                // after any dislike, even one that returns early.
                if (pendingArticles == null) {
                    pendingArticles = new ArrayList<>();
                }
                if (currentItem == null) {
                    return;
                }
                pendingArticles.add(currentItem);
                if (isSubscribed(currentItem.mArticle)) {
                    // A subscription request is sent once for every reason of type 1 in the list.
                    // Two such reasons produce two requests.
                    for (StatEvent reason : list) {
                        if (reason instanceof DislikeEvents.Reason
                                && ((DislikeEvents.Reason) reason).type == 1) {
                            requestSubscribe(currentItem.mArticle, "rt_dislike", false);
                        }
                    }
                }
                onDislikeItems(list, true);
                ToastUtils.show(ServiceLocator.get(MessageFormatter.class)
                        .format(context.getString(R.string.dislike_dlg_desc_hide)), 0);
            }

            @Override
            public void onDialogShow(StatEvent event) {
                onDislikeShown();
            }

            @Override
            public void onDialogDismiss(StatEvent event) {
                onDislikeDismissed();
            }

            // A user subscription value of 1 is enough on its own. Otherwise the subscribe manager
            // is asked by the subscribe item's id. A null article or a missing subscribe item
            // gives false.
            private boolean isSubscribed(Article article) {
                boolean subscribed = false;
                if (article != null) {
                    if (article.mUserSubscription == 1) {
                        return true;
                    }
                    if (article.mSubscribeItem != null
                            && ServiceLocator.get(SubscribeService.class).getManager()
                            .isSubscribed(article.mSubscribeItem.getId())) {
                        subscribed = true;
                    }
                }
                return subscribed;
            }
        };
        articleActionCallback = new ArticleActionCallback() {
            @Override
            public void onShowDislike() {
                showDislikeDialog(context, currentItem, true, null);
            }

            @Override
            public void onDislikeSelected(DislikeAction action) {
                // The action is reported even when there is no current item to remove.
                getDislikeService().report(action);
                if (currentItem != null && currentItem.mArticle != null) {
                    if (pendingArticles == null) {
                        pendingArticles = new ArrayList<>();
                    }
                    // Every feed entry whose article shares the current item key is queued, so
                    // repeated copies of one article are all removed together.
                    for (ArticleItem item : articleItems) {
                        if (item.mArticle != null
                                && item.mArticle.getItemKey().equals(currentItem.mArticle.getItemKey())) {
                            pendingArticles.add(item);
                        }
                    }
                    scheduleListRefresh();
                }
            }
        };
        // The tip tag is read when the runnable runs, not when it is posted.
        hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                int tag = getTipTag();
                hideTipNow(tag);
            }
        };
        resultCallback = new ActivityResultCallback() {
            private String tag = "ArticleListFragment";

            @Override
            public void onResult(int resultCode, Intent intent) {
                // Only result code 113 reopens the dislike dialog for the current item. All other
                // codes are ignored.
                if (resultCode == 113) {
                    showDislikeDialog(context, currentItem, true, null);
                }
            }

            @Override
            public void onItemRemoved(Intent intent) {
                // The extra defaults to -1, so an intent without "group_id" matches only an
                // article whose group id is -1.
                if (intent != null && currentItem != null && currentItem.mArticle != null
                        && currentItem.mArticle.mGroupId == intent.getLongExtra("group_id", -1L)) {
                    if (pendingArticles == null) {
                        pendingArticles = new ArrayList<>();
                    }
                    for (ArticleItem item : articleItems) {
                        if (item.mArticle != null
                                && item.mArticle.getItemKey().equals(currentItem.mArticle.getItemKey())) {
                            pendingArticles.add(item);
                        }
                    }
                    scheduleListRefresh();
                }
            }
        };
        itemIndex = 0;
    }

    /**
     * Only FINISHED tasks are handled. A missing response, or a group or item id of zero or less,
     * ends handling without fetching anything.
     */
    private void handleUploadTask(UgcUploadTask task) {
        if (task.getStatus() == UgcUploadStatus.FINISHED) {
            UgcPublishResp resp = task.getResponse();

            if (resp == null) {
                return;
            }

            long groupId = resp.getGroupId();
            long itemId = task.getResponse().getItemId();

            if (groupId <= 0 || itemId <= 0) {
                return;
            }

            UgcEventExtras ugcEventExtras = task.getEventExtras();
            ugcEventExtras.getParams();
            // "180" is used when the extras carry no "category_name".
            String category = ugcEventExtras.getParams().optString("category_name", "180");

            // Edited video or image posts refresh the edited post by its own group and item ids,
            // not by the ids in the response. New posts, other publish types and edits without
            // extra params fall through to fetchRepostFeed with the response ids.
            if (task.getPublishInfo() instanceof UgcVideoPublishInfo) {
                UgcVideoPublishInfo videoPublishInfo = (UgcVideoPublishInfo) task.getPublishInfo();
                if (videoPublishInfo.isFromEdit() && videoPublishInfo.getUgcEditPostExtraParams() != null) {
                    fetchPostFeed(category, videoPublishInfo.getUgcEditPostExtraParams().getPost().getGroupId(),
                            videoPublishInfo.getUgcEditPostExtraParams().getPost().getItemId());
                    return;
                }
            } else if (task.getPublishInfo() instanceof UgcImagesPublishInfo) {
                UgcImagesPublishInfo imagesPublishInfo = (UgcImagesPublishInfo) task.getPublishInfo();
                if (imagesPublishInfo.isFromEdit() && imagesPublishInfo.getUgcEditPostExtraParams() != null) {
                    fetchPostFeed(category, imagesPublishInfo.getUgcEditPostExtraParams().getPost().getGroupId(),
                            imagesPublishInfo.getUgcEditPostExtraParams().getPost().getItemId());
                    return;
                }
            }

            fetchRepostFeed(category, groupId, itemId);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header view becomes the root only when it is detached. A view that already has a
        // parent cannot be attached again, so the layout is inflated instead.
        View view = getHeaderView();
        if (view == null || view.getParent() != null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }

        refreshLayout = (SwipeRefreshLayoutCustom) view.findViewById(R.id.article_list_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setProgressBackgroundColorSchemeColor(
                    getResources().getColor(R.color.C7_test));
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
            refreshLayout.setDistanceToTriggerSync(300);
            refreshLayout.setSize(1);
            refreshLayout.setBackgroundDrawable(null);
        }

        recyclerView = (ArticleRecycleView) view
                .findViewById(R.id.article_list);
        recyclerView.setHasFixedSize(true);
        if (isNestedScrollEnabled()) {
            recyclerView.setNestedScrollEnabled(true);
        }
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // A 1 dp gap is added only for grid layouts. The default linear layout gets no decoration.
        int space = (int) ViewUtils.dpToPx(getContext(), 1);
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager instanceof StaggeredGridLayoutManager) {
            recyclerView.addItemDecoration(new StaggeredSpaceDecoration(space));
        } else if (manager instanceof GridLayoutManager) {
            recyclerView.addItemDecoration(new GridSpaceDecoration(space));
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);
        // With a view cache of 0, views that scroll off go straight to the recycled pool, so the
        // recycler listener sees them at once.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setRecyclerListener(adapter);

        if (refreshLayout != null) {
            refreshLayout.setListContentCallback(new SwipeRefreshLayoutCustom.ListContentCallback() {
                @Override
                public boolean isAtTop() {
                    return isListAtTop();
                }
            });
        }

        notifyController = new NotifyController(view.getContext());

        if (appCore == null) {
            appCore = AppCore.getInstance();
        }

        playHelper = new VideoAutoPlayHelper(this);

        rootView = view;
        eventParamHelper.put("double_click_position", "channel");
        eventParamHelper.put("follow_source", "content_card");
        return view;
    }

    protected void bindNotifyView(View root) {
        notifyView = (NotifyView) root.findViewById(R.id.notify_view);
        if (notifyView == null) {
            return;
        }
        notifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyView == null) {
                    return;
                }
                // The tag is read before the tip is hidden, and the same value is then passed on
                // to onFeedTypeChanged.
                final int tag = getTipTag();
                hideTipNow(tag);
                onFeedTypeChanged(tag);
            }
        });
    }

    /**
     * Pull-to-refresh treats the list as at the top only when the first visible item is laid out
     * and its top edge is exactly 0. A null layout manager gives false.
     */
    private boolean isListAtTop() {
        int pos = FeedLayoutUtils.findFirstVisiblePosition(layoutManager);
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager != null &&
                manager.findViewByPosition(pos) != null &&
                layoutManager.findViewByPosition(pos).getTop() == 0) {
            return true;
        }
        return false;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);
    }

    public void setAdListener(OpinionManager adListener) {
        this.adListener = adListener;
    }

    protected ArticleListAdapter createAdapter() {
        return new ArticleListAdapter(getActivity(), this, rootView, this, getChannelType(), eventParamHelper, adapterDelegate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These flags and both data holders are reset each time the activity is created, so a
        // re-created fragment starts with an empty feed.
        needsReload = false;
        hasPendingRefresh = false;
        isAttached = false;
        hasPendingLoad = false;
        context = getActivity();
        configChangeHandler.init(context);
        // The header offset is taken from the section height dimension.
        headerOffset = context.getResources().getDimensionPixelSize(R.dimen.section_height);
        if (appCore == null) {
            appCore = AppCore.getInstance();
        }
        articleItems.clear();
        dataManager.clear();

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        spipeData = SpipeData.getInstance();
        // This fragment is registered as both a data listener and a state listener.
        appCore.addListener((AppCore.DataListener) this);
        appCore.addListener((AppCore.StateListener) this);
        accountService = ServiceLocator.get(AccountServiceProvider.class).get();
        pageStats = ServiceLocator.get(PageStatsProvider.class).get();
        pageStats.setScene(2);
        // The card delegate must be fetched before createAdapter, which passes it to the adapter.
        adapterDelegate = ServiceLocator.get(CardDelegateProvider.class).get();
        adapter = createAdapter();
        adapter.setCategoryItem(getCategoryItem());
        configureAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setRecyclerListener(adapter);
        recyclerView.setAdapter(adapter);
        // Change animations are turned off after the adapter is attached. The DefaultItemAnimator
        // set in onCreateView is a SimpleItemAnimator, so the cast holds.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        onRetry();
        addFooter();
        FragmentActivity activity = getActivity();
        if (activity != null && isNotSpecialPage()) {
            LiveData<UgcUploadTask> taskLiveData = ViewModelProviders.of(activity)
                    .get(UgcUploadViewModel.class).getUploadTask();
            // Removing the observer first keeps a repeated onActivityCreated from registering it
            // twice. The same final observer instance is used each time. It is bound to the
            // activity's lifecycle, not the fragment's.
            taskLiveData.removeObserver(uploadTaskObserver);
            taskLiveData.observe(activity, uploadTaskObserver);
        }
        if (isNotSpecialPage()) {
            // The -4 state is applied only on pages that also observe uploads.
            adapter.setState(-4);
        }
    }

    protected void addFooter() {
        adapter.setFooter(R.layout.feed_list_footer, this);
    }

    @Override
    public void onFooterViewCreated(View view) {
        articleHolder = new ArticleFeedHolder(view);
        articleHolder.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter, the video player and the compound ad resume only when hasMore() is true.
        // Page stats always resume.
        if (hasMore()) {
            if (adapter != null) {
                adapter.onResume();
            }
        }
        if (pageStats != null) {
            pageStats.resume();
        }
        if (videoPlayer != null && !videoPlayer.isInactive() && hasMore()) {
            videoPlayer.resume(getContext());
        }
        if (adCompoundView != null && hasMore()) {
            adCompoundView.resume();
        }
        // Any pending feed refresh flag in AppCore is cleared whenever this page resumes.
        AppCore.getInstance().needRefreshFeed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        // When the activity is finishing, the player is released. Otherwise the exit is reported
        // while the player still holds its position, then the player and the ad are paused.
        if (activity != null && activity.isFinishing()) {
            if (videoPlayer != null && !videoPlayer.isInactive()) {
                videoPlayer.release(true);
            }
        } else {
            if (videoPlayer != null && !videoPlayer.isInactive()) {
                reportVideoExit();
                videoPlayer.pause(getActivity());
            }
            if (adCompoundView != null) {
                adCompoundView.pause();
            }
        }
        if (hasMore()) {
            if (adapter != null) {
                adapter.onPause();
            }
        }

        // Any dislike or other dialog still showing is dismissed on every pause.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }

    private void reportVideoExit() {
        if (videoPlayer != null && videoPlayer.getArticle() != null) {
            VideoExitReporter reporter = ServiceLocator.get(VideoExitReporter.class);
            // The locator may return no reporter, in which case nothing is sent.
            if (reporter != null) {
                reporter.report(String.valueOf(videoPlayer.getArticle().mGroupId),
                        videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * This does nothing when no articles are queued. Otherwise removal runs on the list's thread
     * 800 ms later, with no reason list and the second flag false. A dislike from the dialog
     * passes its reasons and true instead.
     */
    protected void scheduleListRefresh() {
        if (pendingArticles == null || pendingArticles.isEmpty()) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDislikeItems(null, false);
            }
        }, 800L);
    }

    @Override
    public void onDestroy() {
        if (appCore != null) {
            appCore.removeListener(this);
        }
        if (pageStats != null) {
            pageStats.release();
        }
        // Passing null removes every pending callback and message on the main-thread handler,
        // including delayed ones.
        uiHandler.removeCallbacksAndMessages(null);
        if (notifyController != null) {
            notifyController.release();
        }
        if (recyclerView != null) {
            // Only holders currently attached as children get onDestroy. Holders sitting in the
            // recycled pool are not visited.
            final int itemCount = recyclerView.getChildCount();
            View view;
            RecyclerView.ViewHolder holder;
            for (int i = 0; i < itemCount; i++) {
                view = recyclerView.getChildAt(i);
                holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof RecyclableViewHolder) {
                    ((RecyclableViewHolder) holder).onDestroy();
                }
            }
        }

        // mVideoHelper is set only in onServiceConnected, so the connection is unbound only after
        // the service has actually delivered a helper.
        if (mVideoHelper != null) {
            getActivity().unbindService(downloadConnection);
            mVideoHelper = null;
        }
        // The parent's onDestroy runs last, after listeners, stats and holders have been released.
        super.onDestroy();
    }

    public ShareTracker getDislikeService() {
        // The tracker is created lazily from context. context is set in onActivityCreated, so this
        // should not be called before then.
        if (shareTracker == null) {
            shareTracker = ServiceLocator.get(TrackerProvider.class).create(context);
        }
        return shareTracker;
    }

    public EventTracker getEventTracker() {
        if (eventTracker == null) {
            eventTracker = ServiceLocator.get(EventTrackerProvider.class).create(context);
        }
        return eventTracker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2018 with RESULT_OK and data is handled. Missing ids default to 0.
        if (requestCode == 2018 && resultCode == Activity.RESULT_OK && data != null) {
            long groupId = data.getLongExtra("group_id", 0L);
            long itemId = data.getLongExtra("item_id", 0L);
            notifyItemChangedById(groupId, itemId);
        }
    }

    @Override
    public void onArticleClick(ArticleItem article, View clickPosition_1, Bundle coverInfo) {
        // "content" is set only when no entry position exists yet. A comment entry overwrites it
        // in openArticleEntry.
        if (eventParamHelper.get("detail_content_enter_position") == null) {
            eventParamHelper.put("detail_content_enter_position", "content");
        }
        openArticleEntry(article, clickPosition_1, false, coverInfo);
    }

    protected void openArticleEntry(ArticleItem articleItem, View clickPosition_1, boolean hasReport, Bundle coverInfo) {
        // A comment-icon entry always overwrites the enter position, whatever was set before.
        if (hasReport) {
            eventParamHelper.put("detail_content_enter_position", "comment_icon");
        }
        openArticle(articleItem, clickPosition_1, hasReport, true, coverInfo);
    }
}
