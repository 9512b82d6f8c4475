/*
 * Hosts a scrolling feed of ArticleItem rows in a RecyclerView and routes the interactions on
 * those rows through one abstract fragment: opening details, dislikes, shares, likes, follows,
 * comments, saves, downloads and inline video playback. Subclasses finish it by supplying the
 * layout, category, list type, first load, load-more and the detail launch in bindItem.
 * onCreateView builds the views, and onActivityCreated then wires the adapter, the app-core
 * listeners and the upload observer before onRetry starts the first load. articleItems is the
 * fragment's own list of rows: removals wait in pendingArticles until onDislikeItems and
 * updateDislikedGroup apply them to that list and notify the adapter. Auto-play paths store a
 * deferred rx Observable in loadSubscription, which cancelLoadSubscription or startPendingPlay
 * runs depending on the scroll state, and the @Subscribe methods keep rows in step with likes,
 * comments, deletions and uploads made on other screens.
 */
package com.ss.android.application.article.feed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.i18n.business.framework.init.service.InitSettings;
import com.bytedance.i18n.business.framework.init.service.SettingsService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.opinions.service.params.DownloadGallerySuccessEvent;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.locator.ServiceManager;
import com.ss.android.action.UserActionEvent;
import com.ss.android.application.action.ItemActionHelper;
import com.ss.android.application.action.ItemShareHelper;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreCallback;
import com.ss.android.application.app.core.AppCoreClient;
import com.ss.android.application.app.core.AppCoreHelper;
import com.ss.android.application.app.core.AppCoreListener;
import com.ss.android.application.app.core.AppCoreObserver;
import com.ss.android.application.app.core.AppListener;
import com.ss.android.application.app.core.AppStateListener;
import com.ss.android.application.app.core.AppStateObserver;
import com.ss.android.application.app.core.ArticleStateListener;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.LikeGuideManager;
import com.ss.android.application.app.core.LikeGuideSettings;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.AddOrDeleteDebugEvent;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.guide.GuideTask;
import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.mainpage.TipHost;
import com.ss.android.application.app.mainpage.tab.MainTabHelper;
import com.ss.android.application.app.mainpage.tab.MainTabState;
import com.ss.android.application.app.mine.ResizeEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.nativeprofile.entry.ProfileActivityConfig;
import com.ss.android.application.app.nativeprofile.event.DislikeArticleEvent;
import com.ss.android.application.app.nativeprofile.proflietab.UgcUploadEvent;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail;
import com.ss.android.application.app.opinions.instream.InnerOpinionActivity;
import com.ss.android.application.app.opinions.manager.OpinionManager;
import com.ss.android.application.app.report.ArticleEvents;
import com.ss.android.application.app.report.ReportEvents;
import com.ss.android.application.app.report.params.ArticleListParams;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.spipe.LoginService;
import com.ss.android.application.app.stats.StatsEvents;
import com.ss.android.application.app.topic.TopicHelper;
import com.ss.android.application.app.topic.stats.TopicClick;
import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.action.ArticleActionCallback;
import com.ss.android.application.article.action.ArticleActionListener;
import com.ss.android.application.article.ad.config.AdConfigService;
import com.ss.android.application.article.ad.dislike.AdDislikeCallback;
import com.ss.android.application.article.ad.dislike.AdDislikeHelper;
import com.ss.android.application.article.ad.event.AdEvents;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.AdDetailItem;
import com.ss.android.application.article.ad.model.ad.BuzzAd;
import com.ss.android.application.article.ad.model.ad.FeedAdModel;
import com.ss.android.application.article.ad.model.ad.NativeAd;
import com.ss.android.application.article.ad.service.AdActivityProvider;
import com.ss.android.application.article.ad.service.AdRepository;
import com.ss.android.application.article.ad.settings.AdSettingsService;
import com.ss.android.application.article.ad.view.compound.widget.AdCallback;
import com.ss.android.application.article.ad.view.compound.widget.AdCompoundView;
import com.ss.android.application.article.ad.view.compound.widget.AdCompoundViewImpl;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleDiggHelper;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.statistic.event.NamedEvent;
import com.ss.android.topbuzz.feed.card.video.VideoViewHolder;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.article.cardparser.ArticleCardParser;
import com.ss.android.application.article.buzzad.model.AdVideoInfo;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.common.ArticleModule;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.detail.DetailEvents;
import com.ss.android.application.article.detail.DetailItem;
import com.ss.android.application.article.detail.newdetail.AmpUrlChecker;
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentDataSource;
import com.ss.android.application.article.detail.newdetail.comment.CommentBundleHelper;
import com.ss.android.application.article.detail.newdetail.comment.CommentRepostDialogFragment;
import com.ss.android.application.article.dislike.callback.DislikeAction;
import com.ss.android.application.article.dislike.callback.DislikeCallback;
import com.ss.android.application.article.feed.api.FeedListCallback;
import com.ss.android.application.article.feed.callback.FeedCallback;
import com.ss.android.application.article.feed.callback.FeedItemCallback;
import com.ss.android.application.article.feed.config.FeedConfigHelper;
import com.ss.android.application.article.feed.control.FeedController;
import com.ss.android.application.article.feed.control.FeedItemListener;
import com.ss.android.application.article.feed.event.ArticleFeedEvent;
import com.ss.android.application.article.feed.event.ArticleItemChangedEvent;
import com.ss.android.application.article.feed.event.ArticleItemKey;
import com.ss.android.application.article.feed.helper.ArticleLogHelper;
import com.ss.android.application.article.feed.holder.hashtag.HashtagAdCardHolder;
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardHolder;
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper;
import com.ss.android.application.article.feed.immersive.ImmersiveArticleAdapter;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.refresh.RefreshCallback;
import com.ss.android.application.article.feed.state.FeedState;
import com.ss.android.application.article.feed.state.FeedStateCallback;
import com.ss.android.application.article.feed.stats.FeedEventHelper;
import com.ss.android.application.article.feed.util.ArticleItemMatcher;
import com.ss.android.application.article.feed.util.FeedAutoPlayConfig;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.myposts.event.PostEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.opinion.ugc.OpinionRepost;
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy;
import com.ss.android.application.article.panel.ExtendedArticle;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.share.ShareChannelNames;
import com.ss.android.application.article.share.ShareTrackingListener;
import com.ss.android.application.article.video.AutoPlayHelper;
import com.ss.android.application.article.video.AutoPlayManager;
import com.ss.android.application.article.video.VideoActionListener;
import com.ss.android.application.article.video.VideoAutoPlayHelper;
import com.ss.android.application.article.video.VideoAutoPlayManager;
import com.ss.android.application.article.video.VideoController;
import com.ss.android.application.article.video.VideoFeedHelper;
import com.ss.android.application.article.video.VideoPlayParams;
import com.ss.android.application.article.video.VideoPlayback;
import com.ss.android.application.article.video.VideoPlayerParams;
import com.ss.android.application.article.video.VideoRelateInfo;
import com.ss.android.application.article.video.VideoServiceBinder;
import com.ss.android.application.article.video.VideoViewUtils;
import com.ss.android.application.article.video.api.FeedVideoPlayer;
import com.ss.android.application.article.video.api.FullscreenVideoPlayer;
import com.ss.android.application.article.video.api.PlayingData;
import com.ss.android.application.article.video.api.VideoContext;
import com.ss.android.application.article.video.api.VideoExitReporter;
import com.ss.android.application.article.video.api.VideoHelper;
import com.ss.android.application.article.video.api.VideoHost;
import com.ss.android.application.article.video.api.VideoListHost;
import com.ss.android.application.article.video.api.VideoListener;
import com.ss.android.application.article.video.api.VideoPlaybackApi;
import com.ss.android.application.article.video.api.VideoPlaybackListener;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.article.video.api.VideoPlayerProvider;
import com.ss.android.application.article.video.download.DownloadFailEvent;
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.article.video.view.VideoViewIds;
import com.ss.android.application.callback.AccountService;
import com.ss.android.application.callback.AccountServiceProvider;
import com.ss.android.application.callback.ActionDialogCallback;
import com.ss.android.application.callback.ActivityResultCallback;
import com.ss.android.application.callback.ArticleActionTracker;
import com.ss.android.application.callback.ArticleDetailBinder;
import com.ss.android.application.callback.ArticleDetailBinderFactory;
import com.ss.android.application.callback.ArticleOperator;
import com.ss.android.application.callback.DislikeManager;
import com.ss.android.application.callback.DislikePanelManager;
import com.ss.android.application.callback.DislikeServiceProvider;
import com.ss.android.application.callback.DislikeService;
import com.ss.android.application.callback.EventTrackerProvider;
import com.ss.android.application.callback.ItemActionCallback;
import com.ss.android.application.callback.MessageFormatter;
import com.ss.android.application.callback.PageStats;
import com.ss.android.application.callback.PageStatsProvider;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.commentbusiness.CommentCountEvents;
import com.ss.android.application.commentbusiness.CommentRemovedEvent;
import com.ss.android.application.commentbusiness.CommentUpdatedEvent;
import com.ss.android.application.commentbusiness.comment.CommentDataSource;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.application.ugc.UgcUploadViewModel;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.bean.UgcEventExtras;
import com.ss.android.article.ugc.upload.UgcPublishResp;
import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo;
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.buzz.event.BuzzDeleteEvent;
import com.ss.android.buzz.PoiItem;
import com.ss.android.buzz.TopComment;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.buzz.state.ViewState;
import com.ss.android.commentcore.CommentConverter;
import com.ss.android.common.util.GidUploader;
import com.ss.android.common.util.UriUtils;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.feature.callback.FeatureCallback;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.ExceptionReporter;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.DefaultEventTracker;
import com.ss.android.framework.statistic.event.DislikeEvents;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.event.VideoEvents;
import com.ss.android.framework.statistic.event.post.DeletePostEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.topbuzz.card.action.listener.CardActionListener;
import com.ss.android.topbuzz.card.feed.delegate.CardDelegate;
import com.ss.android.topbuzz.card.feed.delegate.CardDelegateProvider;
import com.ss.android.topbuzz.feed.base.card.ContentHolder;
import com.ss.android.topbuzz.feed.base.card.ContentHolderHost;
import com.ss.android.topbuzz.feed.card.action.FeedActionListener;
import com.ss.android.topbuzz.feed.card.base.FeedCardHost;
import com.ss.android.topbuzz.feed.card.base.ImageSizeProvider;
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter;
import com.ss.android.topbuzz.feed.cell.base.CardViewCallback;
import com.ss.android.topbuzz.feed.cell.base.FeedCardView;
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats;
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem;
import com.ss.android.topbuzz.ui.card.item.TopBuzzCallback;
import com.ss.android.topbuzz.ui.list.card.CardActionHost;
import com.ss.android.uilib.base.SimpleDetailActionItemView;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.BaseDialogFragment;
import com.ss.android.uilib.feed.FeedLayoutUtils;
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom;
import com.ss.android.uilib.feed.footer.AbsFooterViewHolder;
import com.ss.android.uilib.feed.footer.FeedFooter;
import com.ss.android.uilib.feed.guide.UserGuideFloatingView;
import com.ss.android.uilib.feed.notifyview.NotifyController;
import com.ss.android.uilib.feed.notifyview.NotifyView;
import com.ss.android.uilib.recyclerview.LinearLayoutManagerWrapper;
import com.ss.android.uilib.recyclerview.RecyclableViewHolder;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.AppFlags;
import com.ss.android.utils.DimensionUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.app.UrlEncodeUtils;
import com.ss.android.utils.browser.CustomTabsHelper;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

// Base fragment for article feeds: list set-up, lifecycle handling and the dislike, video and upload callbacks.
/**
 * Fragment to hold an article feed list.
 */
/** Base fragment for article feed lists. */
public abstract class ArticleFeedFragment extends AbsFragment
        implements AppCore.DataListener, AppCore.StateListener, AppStateObserver,
        FeedListContext,
        FeedStateCallback,
        AutoPlayManager.Callback,
        VideoContext,
        CommentProvider,
        MessageHandler.MessageCallback,
        CardActionListener,
        AppCore.Listener, AppCore.Observer, AppCoreCallback, FeedItemListener,
        VideoFeedHelper.VideoPlayerHost, VideoPlaybackListener, TopBuzzCallback, AppCore.Callback,
        AppCoreClient, FeedItemCallback, VideoController.Callback, VideoListener, FeedActionListener,
        AppCore.SettingListener, AppStateListener, FeedCallback, VideoAutoPlayHelper.Callback, VideoHost,
        ContentHolderHost, AppCore.RefreshListener, ArticleStateListener, VideoAutoPlayManager.Callback,
        VideoListHost, AppCore.AdImpressionCallback, AppCore.AdRefreshCallback, AppCoreListener,
        FeedController, VideoAutoPlayHelper.ScrollCallback, FeatureCallback, CardActionHost,
        AppCore.SettingsListener, AppCore.ListDataListener, AppCoreObserver, FeedListCallback,
        RefreshCallback, VideoAutoPlayManager.Host, CommentDataSource.Provider, FeedCardHost, AppListener,
        AutoPlayHelper.Host, VideoPlayerProvider, CardViewCallback {

    /**
     * Footer row that the adapter shows after the last data row. Its attach hook is the fragment's
     * load-more trigger: onAttachArticle calls onItemClick, which asks for the next page only when
     * isLoadMoreEnabled returns true. The holder is created in onFooterViewCreated after addFooter
     * registered R.layout.list_footer, so it exists only once onActivityCreated has run.
     */
    public class ArticleFeedHolder extends FeedFooter {
        public ArticleFeedHolder(View v) {
            super(v);
        }

        @Override
        protected void onAttachArticle() {
            ArticleFeedFragment.this.onItemClick();
        }

        /**
         * Nothing is undone when the footer leaves the screen. A later attach asks for the next
         * page again, so each time the footer scrolls back into view loadMore can be called while
         * an earlier load is still running.
         */
        @Override
        protected void onDetachArticle() {
        }
    }

    /**
     * Taken from AppCore.getInstance() in onCreateView or onActivityCreated when still null.
     * onActivityCreated registers this fragment on it as data and state listener, and onDestroy
     * removes the fragment again.
     */
    protected AppCore appCore;
    /**
     * The hosting activity, assigned in onActivityCreated. Before that it is null, so the toast,
     * dialog and share paths that read it depend on the activity having been created.
     */
    protected Context context;
    /** The page's statistics params: the one set that its cells and events derive theirs from. */
    protected EventParamHelper eventParamHelper = new EventParamHelper(getClass().getName());
    /** The same params under the name the list pages use. */
    protected final EventParamHelper eventParams = eventParamHelper;
    protected WindowManager windowManager;
    /**
     * Created lazily by getDislikeService from TrackerProvider for the current context; both the
     * dislike report in onDislikeSelected and the like helper in onLikeClick use this same
     * instance.
     */
    protected ShareTracker shareTracker;
    /**
     * The share helper of the latest onActionClick or onRepostClick. The ad player state listener
     * and the fullscreen listener in bindVideoItem call dismissDialog on it so an open share panel
     * closes when playback or screen mode changes.
     */
    protected ArticleShareHelper shareHelper;
    protected SpipeData spipeData;
    protected EventTracker eventTracker;
    /**
     * Holder for the footer view, created in onFooterViewCreated; its attach triggers onItemClick
     * and therefore load-more.
     */
    protected ArticleFeedHolder articleHolder;
    /**
     * Set only by bindNotifyView, which a subclass calls with its root view. While it is null
     * every tip method (showTipInternal, hideTipNow, getTipTag) returns without effect, and
     * getTipTag gives 0.
     */
    protected NotifyView notifyView;
    protected NotifyController notifyController;
    protected FeedHelper feedHelper;
    /**
     * Looked up in onActivityCreated with scene 2, resumed in onResume and released in onDestroy.
     */
    protected PageStats pageStats;
    protected AccountService accountService;
    /**
     * While true, openInnerOpinion refuses every url, so inner_opinion links fall through to the
     * deep-link or native detail routes in openArticle.
     */
    protected boolean isLocked;
    protected long lastRefreshTime;
    protected long firstShownTime;
    protected long endTime;
    protected long startTime;
    /**
     * Created in onCreateView with this fragment as host. onScrolled calls its checkAutoPlay on
     * every scroll once the adapter has content.
     */
    protected VideoAutoPlayHelper playHelper;
    /**
     * Rows waiting to be removed. The dislike, detail-removed and hide paths create the list
     * lazily and add to it; onDislikeItems applies it, and updateDislikedGroup sets it back to
     * null after every pass, so null and empty both mean nothing is waiting.
     */
    protected List<ArticleItem> pendingArticles;
    protected View rootView;
    private ProgressDialog progressDialog;
    protected CardDelegate adapterDelegate;
    /**
     * The dialog handed back by the opinion save flow for a gallery save. onPause dismisses it
     * when it is still added.
     */
    DialogFragment dialogFragment;
    /**
     * The ad overlay created by the latest bindVideoItem call; onResume and onPause forward the
     * lifecycle to it.
     */
    protected AdCompoundView adCompoundView;
    /**
     * Download helper delivered by downloadConnection. It stays null until the bound service
     * connects with a current item, and startArticleDownload binds the service instead of
     * downloading while it is null.
     */
    protected VideoHelper mVideoHelper;
    private int lastPosition;
    /**
     * One ArticleDiggHelper reused for every like or bury; onLikeClick re-targets it to the tapped
     * article and views before each use.
     */
    private ArticleDiggHelper articleCache;
    /**
     * Created on first getStatistics call as ArticleListParams and reused for every event
     * afterwards.
     */
    private StatisticParams statisticParams;
    /**
     * A deferred video start that has not run yet. The auto-play and ad paths store an Observable
     * here, and cancelLoadSubscription or startPendingPlay runs it by subscribing and then set it
     * back to null.
     */
    private rx.Observable<?> loadSubscription;
    /**
     * True only after tryPlayAdVideo stored an ad play; the regular auto-play paths set it false.
     * cancelLoadSubscription uses it to choose which scroll states may run the stored play.
     */
    private boolean loadPending;
    /**
     * The category this page shows. shouldHandleUrl compares inner_opinion targets with it,
     * openArticle and fillOpenBundle send it along, and isNotSpecialPage excludes category "13".
     */
    protected volatile String categoryCode;

    /**
     * The comment dialog created by onCommentClickEvent; onVideoCommentCloseEvent passes it to the
     * video service so it can close it.
     */
    protected BaseDialogFragment basePage;
    /** Current adapter used by the list. */
    protected ArticleListAdapter adapter;
    protected boolean hasPendingRefresh;
    protected boolean initialized;
    protected SwipeRefreshLayoutCustom refreshLayout;
    protected ArticleRecycleView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The row the action in progress is about. Click, dislike, video and ad paths set it first and
     * many callbacks read it later (the dislike callbacks, the download connection, reportEvent),
     * while removeArticle, updateDislikedGroup, bindAdVideo and the download connection clear it
     * again.
     */
    public ArticleItem currentItem = null;
    /**
     * Remembered in openArticle when a detail page opens while a video is active, so the video-tab
     * path can find that row's holder.
     */
    protected ArticleItem detailArticle = null;
    /**
     * Holds the value setLastRefreshTime writes: the current time when asked to set it, otherwise
     * 0.
     */
    protected long lastClickTime = 0L;
    /** List of items in the feed. */
    protected final List<ArticleItem> articleItems = new ArrayList<>();
    /**
     * Cleared in onActivityCreated; onItemChanged and onItemMarked pass its params to
     * onDislikeItems, and onAdDismissed redraws from its lastData.
     */
    protected final FeedDataManager dataManager = new FeedDataManager();
    protected boolean needsReload = false;
    protected boolean isAttached = false;
    protected boolean hasPendingUpdate = false;
    /**
     * Runs on the main looper. hideTipRunnable is posted on it for auto-hiding tips, and onDestroy
     * removes every callback and message from it.
     */
    protected MessageHandler uiHandler = new MessageHandler(Looper.getMainLooper(), this);
    protected int headerOffset = 0;
    protected boolean hasPendingLoad = false;
    /**
     * Mirrors the ad player's playing state through its state listener. While true, the four
     * auto-play callbacks return at once so scrolling never replaces a playing ad video.
     */
    protected boolean hasPendingUpdate2 = false;
    /**
     * Makes refreshItems hand the list to adapter.setData as a first page when no rebind was
     * requested; refreshItems resets it to false whenever the adapter exists.
     */
    protected boolean isLoadingFirstPage = false;
    protected FeedState feedState = new FeedState();
    protected OpinionManager adListener = null;
    /**
     * Initialised with the activity in onActivityCreated. It resizes the player on fullscreen
     * enter and exit and receives every configuration change.
     */
    FeedConfigHelper configChangeHandler = new FeedConfigHelper();
    //视频
    protected int mVideoPosition = -1;
    /**
     * False while an auto-play start is scheduled or running, true again once the auto-play state
     * is reset; onItemRangeInserted and onItemRangeRemoved only try to play while it is true.
     */
    protected boolean autoPlayEnabled = true;
    /**
     * Recomputed from isDisplayEmpty before each tip; its negation is passed to
     * notifyController.show.
     */
    protected boolean isFeedEnabled = isDisplayEmpty();
    /**
     * The player the fragment currently drives, or null. Most play paths release the previous
     * player before assigning a new one here, and the bindVideoItem path for a generic video
     * assigns the field only after play has been called.
     */
    public VideoPlayer videoPlayer = null;
    /**
     * Group ids that fetchRepostFeed has already asked the loader for; it skips an id already
     * present, so that method requests each group at most once.
     */
    private ArrayList<Long> pendingGroupIds = new ArrayList<>();
    private ArrayList<Long> reportedGroupIds = new ArrayList<>();
    /**
     * Created in the constructor. onActivityCreated observes the activity's UgcUploadViewModel
     * task with it, so finished uploads reach handleUploadTask.
     */
    private final Observer<UgcUploadTask> uploadTaskObserver;
    protected RecyclerView.OnScrollListener scrollListener;
    /**
     * Receives the download service. It stores the helper and binds the current item's article
     * only when currentItem has an article at connect time, and clears currentItem afterwards.
     */
    protected ServiceConnection downloadConnection;
    /**
     * Set when startArticleDownload binds the download service, so onDestroy unbinds even when the
     * service never delivered a helper.
     */
    private boolean downloadServiceBound;
    /**
     * Callbacks of the dislike panel; dislikeManager is built with it in the constructor.
     */
    protected DislikeCallback dislikeCallback;
    ArticleActionCallback articleActionCallback;
    /**
     * Hides the tip that is showing; uiHandler posts it for auto-hide, and onScrollStateChanged
     * runs it directly when scrolling starts.
     */
    protected final Runnable hideTipRunnable;
    /**
     * Results from a detail page: result code 113 reopens the dislike panel for currentItem, and a
     * removal whose group_id matches the current article queues its rows for removal.
     */
    ActivityResultCallback resultCallback;
    /**
     * The last RecyclerView scroll state seen by onScrollStateChanged (0 idle, 1 dragging, 2
     * settling). cancelLoadSubscription reads it to decide whether a stored play may run now.
     */
    private int itemIndex;
    protected ArticleFeedFragment.FooterViewHolder footerHolder;
    /**
     * A DislikePanelManager built in the constructor from the DislikeServiceProvider, with
     * dislikeCallback receiving the panel's results.
     */
    protected DislikeManager dislikeManager;
    protected DislikeAction dislikeAction;
    protected SpipeData appSession;
    protected ItemActionCallback itemActionCallback;

    protected ArticleOperator mArticleOperator;

    protected boolean hasLoaded;

    /**
     * Group id of the article whose comment-repost dialog onCommentClick opened last.
     */
    protected long commentGroupId;

    ArticleModule articleModule;
    protected boolean pendingRefresh;
    protected boolean isViewCreated;
    protected boolean isLoading = false;
    protected boolean hasPendingVideo = false;

    ActionDialogCallback dataHelper;
    protected ItemActionHelper itemActionHelper;
    protected ItemShareHelper itemShareHelper;
    /**
     * Combined with appCore.isReady() in isCoreReady; both must be true.
     */
    protected boolean coreReady;
    protected long firstLoadTime;
    protected long lastLoadTime;
    protected boolean isRefreshing = false;
    protected int refreshCount = 0;
    protected boolean isDataLoaded = false;

    ArticleActionListener articleActionListener;
    /**
     * Used by getDataSource as the group id of the comment source; a value of 0 or less makes it
     * fall back to the first row that has an article.
     */
    protected long categoryId;

    protected boolean isActive;

    /**
     * The refresh type code last given to applyRefreshType. getRefreshType returns it, and
     * refreshItems appends instead of replacing when it is 6, the code that applyRefreshType
     * records as "loadmore".
     */
    private int pendingScrollPosition;
    /**
     * The dialog that onVideoSaved shows after a completed save.
     */
    DialogFragment loadingDialogFragment;
    /**
     * Progress dialog for post deletion, created on the first PostEvent and reused for later ones.
     */
    private ProgressDialog loadingDialog;
    protected ShareTracker iShareTracker;
    protected DislikeService dislikeService;
    /**
     * A second handler on the main looper with this fragment as callback; handleMessage here does
     * nothing with the messages.
     */
    protected MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);
    /**
     * Group ids of replacement loads still in flight; replaceRepostFeed adds one and
     * replacePlaceholderItem removes it when the result arrives, so a repeat request for the same
     * group is ignored meanwhile.
     */
    private ArrayList<Long> pendingItemIds = new ArrayList<>();

    @Override
    public EventParamHelper getEventParamHelper() {
        // Returns the shared helper itself, not a copy; every put through it is seen by all later
        // events of this fragment, and most per-click helpers are built on top of it.
        return eventParamHelper;
    }

    /**
     * Builds the listeners and callbacks before any view exists. They read fragment fields such as
     * currentItem, context and articleItems only when they fire, so they see the values of that
     * moment.
     */
    public ArticleFeedFragment() {
        uploadTaskObserver = task -> handleUploadTask(task);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Forwards to the fragment's own two-argument scroll methods, which drive
                // auto-play, deferred plays and tip hiding.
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
                // The connection carries no article, so the row is taken from currentItem;
                // startArticleDownload relies on the caller having set it, as onStatusClick does.
                Article item = currentItem != null ? currentItem.article : null;
                if (item == null) {
                    return;
                }
                // currentItem is cleared before the helper is stored. When it was null the helper
                // is dropped as well, and the next startArticleDownload binds again.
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
                // The list is created even when currentItem turns out to be null below, so
                // pendingArticles can be an empty list here rather than null.
                if (pendingArticles == null) {
                    pendingArticles = new ArrayList<>();
                }
                if (currentItem == null) {
                    return;
                }
                pendingArticles.add(currentItem);
                // Each matching reason calls requestSubscribe with followed false and source
                // "rt_dislike"; that call also overwrites follow_source in the shared params.
                if (isSubscribed(currentItem.article)) {
                    for (StatEvent reason : list) {
                        if (reason instanceof DislikeEvents.DislikeEvent
                                && ((DislikeEvents.DislikeEvent) reason).type == 1) {
                            requestSubscribe(currentItem.article, "rt_dislike", false);
                        }
                    }
                }
                // autoRemove true makes onDislikeItems send a dislike report per queued row with
                // these reasons before the rows are removed.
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

            // mUserSubscription of 1 answers at once; otherwise the subscribe manager is asked
            // about the article's subscribe item, and a null article or item counts as not
            // followed.
            private boolean isSubscribed(Article article) {
                boolean subscribed = false;
                if (article != null) {
                    if (article.mUserSubscription == 1) {
                        return true;
                    }
                    if (article.mSubscribeItem != null
                            && ServiceLocator.get(SubscribeService.class).getSubscribeManager()
                            .isSubscribed(article.mSubscribeItem.getId())) {
                        subscribed = true;
                    }
                }
                return subscribed;
            }
        };
        // The provider's service is created once here, so every dislike panel of this fragment
        // shares it.
        dislikeManager = new DislikePanelManager(ServiceLocator.get(DislikeServiceProvider.class).create(), dislikeCallback);
        articleActionCallback = new ArticleActionCallback() {
            @Override
            public void onShowDislike() {
                showDislikeDialog(context, currentItem, true, null);
            }

            @Override
            public void onDislikeSelected(DislikeAction action) {
                getDislikeService().report(action);
                if (currentItem != null && currentItem.article != null) {
                    if (pendingArticles == null) {
                        pendingArticles = new ArrayList<>();
                    }
                    // More than one row can carry the same item key, and each of them is queued,
                    // so all copies leave the list together.
                    for (ArticleItem item : articleItems) {
                        if (item.article != null
                                && item.article.getItemKey().equals(currentItem.article.getItemKey())) {
                            pendingArticles.add(item);
                        }
                    }
                    scheduleListRefresh();
                }
            }
        };
        hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                // The tag is read when the runnable runs, not when it was posted, so it hides
                // whatever tip is showing then.
                int tag = getTipTag();
                hideTipNow(tag);
            }
        };
        resultCallback = new ActivityResultCallback() {
            private String tag = "ArticleListFragment";

            @Override
            public void onResult(int resultCode, Intent intent) {
                // 113 is the result code that reopens the dislike panel for the item that launched
                // the detail page.
                if (resultCode == 113) {
                    showDislikeDialog(context, currentItem, true, null);
                }
            }

            @Override
            public void onItemRemoved(Intent intent) {
                // group_id defaults to -1, so an intent without it never matches a real group id.
                if (intent != null && currentItem != null && currentItem.article != null
                        && currentItem.article.mGroupId == intent.getLongExtra("group_id", -1L)) {
                    if (pendingArticles == null) {
                        pendingArticles = new ArrayList<>();
                    }
                    for (ArticleItem item : articleItems) {
                        if (item.article != null
                                && item.article.getItemKey().equals(currentItem.article.getItemKey())) {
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
     * Only a finished upload with a publish response and positive group and item ids is handled.
     * The category comes from the task's event extras, defaulting to "180". An upload that edited
     * an existing video or image post reloads that post by its original ids and replaces it in
     * place; anything else is loaded by its new ids and inserted. Example: finished, group 10,
     * item 11, category "5", not an edit: fetchRepostFeed("5", 10, 11), which proceeds only on the
     * page whose category is "5".
     */
    private void handleUploadTask(UgcUploadTask task) {
        if (task.getStatus() == UgcUploadStatus.FINISHED) {
            UgcPublishResp resp = task.getPublishResp();

            if (resp == null) {
                return;
            }

            long groupId = resp.getGroupId();
            long itemId = task.getPublishResp().getItemId();

            if (groupId <= 0 || itemId <= 0) {
                return;
            }

            UgcEventExtras ugcEventExtras = task.getEventExtras();
            ugcEventExtras.getParams();
            // optString returns "180" when the extras JSON has no category_name, and both fetch
            // paths then require that this page's category equals it.
            String category = ugcEventExtras.toJsonObject().optString("category_name", "180");

            if (task.getPublishInfo() instanceof UgcVideoPublishInfo) {
                UgcVideoPublishInfo videoPublishInfo = (UgcVideoPublishInfo) task.getPublishInfo();
                // An edit needs its extra params: the original article inside them supplies the
                // ids, so the old row is replaced instead of a second row being inserted.
                if (videoPublishInfo.isFromEdit() && videoPublishInfo.getUgcEditPostExtraParams() != null) {
                    fetchPostFeed(category, videoPublishInfo.getUgcEditPostExtraParams().getArticle().getGroupId(),
                            videoPublishInfo.getUgcEditPostExtraParams().getArticle().getItemId());
                    return;
                }
            } else if (task.getPublishInfo() instanceof UgcImagesPublishInfo) {
                UgcImagesPublishInfo imagesPublishInfo = (UgcImagesPublishInfo) task.getPublishInfo();
                if (imagesPublishInfo.isFromEdit() && imagesPublishInfo.getUgcEditPostExtraParams() != null) {
                    fetchPostFeed(category, imagesPublishInfo.getUgcEditPostExtraParams().getArticle().getGroupId(),
                            imagesPublishInfo.getUgcEditPostExtraParams().getArticle().getItemId());
                    return;
                }
            }

            // Reached for new posts, for publish info of other types, and for edits without extra
            // params.
            fetchRepostFeed(category, groupId, itemId);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass header view is reused as the root only while it has no parent; once attached
        // elsewhere, the normal layout is inflated instead.
        View view = getHeaderView();
        if (view == null || view.getParent() != null) {
            view = inflater.inflate(getLayoutResId(), container, false);
        }

        refreshLayout = (SwipeRefreshLayoutCustom) view.findViewById(R.id.article_list_refresh_layout);
        // The refresh layout is optional in a subclass layout; every later use checks for null.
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
        // The recycler view, unlike the refresh layout, must exist in the layout: it is used
        // without a null check here and throughout.
        recyclerView.setHasFixedSize(true);
        if (isNestedScrollEnabled()) {
            recyclerView.setNestedScrollingEnabled(true);
        }
        // createLayoutManager decides the decoration below: a staggered grid gets
        // StaggeredSpaceDecoration, a plain grid GridSpaceDecoration, and the default linear
        // manager none.
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // One dp in pixels, rounded down by the cast; on a 2.75 density screen that gives 2 px of
        // spacing.
        int space = (int) ViewUtils.dpToPx(getContext(), 1);
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager instanceof StaggeredGridLayoutManager) {
            recyclerView.addItemDecoration(new StaggeredSpaceDecoration(space));
        } else if (manager instanceof GridLayoutManager) {
            recyclerView.addItemDecoration(new GridSpaceDecoration(space));
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);
        // With no view cache a row that leaves the screen goes straight to the recycled pool, so
        // the adapter's recycler listener is told at once instead of when the cache overflows.
        recyclerView.setItemViewCacheSize(0);
        // On a first creation adapter is still null here because it is built in onActivityCreated,
        // which sets this listener again once the adapter exists.
        recyclerView.setRecyclerListener(adapter);

        if (refreshLayout != null) {
            // Pull-to-refresh may start only while isListAtTop reports the first row at the very
            // top.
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

        // A new helper per view, built before the adapter exists; onScrolled only uses it once the
        // adapter has content.
        playHelper = new VideoAutoPlayHelper(this);

        rootView = view;
        // Defaults for every later event: double_click_position "channel" and follow_source
        // "content_card", until requestSubscribe overwrites follow_source.
        eventParamHelper.put("double_click_position", "channel");
        eventParamHelper.put("follow_source", "content_card");
        return view;
    }

    /**
     * The tip view is optional. A tap hides the tip right away and passes its tag to
     * onFeedTypeChanged, where tag 1 drops feedHelper.
     */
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
                final int tag = getTipTag();
                hideTipNow(tag);
                onFeedTypeChanged(tag);
            }
        });
    }

    private boolean isListAtTop() {
        // The first visible row must exist and its top must be exactly 0 px. A row scrolled up by
        // even 1 px, or one pushed down by a decoration, makes this false.
        int pos = FeedLayoutUtils.findFirstVisiblePosition(layoutManager);
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager != null &&
                manager.findViewByPosition(pos) != null &&
                layoutManager.findViewByPosition(pos).getTop() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A vertical linear list by default; a subclass returning a grid manager gets spacing
     * decorations from onCreateView.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);
    }

    public void setAdListener(OpinionManager adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs adapterDelegate, so onActivityCreated looks the delegate up before calling this; the
     * fragment itself is passed both as list context and as item callback.
     */
    protected ArticleListAdapter createAdapter() {
        return new ArticleListAdapter(getActivity(), this, rootView, this, getChannelType(), eventParamHelper, adapterDelegate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Resets the load flags, takes the activity as context and clears both row stores, so a
        // re-created activity starts from an empty list. It then registers on AppCore, builds and
        // attaches the adapter, runs the first load through onRetry, adds the footer and
        // subscribes to finished uploads.
        super.onActivityCreated(savedInstanceState);
        needsReload = false;
        hasPendingRefresh = false;
        isAttached = false;
        hasPendingLoad = false;
        context = getActivity();
        configChangeHandler.init(context);
        // headerOffset is the section_height dimension in pixels of this activity's resources.
        headerOffset = context.getResources().getDimensionPixelSize(R.dimen.section_height);
        if (appCore == null) {
            appCore = AppCore.getInstance();
        }
        articleItems.clear();
        dataManager.clear();

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        spipeData = SpipeData.getInstance();
        appSession = spipeData;
        // The casts pick the addListener overload for each listener type; this class implements
        // several of them, so an uncast this would be ambiguous.
        appCore.addListener((AppCore.DataListener) this);
        appCore.addListener((AppCore.StateListener) this);
        accountService = ServiceLocator.get(AccountServiceProvider.class).get();
        pageStats = ServiceLocator.get(PageStatsProvider.class).get();
        pageStats.setScene(2);
        adapterDelegate = ServiceLocator.get(CardDelegateProvider.class).get();
        // The order matters: the adapter is created, given the category, configured by the
        // subclass hook and bound to the recycler view before the first load in onRetry can
        // deliver rows.
        adapter = createAdapter();
        adapter.setCategoryItem(getCategoryItem());
        configureAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setRecyclerListener(adapter);
        recyclerView.setAdapter(adapter);
        // Turning change animations off makes notifyItemChanged rebind a row in place instead of
        // cross-fading two copies of it.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // onRetry calls initData, so a subclass's first load starts before the footer and the
        // upload observer are in place.
        onRetry();
        addFooter();
        FragmentActivity activity = getActivity();
        if (activity != null && isNotSpecialPage()) {
            LiveData<UgcUploadTask> taskLiveData = ViewModelProviders.of(activity)
                    .get(UgcUploadViewModel.class).getUploadTask();
            // Removing first keeps one registration when the activity is re-created; the observer
            // lives with the activity, not with this fragment's view.
            taskLiveData.removeObserver(uploadTaskObserver);
            taskLiveData.observe(activity, uploadTaskObserver);
        }
        if (isNotSpecialPage()) {
            // Only pages that isNotSpecialPage accepts get adapter state -4 and the upload
            // observer; profile and the excluded activity and category pages skip both.
            adapter.setState(-4);
        }
    }

    protected void addFooter() {
        // The fragment is passed as footer callback, so onFooterViewCreated receives the inflated
        // view.
        adapter.setFooter(R.layout.list_footer, this);
    }

    @Override
    public void onFooterViewCreated(View view) {
        articleHolder = new ArticleFeedHolder(view);
        articleHolder.init();
    }

    @Override
    public void onResume() {
        // hasMore returns true in this base class, so a subclass can override it to keep the
        // adapter, the player and the ad overlay from resuming. The player resumes only when it is
        // not inactive, and needRefreshFeed is cleared on the shared AppCore before
        // onVisibleToUser runs.
        super.onResume();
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
        AppCore.getInstance().needRefreshFeed = false;
        onVisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing activity releases the player completely. Otherwise the exit position is
        // reported, the player paused and the ad overlay paused, so playback can resume in
        // onResume.
        Activity activity = getActivity();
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

        // The gallery save dialog kept by onSaveClick is closed so it does not outlive the visible
        // page.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }

    private void reportVideoExit() {
        // The reporter service is optional. It gets the group id as a string with the player's
        // current position and duration; nothing is sent without an article on the player.
        if (videoPlayer != null && videoPlayer.getArticle() != null) {
            VideoExitReporter reporter = ServiceLocator.getServiceOrNull(VideoExitReporter.class);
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

    protected void scheduleListRefresh() {
        // Nothing is posted while no row is queued. The runnable reads pendingArticles again when
        // it runs 800 ms later, so if another path applied the queue meanwhile it finds null and
        // does nothing.
        if (pendingArticles == null || pendingArticles.isEmpty()) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null reasons and autoRemove false: the rows are removed but no dislike report is
                // sent.
                onDislikeItems(null, false);
            }
        }, 800L);
    }

    @Override
    public void onDestroy() {
        // One removeListener call with the fragment; the two typed addListener registrations made
        // in onActivityCreated are expected to go with it.
        if (appCore != null) {
            appCore.removeListener(this);
        }
        if (pageStats != null) {
            pageStats.release();
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (notifyController != null) {
            notifyController.release();
        }
        // Each attached row whose holder is a RecyclableViewHolder is told the page is going, so
        // it can release what it holds; detached holders are not visited.
        if (recyclerView != null) {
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

        // The connection is unbound whenever this fragment bound the download service, even if
        // the service never delivered a helper.
        if (mVideoHelper != null || downloadServiceBound) {
            getActivity().unbindService(downloadConnection);
            mVideoHelper = null;
            downloadServiceBound = false;
        }
        super.onDestroy();
    }

    public ShareTracker getDislikeService() {
        // Despite its name this returns the ShareTracker, created once for the current context;
        // onDislikeSelected reports actions through it and onLikeClick gives it to the like
        // helper.
        if (shareTracker == null) {
            shareTracker = ServiceLocator.get(TrackerProvider.class).create(context);
        }
        return shareTracker;
    }

    public EventTracker getEventTracker() {
        // Created once for the current context through EventTrackerProvider and reused afterwards.
        if (eventTracker == null) {
            eventTracker = ServiceLocator.get(EventTrackerProvider.class).create(context);
        }
        return eventTracker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2018 returning OK redraws the row of the returned ids. Missing extras become 0:
        // group 0 is ignored by notifyItemChangedById, item 0 matches any item of the group.
        if (requestCode == 2018 && resultCode == Activity.RESULT_OK && data != null) {
            long groupId = data.getLongExtra("group_id", 0L);
            long itemId = data.getLongExtra("item_id", 0L);
            notifyItemChangedById(groupId, itemId);
        }
    }

    @Override
    public void onArticleClick(ArticleItem article, View clickPosition_1, Bundle coverInfo) {
        // The enter position is only filled when empty. Because the key lives in the shared
        // helper, a value written earlier, such as "comment_icon" from openArticleEntry, is kept
        // and reused for this tap.
        if (eventParamHelper.get("detail_content_enter_position") == null) {
            eventParamHelper.put("detail_content_enter_position", "content");
        }
        openArticleEntry(article, clickPosition_1, false, coverInfo);
    }

    protected void openArticleEntry(ArticleItem articleItem, View clickPosition_1, boolean hasReport, Bundle coverInfo) {
        // hasReport marks an entry through the comment icon. It is passed on as openArticle's
        // handleVideo, so such entries skip open_url routing and get no inner_opinion keys in
        // their bundle.
        if (hasReport) {
            eventParamHelper.put("detail_content_enter_position", "comment_icon");
        }
        openArticle(articleItem, clickPosition_1, hasReport, true, coverInfo);
    }

    /**
     * do neccessary work befre open article detail page, such as recording statistic data
     *
     * @param item
     * @param itemView
     */
    protected void openArticle(ArticleItem item, View itemView, boolean handleVideo, boolean jumpAmp, Bundle bundle) {
        // Rows qualify when they have an article, a gallery of at least two entries, an ad object,
        // or cell type 30. Any active video is reported and either handed to the row (video tab
        // with a non-zero play mode) or stopped and released. The article to open is chosen by
        // cell type, then the web view, open_url, custom tab and native detail routes are tried in
        // that order; each earlier route returns when it succeeds.
        if (adapter == null) {
            return;
        }
        if (item != null && (item.article != null || (item.galleryItems != null && item.galleryItems.size() >= 2)
                || item.adObject != null || item.cellType == 30)) {
            if (videoPlayer != null && !videoPlayer.isIdle()) {
                reportVideoExit(); //enter the detail page
                detailArticle = item;
                // In a video tab whose player is in a non-zero play mode the player is kept and
                // the row's onOpenDetail takes the video along; otherwise a play-end event is sent
                // and the player released and cleared.
                if (isVideoChannel() && videoPlayer.getPlayMode() != 0) {
                    RecyclerView.ViewHolder holder =
                            recyclerView.findViewHolderForLayoutPosition(adapter.getLayoutPosition(detailArticle));
                    if (holder instanceof FeedListItem.Holder) {
                        ((ArticleFeedItem) ((FeedListItem.Holder) holder).getFeedItem()).onOpenDetail();
                    }
                } else {
                    sendVideoStatistic();
                    if (videoPlayer.isLoading()) {
                        videoPlayer.stopLoading();
                    }
                    videoPlayer.release(true);
                    videoPlayer = null;
                }
            }
            final Article article;
            // Cell type 11 opens its selected gallery entry and 21 its selected sub item; 30 and
            // 70 open the entry at liveIndex only when subItems holds it. Example: a type 21 row
            // with videoIndex 2 opens subItems.get(2).article, while a type 30 row with two sub
            // items and liveIndex 2 falls back to item.article.
            if (item.cellType == 11) {
                article = item.galleryItems.get(item.galleryIndex).article;
            } else if (item.cellType == 21) {
                article = item.subItems.get(item.videoIndex).article;
            } else if ((item.cellType == 30 || item.cellType == 70)
                    && item.subItems != null && item.subItems.size() > item.liveIndex) {
                article = item.subItems.get(item.liveIndex).article;
            } else {
                article = item.article;
            }
            if (article == null) {
                return;
            }
            // A global switch on AppCore that blocks every detail opening; no statistics are sent
            // in that case.
            if (AppCore.getInstance().blockOpenDetail) {
                return;
            }
            // Both callers pass jumpAmp true, so go-detail statistics are sent unless the adapter
            // is in preview mode.
            if (jumpAmp && !adapter.isPreview()) {
                reportArticleStats(item, article);
            }
            if (article.isOpenInWebView()) {
                // The web handler activity opens with request code 110; when starting it throws,
                // the exception is dropped and the later routes are tried.
                try {
                    Intent intent = new Intent(context, ServiceLocator.getService(BuzzWebHandler.class).getActivityClass());
                    intent.putExtra("show_toolbar", true);
                    intent.setData(Uri.parse(article.mArticleUrl));
                    if (!StringUtils.isEmpty(article.mSource)) {
                        intent.putExtra("title", article.mSource);
                    }
                    startActivityForResult(intent, 110);
                    return;
                } catch (Exception e) {
                }

            }
            // open_url is only followed for taps on content (handleVideo false). inner_opinion
            // links that openInnerOpinion accepts open there; other urls become deep links, and a
            // failing deep link falls through to the native detail.
            if (!handleVideo && !StringUtils.isEmpty(article.mOpenUrl)
                    && shouldHandleUrl(item, article.mOpenUrl)) {
                if (openInnerOpinion(item, article.mOpenUrl)) {
                    return;
                }

                String urlCovertedDeepLink = AdsAppBaseActivity.convertToDeepLink(article.mOpenUrl);
                try {
                    AdsAppBaseActivity.openDeepLink(getActivity(), urlCovertedDeepLink);
                    return;
                } catch (Exception e) {
                }
            }
            // A feed ad article never hands its video to the detail page.
            boolean isFeedAd = article.getAdId() != 0;
            handleVideo = isFeedAd ? false : handleVideo;
            currentItem = item;
            String articleUrl = article.mArticleUrl;
            FragmentActivity activity = getActivity();
            // An AMP article opens in a custom tab only when both services exist and the amp open
            // type setting is 2. The url gets the user agent, the Cookie header and the
            // url-encoded category_name, enter_from and view_tab appended; when openCustomTab
            // returns false the native detail opens instead.
            if (activity != null && article.isAmpArticle() && AmpUrlChecker.isAmpUrl(articleUrl)) {
                NetworkEnvironment networkEnvironment = ServiceLocator.getService(NetworkEnvironment.class);
                SettingsService settingsService = ServiceLocator.getService(SettingsService.class);
                if (networkEnvironment != null && settingsService != null
                        && settingsService.getSettings().getAmpOpenType().intValue() == 2) {
                    String ua = UrlEncodeUtils.encode(networkEnvironment.getUserAgent(), "UTF-8");
                    CustomTabsHelper.Companion helper = CustomTabsHelper.Companion;
                    String urlWithUa = helper.appendCommonParam(articleUrl, ua);
                    String cookie = networkEnvironment.getHeaders().get("Cookie");
                    String urlWithCookie = helper.appendCookies(urlWithUa, cookie);
                    LinkedHashMap<String, String> keyVals = new LinkedHashMap<>();
                    // String concatenation turns an unset categoryCode into the text "null".
                    keyVals.put("category_name", categoryCode + "");
                    keyVals.put("enter_from", getEventParamHelper() == null ? "click_headline" : getEventParamHelper().getValue("enter_from"));
                    keyVals.put("view_tab", getEventParamHelper() == null ? "home" : getEventParamHelper().getValue("view_tab"));
                    String params = UrlEncodeUtils.encode(keyVals, "UTF-8");
                    String resultUrl = helper.appendCommonEvents(urlWithCookie, params);
                    final String silentLoadUrl = article.mDetailLoadUrlSilencedUrl;
                    final long mediaId = article.mMediaId;
                    // The silent url, when present, is preloaded through the callback the custom
                    // tab helper invokes; an empty one passes no callback.
                    if (helper.openCustomTab(activity, Uri.parse(resultUrl), TextUtils.isEmpty(silentLoadUrl) ? null : () -> preloadWebView(silentLoadUrl, mediaId))) {
                        return;
                    }
                }
            }
            // The bundle is created when the caller gave none, filled by fillOpenBundle, and
            // handed with the data position and handleVideo to the subclass launch in bindItem.
            int position = adapter.getDataPosition(item);
            bundle = bundle == null ? new Bundle() : bundle;
            fillOpenBundle(item, bundle, handleVideo);

            bindItem(position, item, itemView, handleVideo, bundle);
        }
    }

    private Unit preloadWebView(String silentLoadUrl, long mediaId) {
        // Takes a pooled web view, or a new one when the factory returns null, hides it, enables
        // JavaScript with the app's web user agent and loads the silent url, then tracks a preload
        // event with the media id. Any exception is logged and swallowed, and null is returned
        // where the Kotlin callback type expects Unit.
        try {
            WebView webView = ByteWebViewFactory.getInstance().obtainWebView(getContext(), "ByteWebView_SSWebView");
            if (webView == null) {
                webView = new WebView(getContext());
            }
            webView.setVisibility(View.GONE);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            String userAgent = appCore.getWebUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
            webView.loadUrl(silentLoadUrl);
            StatEvents.WebPreloadEvent event = new StatEvents.WebPreloadEvent();
            event.isFromChromeCustomTab = true;
            event.mMediaId = mediaId;
            EventTracker.track(event);
        } catch (Exception e) {
            StatisticReporter.logException(e);
        }

        return null;
    }

    private void sendVideoStatistic() {
        VideoEvents.PlayEnd event = new VideoEvents.PlayEnd();
        EventParamHelper eventParams = getEventParamHelper();
        VideoPlayer videoPlayer = this.videoPlayer;
        // Parameters come from the player's own params when it has some, otherwise from the
        // fragment's shared params.
        event.combineMapV3(EventParamUtils.toVideoParamMap((videoPlayer == null || videoPlayer.getEventParams() == null) ? eventParams : this.videoPlayer.getEventParams(), null));
        EventTracker.trackInContext(context, event);
    }

    protected boolean shouldHandleUrl(ArticleItem item, String url) {
        if (item != null && item.article != null) {
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    if ("inner_opinion".equals(uri.getHost())) {
                        if (ArticleExtensionsKt.isAdArticle(item.article) || getChannelType() == 19) {
                            return false;
                        }
                        String category = StringUtils.getParameterString(uri, "category");
                        if (StringUtils.equal(category, categoryCode)) {
                            return false;
                        }
                        // The immersive video feed (541) opens for a video only.
                        if (StringUtils.equal(category, "541") && !item.article.hasVideo()) {
                            return false;
                        }
                        Class targetClass = OpinionServiceLocator.INSTANCE.getActivityClass();
                        FragmentActivity activity = getActivity();
                        // Classes are compared by simple name, so a link is not followed from
                        // inside an activity of the same simple name as the opinion one.
                        if (targetClass != null && activity != null && StringUtils.equal(activity.getClass().getSimpleName(), targetClass.getSimpleName())) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private void fillOpenBundle(ArticleItem item, Bundle bundle, Boolean handleVideo) {
        // Adds use_param with the url for list styles that need it, the immersive flags for
        // immersive video rows, and for inner_opinion links from content taps the source category,
        // target category and title. A category "541" link on a row that is not a hashtag item
        // stops before those last keys.
        if (item == null || item.article == null) {
            return;
        }
        if (ArticleStyleUtils.shouldUseUrlParam(item.article.mListStyle)) {
            bundle.putBoolean("use_param", true);
            bundle.putString("url", item.article.mArticleUrl);
        }
        if (ArticleStyleUtils.isImmersiveVideo(item)) {
            bundle.putBoolean("is_from_immersive_video_feed", true);
            bundle.putString("source_category", categoryCode);
        }
        String openUrl = item.article.mOpenUrl;
        // Video hand-overs and rows without open_url get only the style keys above.
        if (handleVideo || StringUtils.isEmpty(openUrl)) {
            return;
        }
        Uri uri = Uri.parse(openUrl);
        if (uri != null && "inner_opinion".equals(uri.getHost())) {
            String category = StringUtils.getParameterString(uri, "category");
            if (StringUtils.equal(category, "541") && !ArticleStyleUtils.isHashtagItem(item)) {
                return;
            }
            String title = StringUtils.getParameterString(uri, "title");
            bundle.putString("source_category", categoryCode);
            bundle.putString("category", category);
            bundle.putString("title", title);
        }
    }

    /**
     * Handle inner opinion URL
     *
     * @param url the url to open
     * @return true if handle the url
     */
    protected boolean openInnerOpinion(ArticleItem _item, String url) {
        // List types 8, 2 and 9 never open inner opinion here. Elsewhere the link must be
        // inner_opinion and the row, adapter and activity must exist; a group_id of 0 or less in
        // the url is replaced by the row's own group id, and the adapter's current point of
        // interest is passed along.
        if (isLocked) {
            return false;
        }
        if (getChannelType() != 8 && getChannelType() != 2 && getChannelType() != 9) {
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
            if ("inner_opinion".equals(uri.getHost()) && _item != null && _item.article != null && adapter != null && getActivity() != null) {
                String category = StringUtils.getParameterString(uri, "category");
                long groupId = UriUtils.getLongParameter(uri, "group_id");

                String title = StringUtils.getParameterString(uri, "title");
                if (groupId <= 0) {
                    groupId = _item.article.mGroupId;
                }
                PoiItem currentPoiItem = adapter.getPoiItem();

                InnerOpinionActivity.Launcher.open(getActivity(), getEventParamHelper(), _item, getChannelType(),
                        groupId, categoryCode, currentPoiItem, category, title, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTopicClick(ArticleItem item, View itemView, String clickedBy) {
        if (item != null && getActivity() != null) {
            // With no network only a toast is shown and nothing is tracked.
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(R.string.no_network, 0);
                return;
            }
            long topicId;
            String imprId;
            // Cell types 90, 414 and 415 carry topics in topicItems and use the first one with its
            // own impression id; other rows must report hasTopic and use the first topic of the
            // article with the article's impression id.
            if (item.cellType == 90 || item.cellType == 414
                    || item.cellType == 415) {
                if (item.topicItems == null || item.topicItems.size() < 1) {
                    return;
                }
                topicId = item.topicItems.get(0).getId();
                imprId = item.topicItems.get(0).getImprId();
            } else {
                if (!item.hasTopic()) {
                    return;
                }
                topicId = item.article.mTopicList.get(0).getId();
                imprId = item.article.mImprId;
            }

            TopicClick event = new TopicClick(getEventParamHelper());
            event.setTopicId(String.valueOf(topicId));
            event.setImprId(imprId);
            event.setTopicClickBy(clickedBy);
            // Topic class 3 marks entries from a topic card; onHashtagClick sends 1.
            event.setTopicClass(3);
            event.setViewTab(getEventParamHelper().getValue("view_tab"));
            event.setEnterFrom(getEventParamHelper().getValue("enter_from"));
            event.setCategoryName(getEventParamHelper().getValue("category_name"));
            event.setCellType(String.valueOf(item.cellType));
            EventTracker.track(event);

            // topic_click_by is written into the shared params before openTopic receives them, so
            // later events of this fragment carry it too.
            getEventParamHelper().put("topic_click_by", clickedBy);
            TopicHelper.getInstance().openTopic(this, getActivity(), item, getEventParamHelper());
        }
    }

    @Override
    public void onHashtagClick(ArticleItem item, HashtagDetail hashtagDetail, String clickedBy) {
        // Requires the row, the hashtag and an activity, and shows only a toast without network.
        if (item == null || hashtagDetail == null || getActivity() == null) {
            return;
        }
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(R.string.no_network, 0);
            return;
        }
        long topicId = hashtagDetail.getId();
        String imprId = hashtagDetail.getImprId();

        TopicClick event = new TopicClick(getEventParamHelper());
        // Bundle card clicks also carry the card id and a status derived from the hashtag label:
        // "1" for "hot", "2" for "new", "0" for anything else, including a null label.
        if ("hashtag_bundle_card".equals(clickedBy)) {
            event.setBundleCardId(String.valueOf(item.bundleCardId));
            String label = hashtagDetail.getLabel();
            event.setRecommendItemStatus("hot".equals(label) ? "1" : ("new".equals(label) ? "2" : "0"));
            event.setBundleType("carousel");
        }
        event.setTopicId(String.valueOf(topicId));
        event.setImprId(imprId);
        event.setTopicClickBy(clickedBy);
        event.setTopicClass(1);
        event.setViewTab(getEventParamHelper().getValue("view_tab"));
        event.setEnterFrom(getEventParamHelper().getValue("enter_from"));
        event.setCategoryName(getEventParamHelper().getValue("category_name"));
        event.setCellType(String.valueOf(item.cellType));
        EventTracker.track(event);

        getEventParamHelper().put("topic_click_by", clickedBy);
        // A child helper adds bundle_type "carousel" for the logging call only, while
        // topic_click_by stays in the shared params.
        EventParamHelper eventHelper = new EventParamHelper(getEventParamHelper(), this.getClass().getName());
        eventHelper.put("bundle_type", "carousel");

        OpinionServiceLocator.INSTANCE.logEvent(getActivity(), eventHelper, String.valueOf(topicId),
                hashtagDetail.getHashtagType(), clickedBy, hashtagDetail.getName());
    }

    private boolean supportsSharedTransition(ArticleItem item) {
        // Checked in order: live articles, articles that block it and no-image list styles never
        // animate, and articles that explicitly allow it do. Anything else animates only on list
        // type 20 or for hashtag items.
        if (item != null && item.article != null) {
            if (ArticleExtensionsKt.isLiveArticle(item.article)) {
                return false;
            }
            if (item.article.blocksSharedTransition()) {
                return false;
            }
            if (ArticleStyleUtils.isNoImageStyle(item.article.mListStyle)) {
                return false;
            }
            if (item.article.allowsSharedTransition()) {
                return true;
            }
        }
        return getChannelType() == 20 || ArticleStyleUtils.isHashtagItem(item);
    }

    /**
     * Make transition options from source view to detail page
     *
     * @param sourceView the view to carry some information to the next activity
     * @return the options that hold the transition info
     */
    protected ActivityOptionsCompat makeTransitionOptions(ArticleItem item, View sourceView) {
        // The source view gets the article's transition name so the detail page can match it; null
        // comes back when the row does not support it, the name is empty or a view or activity is
        // missing.
        if (item == null || item.article == null || sourceView == null || getActivity() == null || !supportsSharedTransition(item)) {
            return null;
        }
        String transitionName = item.article.getTransitionName();
        if (StringUtils.isEmpty(transitionName)) {
            return null;
        }
        ViewCompat.setTransitionName(sourceView, transitionName);
        return ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sourceView, transitionName);
    }

    private View findTransitionView(ArticleItem item, View itemView) {
        // Walks the adapter items from headerCount - 1 and counts up to the tapped one. Example:
        // two headers and the item third in the list give 1 + 3 = 4, its adapter position. An item
        // that is not found ends one position past the last item, whose holder then normally is
        // not a feed row, so itemView is returned.
        if (!supportsSharedTransition(item) || recyclerView == null || adapter == null) {
            return itemView;
        }
        int position = adapter.getHeaderCount() - 1;
        for (ArticleItem it : adapter.getItems()) {
            position++;
            if (it == item) {
                break;
            }
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof FeedListItem.Holder) {
            FeedListItem item1 = ((FeedListItem.Holder) viewHolder).getFeedItem();
            if (item1 instanceof ArticleFeedItem) {
                View transitionView = ((ArticleFeedItem) item1).getTransitionView();
                return (transitionView != null) ? transitionView : itemView;
            }
        }
        return itemView;
    }

    protected void reportArticleStats(ArticleItem item, Article article) {
        // DetailEvents receives the open event before logPb is looked up. For cell types 11, 21,
        // 30 and 70 logPb comes from the selected sub entry, and 21, 30 and 70 also copy the row's
        // theme; a missing sub entry returns after the open event without any go-detail event.
        if (item == null || article == null) {
            return;
        }
        StatisticParams statistics = getStatistics();
        if (statistics == null) {
            return;
        }
        DetailEvents.post(new DetailEvents.OpenEvent(article.mGroupId));
        ArticleEvents.GoDetail event = new ArticleEvents.GoDetail();
        event.combineEvent(statistics, ArticleExtensionsKt.toStatParams(article));
        String logPb;
        if (item.cellType == 11) {
            int pos = item.galleryIndex;
            List<ArticleItem> multiItems = item.galleryItems;
            if (multiItems != null && multiItems.size() > pos) {
                ArticleItem articleItem = multiItems.get(pos);
                if (articleItem == null) {
                    return;
                }
                logPb = articleItem.logPb;
            } else {
                return;
            }
        } else if (item.cellType == 21) {
            int pos = item.videoIndex;
            List<ArticleItem> multiItems = item.subItems;
            if (multiItems != null && multiItems.size() > pos) {
                ArticleItem articleItem = multiItems.get(pos);
                if (articleItem == null) {
                    return;
                }
                logPb = articleItem.logPb;
                event.mTheme = item.theme;
            } else {
                return;
            }
        } else if (item.cellType == 30 || item.cellType == 70) {
            int pos = item.liveIndex;
            List<ArticleItem> multiItems = item.subItems;
            if (multiItems != null && multiItems.size() > pos) {
                ArticleItem articleItem = multiItems.get(pos);
                if (articleItem == null) {
                    return;
                }
                logPb = articleItem.logPb;
                event.mTheme = item.theme;
            } else {
                return;
            }
        } else {
            logPb = item.logPb;
        }
        if (!StringUtils.isEmpty(logPb)) {
            event.combineJsonObject(logPb);
        }
        // The v1 event keeps the list statistics; the v3 copy is built from a child helper that
        // adds the article's ids and then gets the feed article params merged in.
        EventParamHelper helper = new EventParamHelper(getEventParamHelper(), this.getClass().getName());
        EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
        EventTracker.trackInContext(context, event);

        StatEvent eventV3 = event.toV3(helper);
        eventV3.combineJsonObjectV3(FeedEventHelper.Companion.getArticleParams(article));
        EventTracker.trackInContext(context, eventV3);
    }

    @Override
    public void onDislikeClick(final ArticleItem item, View view, int position, EventParamHelper statParam) {
        // The tapped row becomes currentItem first, because the panel and its callbacks act on
        // currentItem. Position 0 needs an article with a positive group id; position 5 is the ad
        // case, which sends the ad dislike event, opens the ad panel and returns; every other
        // position opens the regular panel with user_dislike_position "group_list".
        if (adapter == null || dislikeManager == null || item == null) {
            return;
        }
        currentItem = item;
        if (position == 0) {
            SpipeItem spipeItem = currentItem.article;
            if (spipeItem == null || spipeItem.mGroupId <= 0) return;
        } else if (position == 5) {
            if (item.adObject != null) {
                AdEvents.sendDislikeEvent((NativeAd) item.adObject, "feed_ad");
                handleAdDislike(item);
            }
            return;
        }
        getEventParamHelper().put("user_dislike_position", "group_list");
        getReportService().onDislikeStart();
        ServiceLocator.getService(ArticleActionTracker.class).recordAction();

        showDislikeDialog(getActivity(), currentItem, false, statParam);
    }

    private void handleAdDislike(final ArticleItem item) {
        // Only native ads have this panel; choosing dislike in it runs onAdDislike, which removes
        // the row.
        if (item == null || !(item.adObject instanceof NativeAd)) {
            return;
        }
        AdDislikeHelper.showDislike((NativeAd) item.adObject,
                getActivity(), "feed_ad", new AdDislikeCallback() {
                    @Override
                    public void onDislike() {
                        onAdDislike(item);
                    }
                });
    }


    void showDislikeDialog(Context context, ArticleItem item, boolean fromPushNotif, EventParamHelper eventParamHelper) {
        // The eventParamHelper parameter, not the field, is checked below: null falls back to the
        // shared params. The host is the fragment or the activity when either implements
        // AdBrowserHost, the panel runs in dislike type 2, and with_bubble is copied from the
        // params.
        if (dislikeManager == null || item == null) {
            return;
        }
        AdBrowserHost host = null;
        if (this instanceof AdBrowserHost) {
            host = (AdBrowserHost) this;
        } else if (getActivity() instanceof AdBrowserHost) {
            host = (AdBrowserHost) getActivity();
        }
        EventParamHelper baseParams = getEventParamHelper();
        if (eventParamHelper != null) {
            baseParams = eventParamHelper;
        }
        EventParamHelper helper = new EventParamHelper(baseParams, ArticleFeedFragment.class.getName());
        helper.put("dislike_position", StatEvents.DislikeEvent.Position.FEED_LIST);
        dislikeManager.setDislikeType(2);
        Map<String, Object> extra = new HashMap<>();
        extra.put("with_bubble", helper.getValue("with_dislike_bubble"));
        dislikeManager.show(getActivity(), item.article, dislikeAction, host, getStatistics(), helper, extra);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default positions for video and action events raised from this feed. Every per-click
        // EventParamHelper below is built on top of getEventParamHelper() and inherits them.
        getEventParamHelper().putString("video_position", "channel");
        getEventParamHelper().putString("action_position", "channel");
    }

    @Override
    public void onActionClick(ArticleItem articleItem, View anchorView, DetailActionParam entrance) {
        if (adapter == null || articleItem == null || articleItem.article == null) {
            return;
        }

        this.currentItem = articleItem;

        EventParamHelper eventParamHelper = new EventParamHelper(getEventParamHelper(), getClass().getName());
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((FragmentActivity) context, eventParamHelper, 201);
        util.setArticle(articleItem.article);
        util.setExtraData(articleItem.extraData);
        util.setShareCallback(this);

        // The global flag enables video sharing unless the article is excluded from it.
        if (AppFlags.enableVideoShare && !articleItem.article.isExcludedFromVideoShare()) {
            boolean isPreloadAudioDepend = ServiceManager.getService(VideoCommonService.class).getVideoConfig().getVideoType(articleItem.article.getVideoId()) == 2;
            util.share(articleItem.article, entrance, isPreloadAudioDepend ? 8 : 7);

        } else if (articleItem.article.isRepostArticle()){
            util.share(articleItem.article, entrance, 20);
        } else {
            util.share(articleItem.article, entrance, entrance.type);
        }

        StatsEvents.ShareClickEvent so = new StatsEvents.ShareClickEvent();
        so.mViewSection = entrance.section;
        so.setShareType(entrance.type);

        reportEvent(so, (Map) null);
        // Kept so the player listeners can close this panel when playback or screen mode changes.
        this.shareHelper = util;

        if (articleItem.article != null) {
            StatEvents.shareClickMonitor.record(this.getClass().getSimpleName(), articleItem.article.mGroupId);
        }
    }

    @Override
    public void onRepostShareClick(ArticleItem articleItem, View anchorView, DetailActionParam entrance) {
        if (adapter == null || articleItem == null || articleItem.article == null) {
            return;
        }

        EventParamHelper eventParamHelper = new EventParamHelper(getEventParamHelper(), getClass().getName());
        eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_repost");
        eventParamHelper.putString("publish_post_icon_click_event_content_type", "repost");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((FragmentActivity) context, eventParamHelper, 201, new ShareTrackingListener() {
            @Override
            public void onShareFinished(IShareSummary channel, ShareException shareException) {
                // If that app is not installed, the regular repost flow is opened instead and a
                // toast explains why. Any other failure shows the generic failure toast; a finish
                // without an exception is a success and shows nothing.
                if (shareException != null && shareException.errorCode == ShareException.APP_NOT_INSTALL) {
                    ArticleFeedFragment.this.onRepostClick(articleItem, anchorView, entrance);
                    ToastUtils.show(R.string.whatsapp_not_install, 1);
                } else if (shareException != null) {
                    ToastUtils.show(R.string.share_failed, 0);
                }
            }
        });
        util.setArticle(articleItem.article);
        util.setExtraData(articleItem.extraData);
        util.setShareCallback(this);

        util.shareToChannel(articleItem.article, ShareChannelNames.get(3).getName(), entrance);
    }

    @Override
    public void onSaveClick(ArticleItem articleItem, final View anchorView) {
        if(articleItem==null||articleItem.article==null){
            return;
        }
        final Article opinionArticle = (articleItem.article.mRepostArticle != null) ? articleItem.article.mRepostArticle : articleItem.article;
        OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save",null,getEventParamHelper(),null);
        // result 0 is reported as a failure, -1 as a cancel
        final Function2<Integer, DialogFragment, Unit> onClickListener = new Function2<Integer, DialogFragment, Unit>() {
            @Override
            public Unit invoke(Integer result, DialogFragment dialogFragment) {
                // Result 1 is success: only a gallery save keeps the returned dialog and redraws
                // its row; other successes change nothing here.
                if (result == 1) {
                    if ("gallery".equalsIgnoreCase(opinionArticle.mArticleClass)) {
                        ArticleFeedFragment.this.dialogFragment = dialogFragment;
                        ArticleFeedFragment.this.refreshArticle(opinionArticle);
                    }
                }
                else if (result == 0) {
                    if ((anchorView instanceof SimpleDetailActionItemView)&& anchorView.isSelected()) {
                        ((SimpleDetailActionItemView)anchorView).setSelectedState(false,false);
                    }

                    opinionArticle.setSaveStatus(-1);
                    OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save_result","fail",getEventParamHelper(),null);
                }
                else if (result == -1) {
                    if ((anchorView instanceof SimpleDetailActionItemView) && anchorView.isSelected()) {
                        ((SimpleDetailActionItemView)anchorView).setSelectedState(false,false);
                    }
                    
                    opinionArticle.setSaveStatus(-1);
                    OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save_result","cancel",getEventParamHelper(),null);
                }
                return null;
            }

        };

        OpinionServiceLocator.INSTANCE.showOpinionDialog(getActivity(), anchorView, opinionArticle, getEventParamHelper(), null,onClickListener);
    }

    /** The save button of a card's action row (OpinionFeedInfoView) saves the card's video or gallery. */
    @Override
    public void handleDownload(ArticleItem item, View view) {
        // A save button on a card runs the same flow as a save action.
        onSaveClick(item, view);
    }

    void refreshArticle(final Article article) {
        // Redraws the row by the article's group and item id; does nothing before the fragment is
        // added or the list exists.
        if (!isAdded() || recyclerView == null || adapter == null) {
            return;
        }
        refreshArticleItem(article.getGroupId(), article.getItemId());
    }

    void refreshArticleItem(long groupId, long itemId) {
        // Only attached rows are checked. The data index is the adapter position minus the
        // adapter's data offset; only view type 0 rows are compared, against either their own
        // article or the article they repost, and the first match is redrawn. Example: offset 1, a
        // child at adapter position 5 is articleItems[4].
        if (!isAdded() || recyclerView == null || adapter == null) {
            return;
        }

        int itemsSize = articleItems.size();
        final int dataOffset = adapter.getDataOffset();
        for (int i = 0; i < recyclerView.getChildCount(); i ++) {
            View child = recyclerView.getChildAt(i);
            int realPos = recyclerView.getChildAdapterPosition(child);
            int index = realPos - dataOffset;
            if (index >= 0 && index < itemsSize) {
                ArticleItem articleItem = articleItems.get(index);
                if (articleItem.viewType != 0) {
                    continue;
                }
                Article itemArticle = articleItem.article;
                if (itemArticle != null && itemArticle.mItemId == itemId && itemArticle.mGroupId == groupId) {
                    adapter.notifyItemChanged(realPos);
                    break;
                }
                if (itemArticle != null && itemArticle.mRepostArticle != null && itemArticle.mRepostArticle.mItemId == itemId && itemArticle.mRepostArticle.mGroupId == groupId) {
                    adapter.notifyItemChanged(realPos);
                    break;
                }
            }
        }
    }

    @Override
    public void onRepostClick(final ArticleItem articleItem, View anchorView, final DetailActionParam entrance) {
        if (adapter == null || articleItem == null || articleItem.article == null) {
            return;
        }

        this.currentItem = articleItem;
        EventParamHelper eventParamHelper = new EventParamHelper(getEventParamHelper(), getClass().getName());
        eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_repost");
        eventParamHelper.putString("publish_post_icon_click_event_content_type", "repost");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((FragmentActivity) context, eventParamHelper, 201);
        util.setArticle(articleItem.article);
        util.setExtraData(articleItem.extraData);
        util.setShareCallback(this);

        util.share(articleItem.article, entrance, 3);

        this.shareHelper = util;
    }

    @Override
    public void onFollowClick(final Article article, final View view) {
        if (article == null) {
            return;
        }
        sendFollowEvent(article.mUserSubscription == 1, article);
        final String type = article.getUserSubscription() == 1 ? "unfollow" : "follow";
        ArticleFeedFragment fragment = this;
        ServiceManager.getService(LoginService.class).checkLogin(getContext(), type, getEventParamHelper(), (res) ->
        {
            fragment.applySubscribeResult(article,view,res);
        });
    }

    private void applySubscribeResult(Article item, View view, boolean value) {
        // After login the subscription flips locally between 1 and 0 before the request is sent,
        // and a SimpleDetailActionItemView button shows the new state. The request then carries
        // the new state with source "channel".
        if (value) {
            item.mUserSubscription = item.getUserSubscription() == 1 ? 0 : 1;
            boolean followed = item.mUserSubscription == 1;
            if(view instanceof SimpleDetailActionItemView){
                view.setSelected(followed);
                ((SimpleDetailActionItemView) view).setText(followed ? context.getString(R.string.subscribe_following) : context.getString(R.string.subscribe_follow));
            }
            requestSubscribe(item, "channel", followed);
        }
    }

    protected void requestSubscribe(Article article, final String source, final boolean followed) {
        // Written into the shared getEventParamHelper(), so it stays there for later events on this
        // fragment.
        getEventParamHelper().putString("follow_source", source);
        ServiceManager.getService(SubscribeService.class).subscribe(followed, article.mSubscribeItem, new SubscribeCallback() {
            // Set when the follow took effect at once; a private account only receives a request.
            private boolean granted;

            @Override
            public void onResult(boolean success, long itemId, boolean subscribe) {
                if (success) {
                    granted = true;
                    ArticleFeedFragment.this.reportFollowResult(followed);
                }
            }

            @Override
            public void onComplete() {
                // The "request sent" toast is for a follow that ended without being granted.
                if (followed && !granted) {
                    ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, 0);
                }
            }
        });
    }

    private void reportFollowResult(boolean followed) {
        // Both values go into the shared params, so they stay there for later events of this
        // fragment.
        getEventParamHelper().putBoolean("login_status", true);
        getEventParamHelper().putBoolean("follow_result", followed);
        EventTracker.track(new BuzzEvents.RtFollowResult(getEventParamHelper(), true));
    }

    private void sendFollowEvent(boolean unFollow, Article article) {
        // unFollow is true when the user followed before the tap. Source is read from the shared
        // params' follow_source, "content_card" unless requestSubscribe changed it, and the
        // article's ids are written into the shared params before the v3 event is built.
        StatsEvents.FollowBaseEvent event = (unFollow ? new StatsEvents.UnfollowClickEvent() : new StatsEvents.FollowClickEvent());

        if (article.mSubscribeItem != null) {
            event.mSubscribeSourceId = String.valueOf(article.mSubscribeItem.getId());
        }
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("Source", getEventParamHelper().getString("follow_source", ""));
        reportArticleEvent(event, article, extraInfo);

        EventParamUtils.putItemIdInfo(getEventParamHelper(), (ItemIdInfo) article);

        EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(getEventParamHelper()));
    }

    @Override
    public void onCommentClick(ArticleItem articleItem, View view, boolean commentList) {
        if (adapter == null || articleItem == null || articleItem.article == null) {
            return;
        }

        // a tap on the top comment always opens the detail page
        boolean focusInput = !(view != null && "top_comment".equals(view.getTag(R.id.view_top_comment))) && ArticleStyleUtils.showsCommentRepost(articleItem);

        if (!focusInput) {
            View transitionView = findTransitionView(articleItem, view);
            openArticleEntry(articleItem, transitionView, true, null);
        } else {
            commentGroupId = articleItem.article.getGroupId();
            CommentRepostDialogFragment dialogFragment = new CommentRepostDialogFragment();
            Bundle args = CommentBundleHelper.Companion.createArgs(null, articleItem.article);
            EventParamHelper eventParamHelper = new EventParamHelper(getEventParamHelper(), getClass().getName() + System.currentTimeMillis());
            EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);
            eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_comment_repost");
            eventParamHelper.putString("publish_post_icon_click_event_content_type", "comment_repost");
            eventParamHelper.putString("comment_view_position", "channel");
            eventParamHelper.writeToBundle(args);

            dialogFragment.setArguments(args);
            dialogFragment.show(getChildFragmentManager(), "");
        }

        // The v3 event goes out before mArticleCommentCount is filled in, so only the following
        // article report carries the count, and only when it is 0 or more.
        StatsEvents.CommentClickEvent so = new StatsEvents.CommentClickEvent();
        so.view_Section = getEventParamHelper().getString("detail_content_enter_position", "");
        EventTracker.trackEvent(context, so.toV3(getEventParamHelper()));

        if (articleItem.getDisplayArticle().getCommentCount() >= 0) {
            so.mArticleCommentCount = articleItem.getDisplayArticle().getCommentCount();
        }
        reportArticleEvent(so, articleItem.getDisplayArticle(), null);
    }

    @Override
    public boolean onLikeClick(FeedItemStats stats, final ArticleItem articleItem, View anchorView, View animView, boolean isPortrait, boolean alreadyLiked) {
        if (adapter == null || stats == null || articleItem == null || articleItem.article == null) {
            return false;
        }

        final ArticleFeedItem feedItem = (ArticleFeedItem)stats;

        final Article article = articleItem.article;
        EventParamHelper eventParamHelper = new EventParamHelper(getEventParamHelper(), ArticleFeedFragment.class.getName());
        getEventParamHelper().putString("like_by", alreadyLiked ? "double_click" : "click_button");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) article);

        if (articleCache == null) {
            articleCache = new ArticleDiggHelper(getContext());
        }

        articleCache.setDislikeService(getDislikeService());
        articleCache.setArticle(article);
        articleCache.setViews(anchorView, null, animView, null, feedItem.holder.rootView);
        if (isPortrait) {
            if (articleCache.digg(true, alreadyLiked)) {
                // The double-tap tip shows only after a fresh like by button, in the channel that
                // the like guide settings name, when they allow it and the row view exists.
                if (article.mUserDigg && !alreadyLiked
                    && getCategoryItem().matches(LikeGuideSettings.getInstance().getDoubleTapChannel())
                    && LikeGuideSettings.getInstance().shouldShowTip(true)
                    && null != feedItem.holder.rootView) {
                    showDoubleTapTip(feedItem);
                }
                if (article.mUserDigg) {
                    StatsEvents.LikeEvent event = new StatsEvents.LikeEvent();
                    event.likeBy = getEventParamHelper().optString("like_by");
                    event.is_fullscreen = getEventParamHelper().getInt("is_fullscreen", 0);
                    reportItemEvent(event, articleItem);
                    EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(eventParamHelper));
                } else {
                    StatsEvents.UnlikeEvent event = new StatsEvents.UnlikeEvent();
                    event.is_fullscreen = getEventParamHelper().getInt("is_fullscreen", 0);
                    reportItemEvent(event, articleItem);
                    EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(eventParamHelper));
                }
                return true;
            }
        } else {
            if (articleCache.bury(true)) {
                if (article.mUserBury) {
                    StatsEvents.BuryEvent event = new StatsEvents.BuryEvent();
                    reportItemEvent(event, articleItem);
                    EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(eventParamHelper));
                } else {
                    StatsEvents.UnburyEvent event = new StatsEvents.UnburyEvent();
                    reportItemEvent(event, articleItem);
                    EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(eventParamHelper));
                }
                return true;
            }
        }
        return false;
    }

    private void showDoubleTapTip(final ArticleFeedItem feedItem) {
        // Runs later through the guide service. It is skipped when the player shows its video on
        // this row or the tip is already there. Otherwise the overlay hides, the tip is added to
        // the row and removed after the tip duration, and the overlay's earlier visibility is
        // restored.
        Runnable showTask = new Runnable() {

            @Override
            public void run() {
                VideoPlayer videoManager = videoPlayer;
                PlayingData currentData = (videoManager != null) ? videoManager.getPlayingData() : null;
                if (currentData == null || !currentData.isShowingOn(feedItem.holder.rootView)) {
                    View rootView = feedItem.holder.rootView;
                    if (rootView.findViewById(R.id.double_tap_to_like_tip) != null)
                        return;

                    // hide the overlay while the tip is shown
                    int originVisibility = View.GONE;
                    if (feedItem.holder.overlayView != null) {
                        originVisibility = feedItem.holder.overlayView.getVisibility();
                        feedItem.holder.overlayView.setVisibility(View.GONE);
                    }

                    final Context context = getContext();
                    if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                        return;
                    }

                    // add the double-tap tip
                    final View view = LayoutInflater.from(context).inflate(R.layout.double_tap_to_like_tip, feedItem.holder.rootView, false);
                    feedItem.holder.rootView.addView(view);

                    final int restoreVisibility = originVisibility;
                    feedItem.holder.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            feedItem.holder.rootView.removeView(view);
                            // restore
                            if (null != feedItem.holder.overlayView) {
                                feedItem.holder.overlayView.setVisibility(restoreVisibility);
                            }
                        }
                    }, LikeGuideSettings.getInstance().getTipDuration());
                }
            }
        };

        GuideTask task = new GuideTask();
        task.setDuration(LikeGuideSettings.getInstance().getTipDuration());
        task.setAction(showTask);
        ServiceManager.getService(GuideService.class).submit(task);
    }

    @Override
    public void bindAdVideo(View anchorView, ArticleItem articleItem, boolean muted, boolean startPlayAfter, VideoRelateInfo videoRelateInfo, final View.OnClickListener rootViewClickListener, final View.OnClickListener actionViewClickListener, final View.OnClickListener statusViewClickListener) {
        // Only a BuzzAd with a video plays here. A player already showing the same local file
        // keeps playing; any other unreleased player is released before a type 5 player is created
        // for this row.
        if (articleItem == null || articleItem.getAd() == null || getActivity() == null) {
            return;
        }

        BuzzAd buzzAd = null;
        if (articleItem.getAd() instanceof BuzzAd) {
            buzzAd = (BuzzAd) articleItem.getAd();
        }

        if (buzzAd == null || !buzzAd.hasVideo()) {
            return;
        }

        final AdVideoInfo buzzVideoInfo = buzzAd.getVideoInfo();
        if (videoPlayer != null && videoPlayer.getVideoPath() != null && !videoPlayer.isReleased()
            &&  buzzVideoInfo != null && videoPlayer.getVideoPath().equals(buzzVideoInfo.localPath)) {
            return;
        }

        if (videoPlayer != null && !videoPlayer.isReleased()) {
            videoPlayer.release(true);
            videoPlayer = null;
        }

        mVideoPosition = adapter.getPosition(articleItem);
        videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(5);
        VideoPlayParams.Builder builder = (new VideoPlayParams.Builder());
        FeedVideoPlayer.OnViewClickListener buzzAdEventListener = new FeedVideoPlayer.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (R.id.root_view == view.getId()) {
                    // With startPlayAfter set, a tap on the root view is left to the player
                    // instead of the row's click listener.
                    if (rootViewClickListener != null && !startPlayAfter) {
                        rootViewClickListener.onClick(view);
                    }
                } else if (VideoViewIds.isStatusView(view.getId())) {
                    if (statusViewClickListener != null) {
                        statusViewClickListener.onClick(view);
                    }
                } else if (VideoViewIds.isActionView(view.getId())) {
                    if (actionViewClickListener != null) {
                        actionViewClickListener.onClick(view);
                    }
                }
            }
            @Override
            public boolean onLongClick(View videoView) {
                return false;
            }
        };

        AdBase adBase = buzzAd.getAdBase();
        int playBtnResId = adBase.getPlayButtonRes();
        boolean containIcon = adBase.containsIcon();
        boolean showProgress = adBase.showsProgress();
        String quartersStr = adBase.getQuarters();
        boolean showVolume = adBase.showsVolume();
        VideoPlayParams videoParams = builder.setContainer((ViewGroup) anchorView)
                .setCategory(getVideoCategory())
                .setScene(1)
                .setTrackInfo("AD", null, "video")
                .setViewClickListener(buzzAdEventListener)
                .setPlayerCallback(this)
                .setStartPlayAfter(startPlayAfter)
                .setContainsIcon(containIcon)
                .setPlayButtonRes(playBtnResId)
                .setShowProgress(showProgress)
                .setShowVolume(showVolume)
                .setQuarters(quartersStr)
                .setStateListener(new FeedVideoPlayer.StateListener(){

                    @Override
                    public void onStateChanged(boolean isPlaying) {
                        hasPendingUpdate2 = isPlaying;
                        if (shareHelper != null) {
                            shareHelper.dismissDialog();
                        }
                        if (dislikeManager != null) {
                            Dialog dislikeDialog = dislikeManager.getDialog();
                            if (dislikeDialog != null) {
                                dislikeDialog.dismiss();
                            }
                        }
                        if (accountService != null) {
                            Dialog shareDialog = accountService.getDialog();
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }
                    }
                }).build();

        videoPlayer.init(getActivity(), videoParams);
        videoPlayer.setListener(this, null);

        // currentItem is cleared, so a later download connection or dislike does not act on the
        // previous row; the muted flag is passed for both audio arguments of playAd.
        this.currentItem = null;
        videoPlayer.playAd(adBase, muted, muted, anchorView.getWidth(), anchorView.getHeight());
    }

    @Override
    public void onStatusClick(final ArticleItem articleItem) {
        if (articleItem != null && articleItem.getDisplayArticle() != null) {
            this.currentItem = articleItem;
            startArticleDownload(articleItem.getDisplayArticle(), "channel_left_corner");
        }
    }

    private void sendDownloadStatistic(Article article, String downloadPosition) {
        StatEvents.VideoDownloadEvent event = new StatEvents.VideoDownloadEvent();
        // Every network type other than Wi-Fi is reported as "4g", including no network.
        event.mNetwork = NetworkUtils.getNetworkType(this.context) == NetworkUtils.NetworkType.WIFI ? "wifi" : "4g";
        EventParamHelper params = new EventParamHelper(this.eventParamHelper, getClass().getName());
        params.put("download_position", downloadPosition);
        EventParamUtils.fillItemInfo(params, (ItemIdInfo) article);
        event.combineMapV3(EventParamUtils.getDownloadParams(params, null));
        EventTracker.onEvent(this.context, event);
    }

    protected void startArticleDownload(Article article, String from) {
        // With a helper the download starts at once. Without one the service is bound, and
        // onServiceConnected binds currentItem's article; the statistic is sent in both cases.
        if (this.mVideoHelper != null) {
            this.mVideoHelper.download(article);
        } else {
            ServiceManager.getService(VideoCommonService.class).bindDownloadService(getActivity(), this.downloadConnection, VideoCommonService.DownloadServiceType.DEFAULT_DOWNLOAD_HELPER);
            this.downloadServiceBound = true;
        }
        sendDownloadStatistic(article, from);
    }

    protected void sendArticleStatistic(ArticleItem articleItem, Map<String, Object> extras, boolean isContentEnter) {
        // Only plays that were not started by a tap on the content send this impression, with the
        // given extras such as the GIF metrics of bindVideoItem.
        if (!isContentEnter) {
            ReportEvents.VideoPlayEvent articleVideoImpression = new ReportEvents.VideoPlayEvent();
            appendEventExtras(articleVideoImpression, null, extras);
            EventParamHelper para = new EventParamHelper(this.eventParamHelper, getClass().getName());
            EventParamUtils.fillItemInfo(para, (ItemIdInfo) articleItem.article);
            StatEvent v3 = articleVideoImpression.toV3(para);
            v3.combineJsonObjectV3(ArticleLogHelper.Companion.buildLogExtra(articleItem.article));
            EventTracker.onEvent(BaseApplication.getInstance(), v3);
        }
    }

    private void bindVideoItem(final ContentHolder contentHolder, final ArticleItem articleItem, final View container, View view, View titleView, boolean autoPlay, final boolean fromContent) {
        // The row's article must have a video (article.mVideo is used unchecked when the player
        // params are built). The player is chosen by video kind: a YouTube video, a web video, a
        // fullscreen-only video, a GIF among the remaining kinds, and hosted, on-demand, direct,
        // local or replay videos on a generic player; the other kinds only set currentItem and
        // play nothing.
        final Article article = articleItem.article;
        final AdCallback callback = new AdCallback() {
            @Override
            public boolean isPostAdShown() {
                // A row without video reports its post ad as already shown, so it never gets one.
                if (article.mVideo != null) {
                    return article.mVideo.postAdShown;
                }
                return true;
            }

            @Override
            public void markPostAdShown() {
                if (article.mVideo != null) {
                    article.mVideo.postAdShown = true;
                }
            }

            @Override
            public VideoPlayback getPlayback() {
                if (article.mVideo != null) {
                    return article.mVideo.playback;
                }
                return null;
            }

            @Override
            public boolean isPostPathAdEnabled() {
                if (article == null) {
                    return false;
                }
                return article.mEnablePostPathAd;
            }

            @Override
            public void setPlayback(VideoPlayback playback) {
                if (article.mVideo != null) {
                    // The new playback is reset before it is stored on the video.
                    playback.reset();
                    article.mVideo.playback = playback;
                }
            }

            @Override
            public String getScene() {
                return "feed";
            }
        };
        final AdCompoundView adCompundView = new AdCompoundViewImpl(getContext());
        final VideoActionListener videoActionListener = new VideoActionListener() {
            @Override
            public void onAction(int i) {
                // Action 1 shows the ad overlay over the container and lets the subclass update
                // the row, 2 hides the overlay, and 3 reports the exit position; other actions are
                // ignored.
                switch (i) {
                    case 1:
                        if (container instanceof ViewGroup) {
                            adCompundView.show((ViewGroup) container, callback, ArticleFeedFragment.this.eventParamHelper);
                        }
                        ArticleFeedFragment.this.onRepostUpdated(contentHolder, articleItem);
                        return;
                    case 2:
                        adCompundView.hide();
                        return;
                    case 3:
                        ArticleFeedFragment.this.reportVideoExit();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onProgress(long position, long duration) {
                adCompundView.onProgress((ViewGroup) container, callback, position, duration, article);
            }

            @Override
            public void onStatusChanged(String status, long position, long duration, long buffered) {
            }

            @Override
            public void onFullscreenToggle(boolean fullscreen) {
                FragmentActivity activity = ArticleFeedFragment.this.getActivity();
                if (activity instanceof AbsSlideBackActivity) {
                    ((AbsSlideBackActivity) activity).setSlideEnabled(!fullscreen);
                }
            }
        };
        // Only the newest overlay is kept, and only it follows the fragment's lifecycle.
        this.adCompoundView = adCompundView;
        int q = getCardStyle(contentHolder);
        int g = getColumnSpan(articleItem);
        // The row's own data position is used when the adapter knows it, otherwise that of the
        // holder's item; when neither is known nothing plays.
        this.mVideoPosition = this.adapter.getPosition(articleItem);
        if (this.mVideoPosition < 0) {
            if (contentHolder == null || contentHolder.getItem() == null) {
                return;
            }
            this.mVideoPosition = this.adapter.getPosition(contentHolder.getItem());
        }
        VideoPlayerParams.Builder builder = new VideoPlayerParams.Builder();
        // The params carry container, cover, title, category, auto-play flag, column span and card
        // style, source type and site of the video, the muted state from the display settings, the
        // listeners below, the computed feed layout and whether landscape is allowed.
        builder.setContainer((ViewGroup) container).setCoverView(view).setTitleView(titleView).setCategory(getCategory()).setAutoPlay(autoPlay).setColumnSpan(g).setCardStyle(q).setVideoSource(article.mVideo.type, article.mVideo.site, "video").setHost(this).setMuted(Boolean.valueOf(DisplaySettingsModel.getInstance().isVideoMuted())).setInitSetting(InitSettings.VIDEO_SETTING).setActionListener(videoActionListener).setFullscreenListener(new VideoPlayer.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                // The fullscreen state goes into the player's params, hasPendingVideo follows it
                // and open panels close. Entering resizes to the fullscreen view and binds the
                // article to the fullscreen controller; leaving resizes back, tells the row, and
                // applies any removals that waited while the player was full screen.
                if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getEventParams() == null)) {
                    ArticleFeedFragment.this.videoPlayer.getEventParams().put("is_fullscreen", fullscreen ? 1 : 0);
                }
                ArticleFeedFragment.this.hasPendingVideo = fullscreen;
                if (ArticleFeedFragment.this.shareHelper != null) {
                    ArticleFeedFragment.this.shareHelper.dismissDialog();
                }
                if (ArticleFeedFragment.this.dislikeManager != null) {
                    Dialog d = ArticleFeedFragment.this.dislikeManager.getDialog();
                    if (d != null) {
                        d.dismiss();
                    }
                }
                if (ArticleFeedFragment.this.accountService != null) {
                    Dialog d2 = ArticleFeedFragment.this.accountService.getDialog();
                    if (d2 != null) {
                        d2.dismiss();
                    }
                }
                if (ArticleFeedFragment.this.videoPlayer != null) {
                    try {
                        if (fullscreen) {
                            if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getFullscreenController() == null || ArticleFeedFragment.this.videoPlayer.getFullscreenController().getView() == null)) {
                                ArticleFeedFragment.this.configChangeHandler.onEnterFullscreen(ArticleFeedFragment.this.videoPlayer.getFullscreenController().getView());
                            }
                        } else if (ArticleFeedFragment.this.isAdded()) {
                            // Orientation 2 is landscape, where the screen height is passed; in
                            // portrait the width is passed.
                            if (ArticleFeedFragment.this.getResources().getConfiguration().orientation == 2) {
                                ArticleFeedFragment.this.configChangeHandler.onExitFullscreen(ViewUtils.getScreenHeight(ArticleFeedFragment.this.context), ArticleFeedFragment.this.videoPlayer, null, null);
                            } else {
                                ArticleFeedFragment.this.configChangeHandler.onExitFullscreen(ViewUtils.getScreenWidth(ArticleFeedFragment.this.context), ArticleFeedFragment.this.videoPlayer, null, null);
                            }
                        }
                        // Posted so the immersive adapter's position is read after the list has
                        // laid out for the new mode.
                        ArticleFeedFragment.this.recyclerView.post(new Runnable() {
                            public void run() {
                                updateImmersivePosition();
                            }
                        });
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    Article article = ArticleFeedFragment.this.videoPlayer.getArticle();
                    if (fullscreen && ArticleFeedFragment.this.videoPlayer.getFullscreenController() != null) {
                        ArticleFeedFragment.this.videoPlayer.getFullscreenController().bindArticle(article);
                    } else if (!fullscreen && ArticleFeedFragment.this.recyclerView != null && ArticleFeedFragment.this.adapter != null) {
                        RecyclerView.ViewHolder findViewHolderForLayoutPosition = ArticleFeedFragment.this.recyclerView.findViewHolderForLayoutPosition(ArticleFeedFragment.this.mVideoPosition + ArticleFeedFragment.this.adapter.getHeaderCount());
                        if (findViewHolderForLayoutPosition instanceof FeedListItem.Holder) {
                            ((ArticleFeedItem) ((FeedListItem.Holder) findViewHolderForLayoutPosition).getFeedItem()).onFullscreenExit();
                        }
                        // onDislikeItems refuses to work while the player is full screen, so
                        // queued removals are applied here once it left, after the player is
                        // released.
                        if (ArticleFeedFragment.this.pendingArticles != null && !ArticleFeedFragment.this.pendingArticles.isEmpty()) {
                            ArticleFeedFragment.this.videoPlayer.release(true);
                            ArticleFeedFragment.this.insertPendingItems(null, false);
                            ArticleFeedFragment.this.currentItem = null;
                        }
                    }
                }
            }

            private void updateImmersivePosition() {
                if (ArticleFeedFragment.this.adapter instanceof ImmersiveArticleAdapter) {
                    ImmersiveArticleAdapter immersiveAdapter = (ImmersiveArticleAdapter) ArticleFeedFragment.this.adapter;
                    if (ArticleFeedFragment.this.videoPlayer != null) {
                        ArticleFeedFragment.this.videoPlayer.setImmersivePosition(immersiveAdapter.getCurrentPosition());
                    }
                }
            }
        }).setAdCallback(callback).setVisibleListener(new VideoPlayer.VisibleListener() {
            @Override
            public void onVisible() {
                // Each attached row that maps to a data row is preloaded in one of three cases:
                // shouldPreloadVideo accepts it and its video is not already preloadable or
                // YouTube; it is a cell type 0 row with a video; or it is a cell type 11 row,
                // whose sub items with video are each preloaded.
                int i = 0;
                if (ArticleFeedFragment.this.recyclerView != null && ArticleFeedFragment.this.adapter != null) {
                    while (i < ArticleFeedFragment.this.recyclerView.getChildCount()) {
                        View childAt = ArticleFeedFragment.this.recyclerView.getChildAt(i);
                        int childAdapterPosition = ArticleFeedFragment.this.recyclerView.getChildAdapterPosition(childAt);
                        if (childAdapterPosition >= ArticleFeedFragment.this.adapter.getHeaderCount()
                                && childAdapterPosition - ArticleFeedFragment.this.adapter.getHeaderCount() < ArticleFeedFragment.this.articleItems.size()) {
                            ArticleItem item = ArticleFeedFragment.this.articleItems.get(childAdapterPosition - ArticleFeedFragment.this.adapter.getHeaderCount());
                            if (!(item != null && item.article != null && item.article.mVideo != null && (item.article.mVideo.isPreloadable() || ArticleExtensionsKt.isYouTubeVideo(item.article.mVideo))) && ArticleStyleUtils.shouldPreloadVideo(item)) {
                                ServiceManager.getService(VideoCommonService.class).getPreloader().preload(ArticleFeedFragment.this.context, item.article, null);
                            } else if (item != null && item.cellType == 0 && item.article != null && item.article.mVideo != null) {
                                ServiceManager.getService(VideoCommonService.class).getPreloader().preload(ArticleFeedFragment.this.context, item.article, null);
                            } else if (item != null && item.cellType == 11 && item.subItems != null && !item.subItems.isEmpty()) {
                                for (ArticleItem subItem : item.subItems) {
                                    if (!(subItem == null || subItem.article == null || subItem.article.mVideo == null)) {
                                        ServiceManager.getService(VideoCommonService.class).getPreloader().preload(ArticleFeedFragment.this.context, subItem.article, null);
                                    }
                                }
                            }
                        }
                        i++;
                    }
                }
            }
        }).setFeedLayout(FeedLayoutHelper.computeVideoLayout(getListType(), articleItem, this.adapter.topMargin, this.adapter.bottomMargin)).setLandscapeEnabled(article.mVideo.landscapeEnable);
        // A persistent player keeps running; any other is released before the new one is assigned.
        if (this.videoPlayer != null && !this.videoPlayer.isPersistent()) {
            this.videoPlayer.release(true);
            this.videoPlayer = null;
        }
        Map<String, Object> hashMap = new HashMap<>();
        if (ArticleExtensionsKt.isYouTubeVideo(article.mVideo)) {
            // List type 20, or a device without the YouTube player, switches the video to
            // "youtube_ps" with source type 6 and uses player type 4; otherwise type 0 plays it.
            if (getListType() == 20 || !ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().isYouTubePlayerAvailable(this.context)) {
                article.mVideo.type = "youtube_ps";
                article.mVideo.sourceType = 6;
                this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(4);
            } else {
                this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(0);
            }
            this.videoPlayer.init(getActivity(), builder.build());
            this.videoPlayer.attach(this, article);
            this.currentItem = articleItem;
            this.videoPlayer.play(article, container.getWidth(), container.getHeight(), fromContent, null);
        } else if (article.isWebVideo()) {
            this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(4);
            this.videoPlayer.init(getActivity(), builder.build());
            this.videoPlayer.attach(this, article);
            this.currentItem = articleItem;
            this.videoPlayer.play(article, container.getWidth(), container.getHeight(), fromContent, null);
        } else if (article.mVideo.isFullscreenOnly()) {
            this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(7);
            this.videoPlayer.init(getActivity(), builder.build());
            this.videoPlayer.attach(this, article);
            this.currentItem = articleItem;
            this.videoPlayer.play(article, container.getWidth(), container.getHeight(), fromContent, null);
            // A fullscreen-only player needs auto-play set explicitly after play when requested.
            if (autoPlay) {
                ((FullscreenVideoPlayer) this.videoPlayer).setAutoPlay(true);
            }
        } else if (!article.mVideo.isHostedVideo() && !article.mVideo.isVodVideo() && !article.mVideo.isDirectUrlVideo() && !article.mVideo.isLocalVideo() && !article.mVideo.isLiveReplay()) {
            // Outside the hosted, on-demand, direct, local and replay kinds, only a GIF gets a
            // player (type 3); other videos set currentItem and play nothing.
            if (!article.mVideo.isGif() && !article.mVideo.isGifVideo()) {
                this.currentItem = articleItem;
            } else {
                this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(3);
                builder.setClickListener(new VideoPlayer.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap opens the detail only while AppCore enables GIF clicks, and
                        // never for the retry button.
                        if (!AppCore.getInstance().isGifClickToDetailEnabled()) {
                            return;
                        }
                        if (view.getId() != R.id.error_retry) {
                            ArticleFeedFragment.this.eventParamHelper.put("detail_content_enter_position", "content");
                            ArticleFeedFragment.this.openDetail(articleItem, container, (Bundle) null);
                        }
                    }

                    @Override
                    public boolean onDoubleClick(View view) {
                        boolean liked = false;
                        // A double tap likes only when double-tap like is on for the current scene
                        // and the holder is a style 6 row that contains this item; the
                        // double-click event is sent either way with the result "like" or
                        // "others".
                        if (ArticleFeedFragment.this.getLikeSettings().isDoubleClickLikeEnabled(LikeGuideManager.getInstance().getLikeScene()) && (contentHolder instanceof ArticleFeedItem)) {
                            ArticleFeedItem articleFeedItem = (ArticleFeedItem) contentHolder;
                            if (articleFeedItem.getStyleType() == 6 && articleFeedItem.containsItem(articleItem)) {
                                LikeGuideManager.getInstance().onDoubleClickLiked();
                                ArticleFeedFragment.this.onLikeClick(articleFeedItem, articleItem, null, null, true, true);
                                liked = true;
                            }
                        }
                        EventParamHelper para = new EventParamHelper(ArticleFeedFragment.this.eventParamHelper, ArticleItem.class.getName());
                        para.put("double_click_result", liked ? "like" : "others");
                        EventParamUtils.fillItemInfo(para, (ItemIdInfo) articleItem.article);
                        StatEvents.DoubleClickEvent doubleClickEvent = new StatEvents.DoubleClickEvent();
                        doubleClickEvent.combineMapV3(EventParamUtils.getDoubleClickParams(para, null));
                        EventTracker.onEvent(ArticleFeedFragment.this.getContext(), doubleClickEvent);
                        return liked;
                    }
                });
                this.videoPlayer.init(getActivity(), builder.build());
                this.videoPlayer.attach(this, article);
                this.currentItem = articleItem;
                this.videoPlayer.play(article, container.getWidth(), container.getHeight(), fromContent, null);
                hashMap.put("GIF ID", article.mVideo.id);
                int screenHeight = ViewUtils.getScreenHeight(this.context);
                int screenWidth = ViewUtils.getScreenWidth(this.context);
                // The ratio is the GIF's displayed height over the screen height. Example: a 400 x
                // 300 GIF on a 1080 x 1920 screen: 1080 * 300 / 400 = 810, and 810 / 1920 =
                // 0.421875.
                if (article.mVideo.width > 0 && screenHeight > 0) {
                    // height of the GIF cell relative to the screen height
                    hashMap.put("GIF Cell Ratio", (double) screenWidth * (double) article.mVideo.height / (double) articleItem.article.mVideo.width / (double) screenHeight);
                }
            }
        } else {
            // Player type 2 handles the hosted, on-demand, direct, local and replay kinds. Share
            // and fullscreen-setting buttons open the action panel. A tap on the root or retry
            // view of a non-fullscreen player opens the detail for non-KOL articles when detail
            // taps are enabled; other views only handle the more button; replay buttons send a
            // replay event. Any tapped view tagged with a DetailActionContext then also performs
            // that action.
            VideoPlayer player = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(2);
            builder.setClickListener(new VideoPlayer.ClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.share_btn) {
                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, container, StatEvents.Position.VIDEO_SHARE);
                    } else if (view.getId() == R.id.fullscreen_video_setting) {
                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, container, StatEvents.Position.VIDEO_FULLSCREEN_SETTING);
                    } else if (view.getId() != R.id.replay_btn && view.getId() != R.id.share_layout_replay) {
                        if (view.getId() != R.id.root_view && view.getId() != R.id.error_retry
                                || ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.isFullscreen()) {
                            if (view.getId() == R.id.feed_video_info_more) {
                                if (contentHolder instanceof ArticleFeedItem) {
                                    // The more button uses FEED_MORE_ALT for layout style 6 rows
                                    // and FEED_MORE for others.
                                    if (((ArticleFeedItem) contentHolder).layoutStyle != 6) {
                                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, view, StatEvents.Position.FEED_MORE);
                                    } else {
                                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, view, StatEvents.Position.FEED_MORE_ALT);
                                    }
                                }
                            }
                        } else if (!ArticleExtensionsKt.isKOL(article) && (ArticleFeedFragment.this.isDetailClickEnabled() || ArticleStyleUtils.isDetailEnabled(articleItem))) {
                            ArticleFeedFragment.this.eventParamHelper.put("detail_content_enter_position", fromContent ? "content" : "video_player");
                            ArticleFeedFragment.this.openDetailFromVideo(articleItem, container, false, null);
                        }
                    } else {
                        ReportEvents.VideoReplayEvent replayEvent = new ReportEvents.VideoReplayEvent();
                        EventParamHelper defaultParams = ArticleFeedFragment.this.eventParamHelper;
                        EventParamHelper replayParams = ArticleFeedFragment.this.videoPlayer != null && ArticleFeedFragment.this.videoPlayer.getEventParams() != null
                                ? ArticleFeedFragment.this.videoPlayer.getEventParams() : defaultParams;
                        EventTracker.onEvent(ArticleFeedFragment.this.context, replayEvent.toV3(replayParams));
                    }
                    if (view.getTag() instanceof DetailActionContext) {
                        EventParamHelper paramHelper = ArticleFeedFragment.this.eventParamHelper;
                        if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getEventParams() == null)) {
                            paramHelper = ArticleFeedFragment.this.videoPlayer.getEventParams();
                        }
                        EventParamUtils.fillItemInfo(paramHelper, (ItemIdInfo) article);
                        // The cast requires the fragment's context to be a FragmentActivity.
                        ArticleShareHelper articleShareHelper = new ArticleShareHelper((FragmentActivity) ArticleFeedFragment.this.context, paramHelper, 201);
                        articleShareHelper.setArticle(article);
                        articleShareHelper.setCategory(articleItem.category);
                        articleShareHelper.setCallback(ArticleFeedFragment.this);
                        DetailActionContext tag = (DetailActionContext) view.getTag();
                        if (tag != null) {
                            articleShareHelper.performAction(article, tag.getAction(), tag.getPosition() == null ? StatEvents.Position.DEFAULT : tag.getPosition());
                        }
                    }
                }

                @Override
                public boolean onDoubleClick(View view) {
                    boolean liked = false;
                    if (ArticleFeedFragment.this.getLikeSettings().isDoubleClickLikeEnabled(LikeGuideManager.getInstance().getLikeScene()) && (contentHolder instanceof ArticleFeedItem)) {
                        ArticleFeedItem articleFeedItem = (ArticleFeedItem) contentHolder;
                        // Here the double-tap like needs a style 5 row, where the GIF path above
                        // needs style 6.
                        if (5 == articleFeedItem.getStyleType() && articleFeedItem.containsItem(articleItem)) {
                            LikeGuideManager.getInstance().onDoubleClickLiked();
                            ArticleFeedFragment.this.onLikeClick(articleFeedItem, articleItem, null, null, true, true);
                            liked = true;
                        }
                    }
                    EventParamHelper para = new EventParamHelper(ArticleFeedFragment.this.eventParamHelper, ArticleItem.class.getName());
                    para.put("double_click_result", liked ? "like" : "others");
                    EventParamUtils.fillItemInfo(para, (ItemIdInfo) articleItem.article);
                    StatEvents.DoubleClickEvent doubleClickEvent = new StatEvents.DoubleClickEvent();
                    doubleClickEvent.combineMapV3(EventParamUtils.getDoubleClickParams(para, null));
                    EventTracker.onEvent(ArticleFeedFragment.this.getContext(), doubleClickEvent);
                    return liked;
                }
            });
            // this.videoPlayer is assigned only after play has started, so while init and play run
            // it still points to the earlier player or null.
            player.init(getActivity(), builder.build());
            player.attach(this, article);
            player.setActionListener(videoActionListener);
            this.currentItem = articleItem;
            player.play(article, container.getWidth(), container.getHeight(), fromContent, null);
            this.videoPlayer = player;
        }
        // fromContent true sends nothing here; see sendArticleStatistic.
        sendArticleStatistic(articleItem, hashMap, fromContent);
    }

    private int getCardStyle(ContentHolder contentHolder) {
        // Rows other than ArticleFeedItem get card style 0.
        if (contentHolder instanceof ArticleFeedItem) {
            return ((ArticleFeedItem) contentHolder).getCardStyle();
        }
        return 0;
    }

    @Override
    public void onArticleDeleted(Article article) {
        VideoPlayer currentVideo = this.videoPlayer;
        // Only the player showing the deleted article is released, with the argument false, and
        // the field keeps the player.
        if (currentVideo != null && !currentVideo.isReleased() && article != null
                && this.videoPlayer.getArticle() != null
                && article.mItemId == this.videoPlayer.getArticle().mItemId) {
            this.videoPlayer.release(false);
        }
    }

    @Override
    public void onDetailItemDeleted(DetailItem detailItem) {
        // The item must be an AdDetailItem. A video ad whose video id equals the player's is
        // released with true and the field cleared.
        if (detailItem == null) {
            return;
        }

        AdDetailItem adDetailItem = (AdDetailItem)detailItem;
        if (adDetailItem.isVideoAd() && adDetailItem.getVideoInfo() != null) {
            if (this.videoPlayer != null && !this.videoPlayer.isReleased() && adDetailItem.getVideoInfo() != null
                    && StringUtils.equal(this.videoPlayer.getVideoId(), adDetailItem.getVideoInfo().getMId())) {
                this.videoPlayer.release(true);
                this.videoPlayer = null;
            }
        }
    }

    @Override
    public void handleVideoPlay(CardPresenter card, ArticleItem ai, View videoContainer,
            View coverViewTransition, View playButton, boolean isAutoPlay, boolean isAlwaysDisplay) {
        // Needs the adapter, a row with video info, a container and an activity. The current
        // player is always released first, the card's video plays through bindVideoItem, and
        // prepareVideoPlayer then switches the card to auto-play when the user allows it.
        if (this.adapter != null && ai != null && ai.getVideoInfo() != null && videoContainer != null
                && getActivity() != null) {
            VideoPlayer currentVideo = this.videoPlayer;
            if (currentVideo != null) {
                currentVideo.release(true);
                this.videoPlayer = null;
            }
            playVideoInCard(card, ai, videoContainer, coverViewTransition, playButton, isAutoPlay, isAlwaysDisplay);
            Logger.debug("ArticleListFragment", "handleVideoPlay");
            prepareVideoPlayer(card);
        }
    }

    protected boolean isVideoChannel() {
        // True only in the main tab's video mode for a category whose config_mark or list_style is
        // "video".
        CategoryItem categoryItem = this.getCategoryItem();
        if (!MainTabHelper.Companion.isVideoTabMode(getActivity())
                || (!StringUtils.equal(categoryItem.config_mark, "video")
                              && !StringUtils.equal(categoryItem.list_style, "video"))) {
            return false;
        }
        return true;
    }

    private void prepareVideoPlayer(CardPresenter card) {
        // Only a card that is AutoPlayable gets auto-play, and only when the user's auto-play
        // setting is on; such a card must also be a VideoCardPresenter, because it is cast to one
        // to receive the play listener.
        boolean isPreferAutoPlay = DisplaySettingsModel.getInstance().autoPlaySetting.getValue();
        if (card instanceof AutoPlayable && isPreferAutoPlay) {
            VideoCardPresenter autoPlayCard = (VideoCardPresenter)card;
            autoPlayCard.setVideoPlayListener(this);
            ((AutoPlayable)card).setAutoPlay(true);
        }
    }

    private ViewGroup getMainContainer() {
        // The host's content container, or null when the activity is not a MainPageHost.
        if (getActivity() instanceof MainPageHost) {
            MainPageHost host = (MainPageHost)this.getActivity();
            ViewGroup container = host.getContentContainer();
            return container;
        }
        return null;
    }

    @Override
    public void sendEvent(StatisticEvent statisticEvent, Article article, Map<String, Object> extParams) {
        // Without an article only page and current-item params are added; with one, that article's
        // params.
        if (article == null) {
            reportEvent(statisticEvent, extParams);
        } else {
            reportArticleEvent(statisticEvent, article, extParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBockUserResultEvent(BlockUserResultEvent blockUserResultEvent) {
        if (blockUserResultEvent == null) {
            return;
        }
        if (!this.isAdded()) {
            return;
        }
        if (!blockUserResultEvent.isSuccess()) {
            return;
        }
        if (this.adapter != null && blockUserResultEvent.isBlock()) {
            updateVideoSubscribe(blockUserResultEvent.getUserId());
            this.adapter.removeItemsByUser(this.articleItems, this.categoryCode, blockUserResultEvent.getUserId(),
                    this.getChannelType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDislikeArticleEvent(DislikeArticleEvent dislikeEvent) {
        if (dislikeEvent == null) {
            return;
        }
        if (dislikeEvent.getSource() == this) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.removeItemsByKey(this.articleItems, dislikeEvent.getItemKey(), this.getChannelType());
        }
    }

    private void updateVideoSubscribe(long subscribeId) {
        // The user of the playing article's subscribe item is compared with the blocked id; a
        // match releases the player with true.
        if (this.videoPlayer != null && this.videoPlayer.getArticle() != null) {
            Article currentArticle = this.videoPlayer.getArticle();
            if (currentArticle == null) {
                return;
            }
            if (currentArticle.mSubscribeItem != null
                    && currentArticle.mSubscribeItem.getUserId() == subscribeId) {
                this.videoPlayer.release(true);
            }
        }
    }

    private void releaseVideoForArticle(String itemKey) {
        // Releases the player when its article has the same non-empty item key.
        if (this.videoPlayer != null && this.videoPlayer.getArticle() != null) {
            String currentKey = this.videoPlayer.getArticle().getItemKey();
            if (!TextUtils.isEmpty(currentKey) && StringUtils.equal(currentKey, itemKey)) {
                this.videoPlayer.release(true);
            }
        }
    }

    @Override
    public StatisticParams getStatistics() {
        if (statisticParams == null) {
            statisticParams = new ArticleListParams();
        }
        return statisticParams;
    }

    @Override
    public void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    void onAdDislike(ArticleItem ai) {
        // Marks the ad row disliked, toasts success and removes it; removeDislikedItems drops cell
        // type 4 rows marked this way.
        if (ai == null || !this.isAdded()) {
            return;
        }
        ai.isDislike = true;
        ToastUtils.show(
                this.getResources().getString(R.string.ad_dislike_success), 0);
        removeArticle(ai);
    }

    protected void onFeedTypeChanged(int checkId) {
        // Tag 1 drops the feed helper; other tags change nothing here.
        if (!isViewValid()) {
            return;
        }
        if (checkId == 1) {
            feedHelper = null;
        }
    }

    protected final int refreshAllItems() {
        // -1 means no row to track: refreshItems returns -1 unless it was given a valid position.
        return this.refreshItems(-1, true);
    }

    protected final int refreshItemAt(int position) {
        return this.refreshItems(position, true);
    }

    public void clearReuseTags() {
        // Each attached row view is tagged with item_reuse_tag true before the list is rebound.
        if (this.recyclerView == null) {
            return;
        }
        for (int i = 0; i < this.recyclerView.getChildCount(); ++i) {
            this.recyclerView.getChildAt(i).setTag(
                    R.id.item_reuse_tag, Boolean.valueOf(true));
        }
    }

    protected final int refreshItems(int position, boolean rebindAll) {
        // The row at position is remembered before removals. If rows were removed the list is
        // rebound and the row's new index returned. Example: position 5 with two earlier rows
        // removed returns 3; a removed row keeps the old value 5. A rebind runs the hooks,
        // replaces the adapter data, appending for refresh type 6, and calls initViews; without
        // one, a first page is set as data and anything else only notifies.
        clearReuseTags();
        ArticleItem positionItem = null;
        if (position >= 0 && position < this.articleItems.size()) {
            positionItem = this.articleItems.get(position);
        }
        boolean isRemoveOrAdd = this.removeDislikedItems(isLoadMoreEnabled());
        if (isRemoveOrAdd) {
            rebindAll = true;
            if (positionItem != null) {
                int itemPosition = this.articleItems.indexOf(positionItem);
                if (itemPosition >= 0) {
                    position = itemPosition;
                }
            }
        }
        if (this.adapter != null) {
            if (rebindAll) {
                onItemsLoaded(this.articleItems);
                onDataLoaded();
                this.adapter.setData(this.articleItems,
                        this.getRefreshType() == 6 ? true : false);
                this.initViews();
            } else if (this.isLoadingFirstPage) {
                this.adapter.setData(this.articleItems, this.isLoadingFirstPage);
            } else {
                this.adapter.notifyDataSetChanged();
            }
            this.isLoadingFirstPage = false;
        }
        return position;
    }

    // Drops deleted, disliked and hidden cells from the list; returns whether anything was removed.
    protected boolean removeDislikedItems(boolean isRemoveFilteredArticle) {
        // Null rows stay. Cell type 0 article rows go when deleted, or when disliked and filtering
        // is on. Type 4 goes when disliked or its ad was removed. 1001 and 1002 go when their card
        // or footer is marked removed, and 5 and 82 when disliked, both only with filtering on.
        boolean isRemoveOrAdd = false;
        Iterator<ArticleItem> it = this.articleItems.iterator();
        while (it.hasNext()) {
            ArticleItem ai = it.next();
            if (ai == null) {
                continue;
            }
            if (ai.cellType == 0) {
                if (ai.isArticleCell() && ai.article != null
                        && (ai.article.isDeleted()
                                      || (isRemoveFilteredArticle && ai.article.mUserDislike))) {
                    isRemoveOrAdd = true;
                    it.remove();
                }
            } else if (ai.cellType == 4) {
                if (ai.isDislike
                        || (ai.isAd() && ai.adInfo != null && ai.adInfo.isRemoved)) {
                    isRemoveOrAdd = true;
                    it.remove();
                }
            } else if (ai.cellType == 1001) {
                if (ai.articleCard != null && ai.articleCard.removed && isRemoveFilteredArticle) {
                    isRemoveOrAdd = true;
                    it.remove();
                }
            } else if (ai.cellType == 1002) {
                if (ai.articleFooter != null && ai.articleFooter.removed && isRemoveFilteredArticle) {
                    isRemoveOrAdd = true;
                    it.remove();
                }
            } else if (ai.cellType == 5 || ai.cellType == 82) {
                if (ai.isDislike && isRemoveFilteredArticle) {
                    isRemoveOrAdd = true;
                    it.remove();
                }
            }
        }
        return isRemoveOrAdd;
    }

    private void updateAfterRemoval() {
        // Removed rows reach the adapter through updateData; an empty list sets the loading state.
        // initViews runs only when a player exists and is not full screen.
        clearReuseTags();
        boolean isRemoveOrAdd = this.removeDislikedItems(isLoadMoreEnabled());
        if (this.adapter != null && isRemoveOrAdd) {
            onItemsLoaded(this.articleItems);
            onDataLoaded();
            this.adapter.updateData(articleItems);
            if (this.articleItems.isEmpty()) {
                setLoading(true);
            }
        }
        if (this.videoPlayer == null || this.videoPlayer.isFullScreen()) {
            return;
        }
        initViews();
    }

    protected int getTipTag() {
        // An Integer tag on the tip view is returned; anything else, or no tip view, gives 0.
        if (this.notifyView != null) {
            Object tag = this.notifyView.getTag();
            if (tag instanceof Integer) {
                return ((Integer)tag).intValue();
            }
        }
        return 0;
    }

    protected void hideTip() {
        this.hideTipNow(0);
    }

    protected void hideTipNow(int tipTag) {
        // The tag argument is not used. The pending auto-hide is cancelled before hiding, so it
        // cannot fire later on another tip.
        if (!isViewValid() || this.notifyView == null) {
            return;
        }
        this.uiHandler.removeCallbacks(hideTipRunnable);
        this.notifyController.hide(this.notifyView);
    }

    protected void showTip(int tipTextId) {
        this.showTipWithDelay(tipTextId, true);
    }

    private void showTipWithDelay(int tipTextId, boolean autoHide) {
        // Tips from a resource id auto-hide after 2000 ms with tag 0.
        showTipInternal(0, null, tipTextId, autoHide, 2000, false, 0);
    }

    protected void showMessageTip(String message) {
        showTipMessage(message, true);
    }

    protected void showTipMessage(String message, boolean autoHide) {
        showTipInternal(0, message, 0, autoHide, 2000, false, 0);
    }

    protected void showTipInternal(int tipTag, String message,
            int tipTextId, boolean autoHide, long delayMillis, boolean stopNotify, int msgCount) {
        // The host activity can veto the tip. A message wins over a resource id, and a tip with
        // neither is dropped. The tag is stored on the view, a pending auto-hide is cancelled, and
        // a new one is posted when autoHide is set.
        if (this.context instanceof TipHost
                && !((TipHost)this.context).canShowTip()) {
            return;
        }
        if (!isViewValid() || this.notifyView == null) {
            return;
        }
        if (message == null && tipTextId <= 0) {
            return;
        }
        this.notifyView.setTag(tipTag);
        this.uiHandler.removeCallbacks(hideTipRunnable);
        if (message != null) {
            this.notifyView.setText(message);
        } else {
            this.notifyView.setText(tipTextId);
        }
        this.isFeedEnabled = isDisplayEmpty();
        this.notifyController.show(this.notifyView, !this.isFeedEnabled);

        if (autoHide) {
            this.uiHandler.postDelayed(hideTipRunnable, delayMillis);
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When scrolling stops, every visible video card presenter is told the index at which it
        // now rests.
        if (newState == 0) {
            int first =
                    FeedLayoutUtils.findFirstVisiblePosition(recyclerView.getLayoutManager());
            int end = FeedLayoutUtils.findLastVisiblePosition(
                    recyclerView.getLayoutManager());
            for (int index = first; index <= end; ++index) {
                RecyclerView.ViewHolder holder =
                        this.recyclerView.findViewHolderForAdapterPosition(index);
                if (holder instanceof VideoCardPresenter.Holder) {
                    ((AutoPlayable)((VideoCardPresenter.Holder)holder).getPresenter()).onScrollStopped(index);
                }
            }
        }
        // Dragging and settling clear the player's prevent-release flag, so scrolling may release
        // it again.
        if (newState == 1 || newState == 2) {
            if (this.videoPlayer != null && this.videoPlayer.isPreventRelease()) {
                Logger.debug("ArticleListFragment",
                        "clear Prevent Release flag for video");
                this.videoPlayer.clearPreventRelease();
            }
        }

        // The state is stored before cancelLoadSubscription reads it; a stored play then runs if
        // this new state allows it.
        this.itemIndex = newState;
        this.cancelLoadSubscription();
        // Any scroll start hides a visible tip at once.
        if (newState != 0 && this.notifyView != null
                && this.notifyView.getVisibility() == 0) {
            this.hideTipRunnable.run();
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Auto-play is only checked while hasMore allows it, the helper exists and the adapter has
        // content rows.
        if (!this.hasMore()) {
            return;
        }
        if (this.playHelper == null) {
            return;
        }
        if (this.adapter == null || this.adapter.getContentItemCount() == 0) {
            return;
        }
        this.playHelper.checkAutoPlay(this.recyclerView);
    }

    @Override
    public void onItemChanged(SpipeItem item) {
        if (item == null) {
            return;
        }
        if (!(item instanceof Article)) {
            return;
        }

        Article article = (Article)item;
        long itemId = article.mItemId;
        if (itemId <= 0) {
            return;
        }
        if (this.articleItems.isEmpty()) {
            return;
        }
        boolean changeTag = false;
        boolean hasDislike = false;
        for (int i = 0; i < this.articleItems.size(); ++i) {
            ArticleItem ai = this.articleItems.get(i);
            if (ai == null) {
                continue;
            }
            if (ai.cellType != 0 || ai.article == null) {
                continue;
            }
            if (ai.article.mItemId == itemId) {
                if (ai.article != article) {
                    ai.article.updateFrom(article);
                }
                changeTag = true;
                break;
            }
            if (ai.article.isDeleted()) {
                hasDislike = true;
            }
        }
        if (!changeTag && !hasDislike) {
            return;
        }
        if (!isPageVisible()) {
            return;
        }
        this.onDislikeItems(this.dataManager.params, hasDislike);
    }

    @Override
    public void onItemMarked(SpipeItem item) {
        if (item == null) {
            return;
        }
        if (this.articleItems.isEmpty()) {
            return;
        }
        boolean found = false;
        for (ArticleItem ai : this.articleItems) {
            if (ai == null) {
                continue;
            }
            if (ai.cellType != 0 || ai.article == null) {
                continue;
            }
            if (ai.article.isDeleted()) {
                continue;
            }
            if (ai.article.mItemId == item.mItemId) {
                ai.article.setDeleted(true);
                found = true;
            }
        }
        if (this.adapter == null || !found) {
            return;
        }
        if (!isPageVisible()) {
            return;
        }
        this.onDislikeItems(this.dataManager.params, true);
    }

    protected void setLastRefreshTime(boolean beSet) {
        // Stores the current time, or 0 when not set, in lastClickTime.
        this.lastClickTime = beSet ? System.currentTimeMillis() : 0L;
    }

    protected boolean isCoreReady() {
        // Both the fragment's flag and AppCore must report ready.
        return this.coreReady && this.appCore.isReady();
    }

    protected void reportEvent(StatisticEvent event, Map<String, Object> extParams) {
        // Page statistics come first, then the current row's article params, extParams and the
        // current row's logExtra JSON. Any failure is logged and the event dropped.
        try {
            event.combineEvent(this.getStatistics());
            if (this.currentItem != null && this.currentItem.article != null) {
                event.combineEvent(
                        ArticleExtensionsKt.geneArticleParamsObj(this.currentItem.article));
            }
            event.combineMap(extParams);
            String extraJson =
                    this.currentItem != null ? this.currentItem.logExtra : null;
            if (!StringUtils.isEmpty(extraJson)) {
                event.combineJsonObject(extraJson);
            }
            DefaultEventTracker.onEvent(this.context, event);
        } catch (Exception e) {
            Logger.error(
                    "ArticleListFragment", "onEventWithCommonParam" + e.toString());
        }
    }

    protected void reportArticleEvent(StatisticEvent event, Article article, Map<String, Object> extParams) {
        // The article's own params are added, but logExtra still comes from currentItem, not from
        // this article; failures are dropped silently.
        try {
            event.combineEvent(this.getStatistics());
            if (article != null) {
                event.combineEvent(ArticleExtensionsKt.geneArticleParamsObj(article));
            }
            event.combineMap(extParams);
            String extraJson =
                    this.currentItem != null ? this.currentItem.logExtra : null;
            if (!StringUtils.isEmpty(extraJson)) {
                event.combineJsonObject(extraJson);
            }
            DefaultEventTracker.onEvent(this.context, event);
        } catch (Exception e) {
        }
    }

    protected void reportItemEvent(StatisticEvent event, ArticleItem article) {
        // Unlike reportArticleEvent, logExtra here comes from the given row itself.
        try {
            event.combineEvent(this.getStatistics());
            if (article != null && article.article != null) {
                event.combineEvent(ArticleExtensionsKt.geneArticleParamsObj(article.article));
            }
            String extraJson = article != null ? article.logExtra : null;
            if (!StringUtils.isEmpty(extraJson)) {
                event.combineJsonObject(extraJson);
            }
            DefaultEventTracker.onEvent(this.context, event);
        } catch (Exception e) {
        }
    }

    protected void onDislikeItems(List<? extends StatEvent> statParams, boolean autoRemove) {
        // Nothing happens without queued rows or while the player is full screen; the queue then
        // stays for the fullscreen exit. Cell type 0 rows flip their article's dislike flag, types
        // 4 and 82 become disliked, and with autoRemove each row sends a report for currentItem's
        // article. The last row's cell type and removal flag are then passed to
        // updateDislikedGroup. Example: one type 0 row not yet disliked becomes disliked and is
        // removed; one already disliked flips back and stays.
        List<ArticleItem> items = this.pendingArticles;
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.videoPlayer != null && this.videoPlayer.isFullScreen()) {
            return;
        }
        boolean groupItems = false;
        int channelType = 0;
        for (ArticleItem ai : this.pendingArticles) {
            if (ai == null) {
                continue;
            }
            channelType = ai.cellType;
            if (channelType == 0) {
                Article article = ai.article;
                // A type 0 row without article ends the whole pass with the queue kept.
                if (article == null) {
                    return;
                }
                article.mUserDislike = !article.mUserDislike;
                groupItems = article.mUserDislike;
            } else if (channelType == 4) {
                ai.isDislike = true;
                groupItems = true;
            } else if (channelType == 82) {
                ai.isDislike = true;
                groupItems = true;
            }
            if (autoRemove) {
                try {
                    // The report always uses currentItem's article, for each queued row; a null
                    // currentItem raises an exception here that the catch drops.
                    Article article = this.currentItem.article;
                    this.getReportService().reportDislike(article, statParams);
                } catch (Exception e) {
                }
            }
        }
        // In category "223" the current article's group id is also uploaded without auto-remove.
        if ("223".equals(this.getCategoryItem().category)) {
            this.dislikeGroup(false);
        }
        this.updateDislikedGroup(channelType, groupItems);
    }

    protected void dislikeGroup(boolean autoRemove) {
        // Uploads the current type 0 article's group id with this page's server category; an empty
        // category shows the "Must operate at Channel" toast instead.
        if (this.currentItem == null || this.currentItem.cellType != 0) {
            return;
        }
        Article article = this.currentItem.article;
        if (article == null) {
            return;
        }

        String serverCode = this.getCategoryItem().category;
        if (StringUtils.isEmpty(serverCode)) {
            ToastUtils.show(
                    "Must operate at Channel", 0);
            return;
        }
        long[] groupIds = {article.mGroupId};
        GidUploader.reportGids(groupIds, serverCode, autoRemove);
    }

    protected void removeArticle(ArticleItem ai) {
        // An item the adapter does not know uses position 0. A trailing placeholder before the
        // position rebinds the whole list; otherwise the removal is notified first and then
        // applied. Parser-known cell types are reported to AppCoreHelper, and currentItem is
        // cleared.
        if (this.adapter == null || ai == null) {
            return;
        }

        int itemPosition = 0;
        if (this.adapter.getPosition(ai) >= 0) {
            int position = this.adapter.getPosition(ai);
            itemPosition = position;
        }
        if (isTrailingPlaceholder(itemPosition)) {
            this.updateAfterRemoval();
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyItemRemoved(itemPosition);
            this.updateAfterRemoval();
        }
        AppCoreHelper coreHelper = AppCoreHelper.getInstance(this.context);
        if (coreHelper != null && ArticleCardParser.INSTANCE.containsCellType(ai.cellType)) {
            coreHelper.onItemRemoved(ai.cellType, ai.primaryKey, ai.secondaryKey, ai.extraKey);
        }
        this.currentItem = null;
    }

    protected void updateDislikedGroup(int channelType, boolean autoRemove) {
        // With autoRemove each queued row is handled in turn. The rows that share its card id are
        // counted, stopping after 4, and when exactly 3 include a header and a footer those two
        // are removed as well. Example: header, article and footer of card 7 give 3, so all three
        // leave; a card with two articles gives 4 and keeps them. On list type 20 the row is
        // deactivated and its video released.
        if (this.adapter == null) {
            return;
        }

        if (autoRemove) {
            List<Integer> articleGroupIds =
                    new ArrayList<>();
            for (ArticleItem ai : this.pendingArticles) {
                boolean removeArticle = false;
                ArticleItem relatedArticle1 = null;
                ArticleItem relatedArticle2 = null;
                long articleGroupId = 0;
                // The queued row is itself in articleItems, so it is counted in the card's total.
                if (ai.cardId > 0) {
                    long size = this.articleItems.size();
                    for (int i = 0; i < size; i++) {
                        ArticleItem article = this.articleItems.get(i);
                        if (article.cardId == ai.cardId) {
                            if (article.isGroupHeader()) {
                                relatedArticle1 = article;
                            } else if (article.isGroupFooter()) {
                                relatedArticle2 = article;
                            }
                            articleGroupId++;
                            if (articleGroupId > 3) {
                                break;
                            }
                        }
                    }
                }
                if (this.getChannelType() == 20 && ai.article != null) {
                    ai.isActive = false;
                    this.releaseVideoForArticle(ai.article.getItemKey());
                }
                if (articleGroupId == 3 && relatedArticle1 != null && relatedArticle2 != null) {
                    removeArticle = true;
                }
                if (removeArticle) {
                    relatedArticle1.articleCard.removed = true;
                    relatedArticle2.articleFooter.removed = true;
                    this.articleItems.remove(relatedArticle1);
                    this.articleItems.remove(relatedArticle2);

                    AppCoreHelper coreHelper =
                            AppCoreHelper.getInstance(this.context);
                    coreHelper.onItemRemoved(relatedArticle1.cellType, relatedArticle1.primaryKey,
                            relatedArticle1.secondaryKey, relatedArticle1.extraKey);
                    coreHelper.onItemRemoved(relatedArticle2.cellType, relatedArticle2.primaryKey,
                            relatedArticle2.secondaryKey, relatedArticle2.extraKey);
                }
                // Only rows the adapter knows are notified, and each also posts a
                // DislikeArticleEvent so other fragments drop the item.
                if (this.adapter.getPosition(ai) >= 0) {
                    articleGroupIds.add(this.adapter.getPosition(ai));
                    if (ai.article != null) {
                        EventBus.getDefault().post(new DislikeArticleEvent(
                                ai.article.getItemKey(), this));
                    }
                }
            }

            if (!articleGroupIds.isEmpty()) {
                // Positions are notified from last to first so earlier positions stay valid. A
                // list of one row, or a placeholder before the first position, rebinds the whole
                // list instead; in both cases updateAfterRemoval drops the queued rows from
                // articleItems.
                if (this.articleItems.size() != 1
                        && !isTrailingPlaceholder(articleGroupIds.get(0))) {
                    for (int i = articleGroupIds.size() - 1; i >= 0; i--) {
                        int position = articleGroupIds.get(i).intValue();
                        this.adapter.notifyItemRemoved(position);
                    }
                    this.updateAfterRemoval();
                } else {
                    this.updateAfterRemoval();
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
        // Even without autoRemove, parser-known cell types are reported as removed, and the queue
        // and currentItem are cleared.
        AppCoreHelper coreHelper =
                AppCoreHelper.getInstance(this.context);
        for (ArticleItem ai : this.pendingArticles) {
            if (coreHelper != null && ai != null
                    && ArticleCardParser.INSTANCE.containsCellType(ai.cellType)) {
                coreHelper.onItemRemoved(ai.cellType, ai.primaryKey, ai.secondaryKey, ai.extraKey);
            }
        }
        this.pendingArticles = null;
        this.currentItem = null;
    }

    // True when the cell just before the given adapter position is the trailing placeholder.
    private boolean isTrailingPlaceholder(int position) {
        // Looks at the row just before position. Example: one header, position 6: articleItems[4]
        // must have cell type -1 and the adapter must report 6 content items.
        int itemPosition = position - this.adapter.getHeaderCount() - 1;
        if (itemPosition < 0 || itemPosition >= this.articleItems.size()) {
            return false;
        }
        ArticleItem adapterArticle = this.articleItems.get(itemPosition);
        if (adapterArticle == null || adapterArticle.cellType != -1
                || position != this.adapter.getContentItemCount()) {
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideArticle(DislikeClickEvent event) {
        if (event == null || event.article == null || !isViewValid()) {
            return;
        }

        if (pendingArticles == null) {
            pendingArticles = new ArrayList<>();
        }

        for (ArticleItem article : articleItems) {
            if (article.article != null && article.article.getItemKey().equals(
                    event.article.getItemKey())) {
                if (!pendingArticles.contains(article)) {
                    pendingArticles.add(article);
                }
            }
        }

        if (videoPlayer == null || videoPlayer.isPaused() || !videoPlayer.isPlaying()) {
            if (event.force || isResumed()) {
                scheduleListRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddorDeleteDebug(AddOrDeleteDebugEvent event) {
        String articleId = null;
        String excludeArticleId = null;
        if (currentItem != null && currentItem.article != null) {
            articleId = currentItem.article.getItemKey();
        }
        if (event != null && event.article != null) {
            excludeArticleId = event.article.getItemKey();
        }

        if (!StringUtils.isEmpty(articleId) && StringUtils.equal(articleId, excludeArticleId)) {
            if (event.enabled) {
                onAdDislike(currentItem);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticleViewHolder(ArticleFeedEvent event) {
        if (event == null) {
            return;
        }

        switch (event.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (adapter != null && recyclerView != null) {
                    int pos = adapter.getItemIndex(currentItem);

                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getHeaderCount() + pos);
                    if (viewHolder instanceof FeedListItem.Holder) {
                        ArticleFeedItem item = (ArticleFeedItem) ((FeedListItem.Holder) viewHolder).getFeedItem();
                        if (item.article != null && StringUtils.equal(item.article.getItemKey(),
                                event.itemKey)) {
                            item.updateActionBar();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChange(ResizeEvent eventParam) {
        if (adapter != null && recyclerView != null) {
            int childCnt = adapter.getDataCount();
            for (int ci = 0; ci < childCnt; ci ++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getHeaderCount() + ci);
                if (viewHolder instanceof FeedListItem.Holder) {
                    ArticleFeedItem item = (ArticleFeedItem) ((FeedListItem.Holder) viewHolder).getFeedItem();
                    item.applyFontSize(eventParam);
                }
            }
        }
    }

    protected void openArticleDetail() {
        // Waits for the statistics observable and, on the main thread, shows the article detail
        // binder for the current article with the action listener; errors and completion are
        // ignored.
        if (currentItem == null) {
            return;
        }

        try {
            final Article article = currentItem.article;
            getStatistics().getObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<JSONObject>() {
                        @Override
                        public void onNext(JSONObject extra) {
                            EventParamHelper helper = new EventParamHelper(getEventParamHelper(), getClass().getName());
                            EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
                            ArticleDetailBinder binder = ServiceLocator
                                    .getService(ArticleDetailBinderFactory.class)
                                    .createBinder(getActivity(), article, helper);
                            binder.setListener(articleActionListener);
                            binder.show();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } catch (Exception ex) {
            // failures here are ignored
        }
    }

    protected void showArticleMenu() {
        // Sends item action 29 for the current article, then a menu event with its ids. Once the
        // statistics arrive, an open dislike panel closes and the account service shows its type 5
        // panel with report, favourite, copy link and block enabled and the statistics JSON as
        // text.
        if (currentItem == null) {
            return;
        }

        try {
            final Article article = currentItem.article;

            getItemActionHandler().onItemAction(29, article);

            if (article != null) {
                StatsEvents.ArticleMenuEvent event = new StatsEvents.ArticleMenuEvent();
                event.combineEvent(getStatistics());
                event.mGroupId = String.valueOf(article.mGroupId);
                event.mItemId = String.valueOf(article.mItemId);
                event.mAggreType = article.mAggrType;
                event.mViewSection = "Article Menu";
                EventTracker.sendEvent(context, event);
            }


            getStatistics().getObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<JSONObject>() {
                        @Override
                        public void onNext(JSONObject extra) {
                            EventParamHelper helper = new EventParamHelper(getEventParamHelper(), getClass().getName());
                            EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
                            if (dislikeManager != null) {
                                Dialog dlg = dislikeManager.getDialog();
                                if (dlg != null) {
                                    dlg.dismiss();
                                }
                            }
                            if (accountService != null) {
                                accountService.setShowReport(true);
                                accountService.setShowFavorite(true);
                                accountService.setShowCopyLink(true);
                                accountService.setShowBlock(true);
                                accountService.show(getActivity(), 5, article, extra.toString(),
                                        dataHelper, null, helper);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } catch (Exception ex) {
            // failures here are ignored
        }
    }

    @Override
    public void onAdViewed(long mAdId) {
        if (!isViewValid()) {
            return;
        }

        if (mAdId <= 0) {
            return;
        }

        if (articleItems.isEmpty()) {
            return;
        }

        currentItem = null;
        boolean needUpdate = false;
        for (ArticleItem article : articleItems) {
            if (article == null || !article.isAd() || article.adShowed) {
                continue;
            }

            ExtendedArticle extendedArticle = article.extendedArticle;
            if (extendedArticle == null || extendedArticle.shown || extendedArticle.id != mAdId) {
                continue;
            }

            extendedArticle.shown = true;
            article.adShowed = true;
            currentItem = article;
            needUpdate = true;
            break;
        }

        if (adapter != null && needUpdate) {
            refreshList(null, true);
        }
    }

    @Override
    public void onAdDismissed(long mAdId) {
        if (!isViewValid()) {
            return;
        }

        if (mAdId <= 0) {
            return;
        }

        if (articleItems.isEmpty()) {
            return;
        }

        boolean needUpdate = false;
        for (ArticleItem article : articleItems) {
            if (article == null || !article.isAd() || article.adShowed) {
                continue;
            }

            ExtendedArticle extendedArticle = article.extendedArticle;
            if (extendedArticle == null || extendedArticle.shown || extendedArticle.id != mAdId) {
                continue;
            }

            extendedArticle.showTime = 0L;
            needUpdate = true;
        }

        if (adapter != null && needUpdate && isPageVisible()) {
            refreshList(dataManager.lastData, true);
        }
    }

    @Override
    public void onItemRangeInserted(int pos, int velocityX, int velocityY) {
        if (hasPendingUpdate2) {
            return;
        }

        if (autoPlayEnabled && adapter != null && adapter.getDataCount() != 0) {
            tryPlayVideoAt(pos, velocityX);
        }
    }

    @Override
    public void autoPlayScrolledVideo(int pos, int velocityX, int velocityY) {
        if (hasPendingUpdate2) {
            return;
        }

        if (adapter == null) {
            return;
        }

        boolean isNegativeX = false;
        int p = pos - adapter.getHeaderCount();
        // A position inside the headers is clamped to the first data row, and that row itself is
        // then checked too.
        if (p < 0) {
            isNegativeX = true;
            p = 0;
        }
        if (p < mVideoPosition) {
            return;
        }
        if (adapter == null) {
            return;
        }

        int absoluteAdapterPos = -1;
        int child = -1;
        // the first visible item is only checked when the position had to be clamped
        for (int ci = isNegativeX ? 0 : 1; ci < velocityY; ci++) {
            int adapterPos = adapter.getHeaderCount() + (p + ci);
            Object object = adapter.getItem(p + ci);
            ArticleItem itemToConsider = object instanceof ArticleItem ? (ArticleItem) object : null;
            if (itemToConsider != null && isVideoAutoPlayable(itemToConsider)) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
                if (viewHolder instanceof FeedListItem.Holder) {
                    ArticleFeedItem view = (ArticleFeedItem) ((FeedListItem.Holder) viewHolder).getFeedItem();
                    if (itemToConsider.article == view.article && VideoViewUtils.isAutoPlayVisible(viewHolder.itemView)) {
                        child = recyclerView.indexOfChild(viewHolder.itemView);
                        absoluteAdapterPos = adapterPos;
                        break;
                    }
                } else if (viewHolder instanceof HashtagCardHolder.Wrapper) {
                    HashtagCardHolder.Wrapper hashtagHolder = (HashtagCardHolder.Wrapper) viewHolder;
                    if (hashtagHolder.getCardHolder() instanceof HashtagAdCardHolder
                            && ((HashtagAdCardHolder) hashtagHolder.getCardHolder()).isBoundTo((FeedAdModel) itemToConsider.adObject)
                            && VideoViewUtils.isAutoPlayVisible(viewHolder.itemView)) {
                        child = recyclerView.indexOfChild(viewHolder.itemView);
                        absoluteAdapterPos = adapterPos;
                        break;
                    }
                }
            }
        }

        boolean shouldResetVideoState = true;
        // A found row first pauses a KOL text video of the first visible row, then tries to play;
        // when no play starts the auto-play state is reset below.
        if (absoluteAdapterPos > 0) {
            Object adapterItem = adapter.getItem(pos - adapter.getHeaderCount());
            if (adapterItem instanceof ArticleItem) {
                pauseVideoForArticle((ArticleItem) adapterItem);
            }

            shouldResetVideoState = !tryPlayVideoAt(absoluteAdapterPos, child);
        }

        if (shouldResetVideoState) {
            int itemPosition = pos - adapter.getHeaderCount();
            Object adapterItem = adapter.getItem(itemPosition);
            // The reset pauses auto-play when the first visible row is auto-playable and the
            // player is running, and forgets any stored play.
            if (adapterItem instanceof ArticleItem && isVideoAutoPlayable((ArticleItem) adapterItem) && videoPlayer != null && !videoPlayer.isPaused()) {
                videoPlayer.pauseAutoPlay(false);
            }
            autoPlayEnabled = true;
            loadSubscription = null;
            loadPending = false;
        }
    }

    private boolean isVideoAutoPlayable(ArticleItem itemToConsider) {

        // KOL videos, repost videos and vdura videos always qualify. Other rows need an article in
        // one of the listed cell types with a video of one of the listed kinds; a valid ad with
        // auto-play set qualifies as well. A non-null adObject must be a FeedAdModel here because
        // it is cast to one.
        Article article = itemToConsider.article;
        if (article != null && ArticleExtensionsKt.isKOLVideo(article)) {
            return true;
        }

        if (article != null && article.isRepostVideo()) {
            return true;
        }

        if (article != null && article.isVduraVideo()) {
            return true;
        }

        // card styles that can show a video
        boolean isTypeVideo = itemToConsider.article != null &&
                (itemToConsider.cellType == 6 ||

                        itemToConsider.cellType == 7 ||

                        itemToConsider.cellType == 11 ||

                        itemToConsider.cellType == 10 ||

                        itemToConsider.cellType == 34 ||

                        itemToConsider.cellType == 32 ||

                        itemToConsider.cellType == 33 ||

                        itemToConsider.cellType == 31 ||

                        itemToConsider.cellType == 35 ||

                        itemToConsider.cellType == 36 ||

                        itemToConsider.cellType == 44 ||

                        itemToConsider.cellType == 43

                );

        // An article without a video (a plain post) has none to play.
        boolean hasVideo = article != null && article.mVideo != null &&
                (
                        article.mVideo.isNormalVideo() ||
                        article.mVideo.isLiveVideo() ||
                        article.mVideo.isGifVideo() ||
                        article.mVideo.isShortVideo() ||
                        article.mVideo.isYoutubeVideo() ||
                        article.mVideo.isVerticalVideo() ||
                        article.mVideo.isHorizontalVideo()
                );

        boolean isAutoPlayAd = (itemToConsider.adObject != null && FeedAdModel.isValid((FeedAdModel) itemToConsider.adObject))
                && ((FeedAdModel) itemToConsider.adObject).autoPlay;

        boolean isVideoAutoPlay = isAutoPlayAd || (isTypeVideo && hasVideo);

        return isVideoAutoPlay;
    }

    @Override
    public void onItemRangeRemoved(int pos, int velocityX, int velocityY) {
        if (hasPendingUpdate2) {
            return;
        }

        if (autoPlayEnabled && adapter != null && adapter.getDataCount() != 0) {
            tryPlayVideoAt(pos, velocityX);
        }
    }

    @Override
    public void autoPlayPreviousVideo(final int pos, final int velocityX, final int velocityY) {
        if (hasPendingUpdate2) {
            return;
        }

        if (adapter == null) {
            return;
        }

        int p = pos - adapter.getHeaderCount();
        if (p < 0) {
            p = 0;
        }

        if (p > mVideoPosition) {
            return;
        }
        if (adapter == null) {
            return;
        }

        int childIndex = -1;
        for (int i = 1; i < velocityY; i++) {
            Object adapterItem = adapter.getItem(p - i);
            boolean isVideoAutoPlay = false;
            if (adapterItem instanceof ArticleItem && isVideoAutoPlayable((ArticleItem) adapterItem)) {
                if (VideoViewUtils.isAutoPlayVisible(recyclerView.getChildAt(velocityX - i))) {
                    isVideoAutoPlay = true;
                    childIndex = i;
                }
            }

            if (isVideoAutoPlay) {
                break;
            }
        }

        // A found row pauses a KOL text video of the first visible row and plays i rows higher;
        // otherwise auto-play pauses and resets.
        if (childIndex > 0) {
            Object adapterItem = adapter.getItem(pos - adapter.getHeaderCount());
            if (adapterItem instanceof ArticleItem) {
                pauseVideoForArticle((ArticleItem) adapterItem);
            }

            tryPlayVideoAt(pos - childIndex, velocityX - childIndex);
            return;
        }

        if (videoPlayer != null) {
            videoPlayer.pauseAutoPlay(false);
        }

        autoPlayEnabled = true;
        loadSubscription = null;
        loadPending = false;
    }

    /**
     * Pauses the auto-playing video when it belongs to the given single-text KOL item.
     */
    private void pauseVideoForArticle(ArticleItem itemToConsider) {
        // List type 20 never pauses here. Only a list style 54 KOL row counts, and the player must
        // be running its article or the article it reposts; then auto-play pauses and the stored
        // play is forgotten.
        if (getChannelType() == 20) {
            return;
        }

        if (itemToConsider.article == null || itemToConsider.article.mListStyle != 54 || !ArticleExtensionsKt.isKOL(itemToConsider.article)) {
            return;
        }

        if (videoPlayer == null || videoPlayer.isPaused()) {
            return;
        }

        boolean inPausedState = videoPlayer.isPaused();
        // the playing video is this item's article or the article it reposts
        boolean isAutoPlayVideo = (itemToConsider.article == videoPlayer.getCurrentArticle()) ||
                (itemToConsider.article.mListStyle == 54 && itemToConsider.article.mRepostArticle != null
                        && itemToConsider.article.mRepostArticle == videoPlayer.getCurrentArticle());
        boolean shouldPause = (!inPausedState) && isAutoPlayVideo;
        if (shouldPause) {
            videoPlayer.pauseAutoPlay(true);
            autoPlayEnabled = true;
            loadSubscription = null;
            loadPending = false;
        }
    }

    // tries the three kinds of playback in order; type 1 plays ad videos
    protected boolean tryPlayVideoAt(int position, int childIndex) {
        // The first kind that starts a play wins: 0 is the regular feed video, 1 the ad video and
        // 2 the general auto-play.
        return tryPlayVideoForType(position, childIndex, 0)
                || tryPlayVideoForType(position, childIndex, 1)
                || tryPlayVideoForType(position, childIndex, 2);
    }

    private boolean tryPlayVideoForType(int position, int childIndex, int type) {
        boolean returnValue = false;
        // A negative position is refused only while a player exists. A position inside the headers
        // is clamped to data row 0, and the child index moves by the same amount. Example: two
        // headers, position 1: p -1 becomes 0 and childIndex grows by 1. The child index must lie
        // inside the attached children.
        if (position < 0 && videoPlayer != null) {
            return false;
        }

        if (adapter == null) {
            return false;
        }

        int p = position - adapter.getHeaderCount();
        if (p < 0) {
            childIndex += 0 - p;
            p = 0;
        }
        Object adapterItem = adapter.getItem(p);
        ArticleItem item = (adapterItem instanceof ArticleItem) ? (ArticleItem) adapterItem : null;
        if (item != null && childIndex >= 0
                && childIndex <= recyclerView.getChildCount() - 1) {
            switch (type) {
                case 0:
                    returnValue = tryStartVideoPlayback(item, p, childIndex);
                    break;
                case 1:
                    returnValue = tryPlayAdVideo(item, p, childIndex);
                    break;
                case 2:
                    returnValue = tryStartVideoAutoPlay(item, p, childIndex);
                    break;
                default:
                    break;
            }
        }
        return returnValue;
    }

    @Override
    public void onArticleClicked(ArticleItem item) {
        if (adapter == null) return;

        Article article = item.article;

        if (article == null) {
            return;
        }

        if (!adapter.isEditing()) {
            reportArticleStats(item, article);
        }

        if (article.isWebArticle()) {
            try {
                Intent intent = new Intent(context,
                        ServiceLocator.getService(BuzzWebHandler.class).getActivityClass());
                intent.putExtra("show_toolbar", true);
                intent.setData(Uri.parse(article.mArticleUrl));
                if (!StringUtils.isEmpty(article.mSource)) {
                    intent.putExtra("title", article.mSource);
                }
                startActivityForResult(intent, 110);
                return;
            } catch (Exception ex) {
                Logger.d("ArticleListFragment", "open article for natant_level=4 exception: " + ex);
                Logger.d("ArticleListFragment", "open article for natant_level=4 exception: " + ex);
            }
        }

        if (!StringUtils.isEmpty(article.mOpenUrl) && shouldHandleUrl(item, article.mOpenUrl)) {

            if (openInnerOpinion(item, article.mOpenUrl)) return;

            String url = AdsAppBaseActivity.wrapUrl(article.mOpenUrl);
            try {
                AdsAppBaseActivity.open(getActivity(), url);
                return;
            } catch (Exception ex) {
                Logger.d("ArticleListFragment", "open article with open_url " + article.mOpenUrl + " " + ex);
            }
        }
        currentItem = item;
        // A row not in articleItems is appended at its end before opening, without notifying the
        // adapter.
        int position = articleItems.indexOf(item);
        if (position == -1) {
            position = articleItems.size();
            articleItems.add(position, item);
        }
        Bundle extras = new Bundle();
        fillOpenBundle(item, extras, false);

        bindItem(position, item, null, false, extras);
    }

    private boolean tryPlayAdVideo(ArticleItem itemToConsider, int position, int childIndex) {
        // Only a valid FeedAdModel plays, and not when the same video is already playing unpaused.
        // The row must be an attached, visible hashtag card with a cover view. autoPlayBySettings
        // is true when the ad does not auto-play itself but the settings enable ad auto-play. The
        // play is stored with loadPending set and posted through startPendingPlay.
        FeedAdModel ad = null;
        if (itemToConsider.getAdObject() instanceof FeedAdModel) {
            ad = (FeedAdModel) itemToConsider.adObject;
        }
        boolean isAdValid = ad != null && FeedAdModel.isValid(ad);

        if (isAdValid) {

            AdBase adBase = ad.getAd();

            // the same ad video is already playing
            if (videoPlayer != null &&
                    videoPlayer.getCurrentVideoId() != null &&
                    !videoPlayer.isPaused() &&
                    adBase.getVideoInfo() != null &&
                    videoPlayer.getCurrentVideoId().equals(adBase.getVideoInfo().getMId())) {
                return false;
            }

            View viewHolderItem = recyclerView.getChildAt(childIndex);

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderCount());

            if (viewHolderItem == null ||
                    !(viewHolder instanceof HashtagCardHolder.Wrapper) ||
                    !VideoViewUtils.isAutoPlayVisible(viewHolderItem)) {
                return false;
            } else {
                boolean autoPlayBySettings = !adBase.isAutoPlayVideo()
                        && ServiceLocator.getService(AdSettingsService.class).getSettings().isAdAutoPlayEnabled();
                HashtagCardHolder.Wrapper adAutoPlayHolder = (HashtagCardHolder.Wrapper) viewHolder;
                HashtagCardHolder concreteHolder = adAutoPlayHolder.getCardHolder();
                View videoCover = concreteHolder.getVideoCover();
                if (videoCover != null) {
                    // The body runs when someone subscribes, and it uses whatever player the field
                    // holds then; with no player nothing plays.
                    loadSubscription = rx.Observable.create(subscriber -> {
                        if (videoPlayer != null) {
                            videoPlayer.playAdVideo(concreteHolder, videoCover, itemToConsider, autoPlayBySettings, adBase);
                        }
                    });
                    loadPending = true;
                    startPendingPlay();
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    void onAdDetached(AdBase ad) {
        // A detached ad is reset and released; null is ignored.
        if (ad == null) return;
        ad.resetState();
        ad.release();
    }

    void onAdBound(AdBase ad) {
        // An auto-play video ad with no open url, no app info and no deep link opens the ad
        // activity; any other ad is only reset. Both are released afterwards.
        if (TextUtils.isEmpty(ad.getOpenUrl()) && ad.isAutoPlayVideo() && !ad.hasAppInfo() && !ad.hasDeepLink()) {
            startAdActivity(ad);
        } else {
            ad.resetState();
        }
        ad.release();
    }

    protected int getRefreshType() {
        // The code last stored by applyRefreshType, 0 before any call.
        return pendingScrollPosition;
    }

    protected void requestRefresh(int pendingScrollPosition) {
        // Records the refresh type without the tab-icon variant.
        applyRefreshType(pendingScrollPosition, false);
    }

    /**
      * The code is stored before the getEventParamHelper() check, so getRefreshType reflects it even when no
      * statistics map exists. Codes 1 and 4 both map to "last_read". Code 9 and any unlisted code
      * leave an earlier "refresh_type" value in place.
      */
    protected void applyRefreshType(int pendingScrollPosition, boolean refreshByTabIcon) {
        this.pendingScrollPosition = pendingScrollPosition;
        if (getEventParamHelper() == null) {
            return;
        }
        switch (this.pendingScrollPosition) {
            case 1:
                getEventParamHelper().put("refresh_type", "last_read");
                break;
            case 2:
                getEventParamHelper().put("refresh_type", "auto");
                break;
            case 3:
                getEventParamHelper().put("refresh_type", "floating_tip");
                break;
            case 4:
                getEventParamHelper().put("refresh_type", "last_read");
                break;
            case 5:
                getEventParamHelper().put("refresh_type", "pull");
                break;
            case 6:
                getEventParamHelper().put("refresh_type", "loadmore");
                break;
            case 7:
                getEventParamHelper().put("refresh_type", "click");
                break;
            case 8:
                getEventParamHelper().put("refresh_type", refreshByTabIcon ? "tab_tip" : "tab");
                break;
            case 10:
                getEventParamHelper().put("refresh_type", "back_key_pressed");
                break;
            case 11:
                getEventParamHelper().put("refresh_type", "blank_page_guide");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ViewState event) {
        if (event == null) {
            return;
        }
        if (!UrlGlobals.useNewActionEvent) {
            updateArticleFromViewState(event);
            return;
        }
        Logger.debug("ArticleListFragment", "onActionEvent event");
        Article article = null;
        int position = -1;

        for (ArticleItem item : articleItems) {
            if (item == null || item.article == null) continue;
            if (item.article.mItemId == event.getItemId()) {
                article = item.article;
                position = adapter.findAdapterPosition(item);
            }
        }

        if (article == null || position < 0) {
            return;
        }
        if (event.needRefresh()) {
            adapter.notifyItemChanged(position);
        }
    }

    private void updateArticleFromViewState(ViewState event) {
        // The last matching row is used. An expanded view state copies digg and bury state and
        // counts into its article, the article goes to AppCoreHelper, and an attached bindable
        // cell is rebound directly instead of through a change notification.
        if (!isAdded() || event == null) {
            return;
        }
        ArticleItem foundItem = null;
        int position = -1;

        for (ArticleItem item : articleItems) {
            if (item == null || item.article == null) {
                continue;
            }
            if (item.article.mItemId == event.getItemId()) {
                foundItem = item;
                position = adapter.getAdapterPosition(item);
            }
        }

        if (foundItem == null || position < 0) {
            return;
        }
        Article article = foundItem.article;
        if (article == null) {
            return;
        }

        if (event instanceof ViewState.ExpandedViewState) {
            ViewState.ExpandedViewState expandedEvent = (ViewState.ExpandedViewState) event;
            article.mUserDigg = expandedEvent.getUserDigg();
            article.mDiggCount = expandedEvent.getDiggCount();
            article.mBuryCount = expandedEvent.getBuryCount();
            article.mUserBury = expandedEvent.getUserBury();
        }

        AppCoreHelper.getInstance(context).updateArticle(article);
        if (recyclerView != null && event.needRefresh()) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof FeedCell.Holder) {
                Object potentialCell = ((FeedCell.Holder) viewHolder).getCell();
                if (potentialCell instanceof ArticleItemBindable) {
                    ((ArticleItemBindable) potentialCell).bindArticleItem(foundItem);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserActionEvent(UserActionEvent event) {
        if (event == null || this == event.getSource()) {
            return;
        }

        if (MainTabState.INSTANCE.getCurrentTabName() != null
                && MainTabState.INSTANCE.getCurrentTabName().equals(appCore.getCurrentTabName())) {
            return;
        }

        Article article = null;
        int position = -1;
        for (ArticleItem item : articleItems) {
            if (item == null || item.article == null) {
                continue;
            }

            if (item.article.mItemId == event.getItemId()) {
                article = item.article;
                position = adapter.getAdapterPosition(item);
            }
        }

        if (article == null || position < 0) {
            return;
        }

        if (event instanceof UserActionEvent.DiggEvent) {
            UserActionEvent.DiggEvent actionEvent = (UserActionEvent.DiggEvent) event;
            article.mUserDigg = actionEvent.getUserDigg();
            article.mDiggCount = actionEvent.getDiggCount();
            article.mBuryCount = actionEvent.getBuryCount();
            article.mUserBury = actionEvent.getUserBury();
        } else if (event instanceof UserActionEvent.RepinEvent) {
            UserActionEvent.RepinEvent repinEvent = (UserActionEvent.RepinEvent) event;
            article.mUserRepin = repinEvent.getUserRepin();
        }

        AppCoreHelper.getInstance(context).updateArticle(article);
        adapter.notifyItemChanged(position);
    }

    private boolean tryStartVideoPlayback(ArticleItem dataModel, int itemIndex, int childIndex) {
        // try play video

        boolean isHome = "0".equals(getCategoryItem().category);
        AppCore appCore = AppCore.getInstance();
        if ((isHome ? appCore.getHomeAutoPlaySetting() : appCore.getAutoPlaySetting()) == 2) {
            return false;
        }
        if ((isHome ? appCore.getHomeAutoPlaySetting() : appCore.getAutoPlaySetting()) == 1
                && NetworkUtils.getNetworkType(context) != NetworkUtils.NetworkType.WIFI) {
            return false;
        }

        if (dataModel.article == null || dataModel.article.mVideo == null) {
            return false;
        }
        final VideoPlaybackApi videoPlaybackApi =
                ServiceLocator.get(VideoFacadeService.class).getPlaybackApi();
        if (!dataModel.article.mVideo.isFeedAutoPlay() && !dataModel.article.mVideo.isFeedLoopPlay()) {
            return false;
        }
        if (videoPlaybackApi.getCurrentArticle() == dataModel.article) {
            return false;
        }
        View childView = recyclerView.getChildAt(childIndex);
        RecyclerView.ViewHolder vh =
                recyclerView.findViewHolderForAdapterPosition(itemIndex + adapter.getHeaderCount());
        if (vh instanceof FeedCell.Holder && childView != null) {
            if (!VideoViewUtils.isFullyVisible(childView)) {
                return false;
            }
            final FeedCell feedCell = ((FeedCell.Holder) vh).getCell();

            if (feedCell.views.videoContainer == null) {
                return false;
            }
            if (videoPlayer != null) {
                videoPlayer.release(false);
            }

            loadSubscription =
                    rx.Observable.fromCallable(
                            new Callable<Void>() {
                                @Override
                                public Void call() {
                                    ImageView coverView =
                                            feedCell.views.coverView;
                                    // The config may hide the cover during auto-play, so no cover
                                    // view is passed.
                                    if (FeedAutoPlayConfig.INSTANCE.shouldHideAutoPlayCover()) {
                                        coverView = null;
                                    }
                                    playVideoInCell(
                                            feedCell,
                                            dataModel,
                                            feedCell.views.videoContainer,
                                            coverView,
                                            feedCell.views.infoView,
                                            true,
                                            true);
                                    return null;
                                }
                            });
            // Regular plays use the non-ad rules of cancelLoadSubscription: idle always, dragging
            // only outside category "0". Example: on category "0" while dragging the play waits
            // for the next state change.
            this.loadPending = false;
            this.autoPlayEnabled = false;
            cancelLoadSubscription();
            return true;
        }
        return false;
    }

    private boolean tryStartVideoAutoPlay(ArticleItem dataModel, int itemIndex, int childIndex) {
        // Category "72" plays only while the feature gate allows auto-play, and "541" never. The
        // video auto-play setting 2 refuses, 1 plays on Wi-Fi only. A list style 54 row that
        // reposts a UGC article plays that article through a new item and skips the video kind
        // check. The item must not already be current and its child must be fully visible with a
        // video container.
        boolean postRead = false;
        switch (getCategoryItem().category) {
            case "72":
                FeatureGate featureGate = ServiceLocator.get(FeatureGate.class);
                if (featureGate != null && !featureGate.isAutoPlayEnabled()) {
                    return false;
                }
                break;
            case "541":
                return false;
        }

        AppCore appCore = AppCore.getInstance();
        if (appCore.getVideoAutoPlaySetting() == 2) {
            return false;
        }
        if (appCore.getVideoAutoPlaySetting() == 1
                && NetworkUtils.getNetworkType(context) != NetworkUtils.NetworkType.WIFI) {
            return false;
        }

        if (dataModel.article == null) {
            return false;
        }
        Article dataModelArticle = dataModel.article;
        ArticleItem dataModelNew;
        if (dataModelArticle.mListStyle == 54
                && dataModelArticle.mRepostArticle != null
                && ArticleExtensionsKt.isUgcArticle(dataModelArticle.mRepostArticle)) {
            postRead = true;
            dataModelNew =
                    new ArticleItem(
                            dataModel.category,
                            dataModel.cellType,
                            dataModelArticle.mRepostArticle.mBehotTime,
                            dataModelArticle.mRepostArticle);
        } else {
            dataModelNew = dataModel;
        }
        final VideoPlaybackApi videoPlaybackApi =
                ServiceLocator.get(VideoFacadeService.class).getPlaybackApi();
        if (!postRead
                && !dataModelNew.article.mVideo.isNormalVideo()
                && !dataModelNew.article.isVideoPost()
                && !dataModelNew.article.isGifPost()
                && !dataModelNew.article.mVideo.isLiveVideo()
                && !dataModelNew.article.mVideo.isShortVideo()
                && !dataModelNew.article.mVideo.isGifVideo()
                && !dataModelNew.article.mVideo.isVerticalVideo()
                && !dataModelNew.article.mVideo.isLongVideo()) {
            return false;
        }
        if (videoPlaybackApi.getCurrentArticle() == dataModelNew.article) {
            return false;
        }
        final ArticleItem dataModelFinal = dataModelNew;
        View childView = recyclerView.getChildAt(childIndex);
        RecyclerView.ViewHolder vh =
                recyclerView.findViewHolderForAdapterPosition(itemIndex + adapter.getHeaderCount());
        if (childView != null && vh instanceof FeedCell.Holder) {
            if (!VideoViewUtils.isFullyVisible(childView)) {
                return false;
            }
            final FeedCell feedCell = ((FeedCell.Holder) vh).getCell();

            if (feedCell.views.videoContainer == null) {
                return false;
            }
            // The playing video is released through the playback API, not through the field.
            videoPlaybackApi.release(false);
            loadSubscription =
                    rx.Observable.fromCallable(
                            new Callable<Void>() {
                                @Override
                                public Void call() {
                                    // The sound setting decides the muted value passed to
                                    // playVideoInCell.
                                    boolean muted = !DisplaySettingsModel.getInstance().videoSoundEnabled.isEnabled();
                                    playVideoInCell(
                                            feedCell,
                                            dataModelFinal,
                                            feedCell.views.videoContainer,
                                            feedCell.views.coverView,
                                            feedCell.views.infoView,
                                            muted,
                                            true);
                                    return null;
                                }
                            });
            loadPending = false;
            this.autoPlayEnabled = false;
            cancelLoadSubscription();
            return true;
        }
        return false;
    }

    private void startAdActivity(AdBase adModel) {
        // The ad activity continues from the player's position when the player shows the ad's own
        // video past position 0; the player is then released and cleared, and the repository adds
        // the ad's data to the intent.
        Intent intent = new Intent();
        intent.setClass(context, ServiceLocator.get(AdActivityProvider.class).getAdActivityClass());
        if (videoPlayer != null && !videoPlayer.isReleased() && videoPlayer.getPlayPosition() > 0
                && adModel.getVideoInfo() != null) {
            if (adModel.getVideoInfo().hasVideo()
                    && StringUtils.equal(videoPlayer.getVideoId(), adModel.getVideoInfo().getMId())) {
                intent.putExtra("extra_continue_play_position", videoPlayer.getPlayPosition());
            }
        }
        if (videoPlayer != null && !videoPlayer.isReleased()) {
            videoPlayer.release(true);
            videoPlayer = null;
        }
        ServiceLocator.get(AdRepository.class).prepareIntent(context, intent, adModel);
        context.startActivity(intent);
    }

    public StatisticParams getStatistics2() {
        // Page statistics come from the host, whether a main page or a category activity; any
        // other host gives empty params.
        AppEvents.PageEventParams params = new AppEvents.PageEventParams();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainPageHost) {
            params.combineEvent(((MainPageHost) fragmentActivity).getEventParams(false));
        } else if (fragmentActivity instanceof CategoryActivity) {
            params.combineEvent(((CategoryActivity) fragmentActivity).getEventParams(false));
        }
        return params;
    }

    /** Forwards a video comment close event for the given item. */
    public void openVideoComment(long id, Article article) {
        VideoCommentCloseEvent event = new VideoCommentCloseEvent(id, article);
        onVideoCommentCloseEvent(event);
    }

    public void onVideoCommentCloseEvent(VideoCommentCloseEvent event) {
        // The video service closes the comment panel with the list's rows, the dialog created by
        // onCommentClickEvent and the header count.
        ServiceLocator.get(VideoCommonService.class).closeVideoComment(
                getActivity(),
                videoPlayer,
                event,
                articleItems,
                getFragmentManager(),
                recyclerView,
                basePage,
                adapter.getHeaderCount());
    }

    public void openComments(Article article, EventParamHelper params, String orderType) {
        // Wraps the request in an event and opens the comment panel through onCommentClickEvent.
        CommentClickEvent event =
                new CommentClickEvent(article, params, orderType);
        onCommentClickEvent(event);
    }

    public void onCommentClickEvent(final CommentClickEvent event) {
        // A playing video pauses first. The keyboard opens when the article has no comments. The
        // last row whose article, or reposted article, is this article is used; without one
        // nothing opens. The detail list gets that row, or a new row around the reposted original,
        // and the dialog opens once the page statistics arrive.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        Article a = event.article;

        final Intent intent = new Intent();
        intent.putExtra("list_type", 1);
        intent.putExtra("section", "comment");
        intent.putExtra("show_keyboard", a.mCommentCount <= 0);

        ArticleItem articleItem = null;
        int itemIndex = -1;
        for (int i = 0; i < articleItems.size(); i++) {
            ArticleItem temp = articleItems.get(i);
            if (temp.article == a) {
                itemIndex = i;
                articleItem = temp;
            } else if (temp.article != null && temp.article.mRepostArticle == a) {
                itemIndex = i;
                articleItem = temp;
            }
        }
        if (itemIndex == -1) {
            return;
        }
        List<ArticleItem> itemList = new ArrayList<>();
        // For a repost the list holds a new cell type 0 item whose article is the original, so the
        // panel shows the original's comments.
        if (articleItem.article == a) {
            itemList.add(articleItem);
        } else {
            ArticleItem temp = new ArticleItem(0);
            temp.article = articleItem.article.mRepostArticle;
            itemList.add(temp);
        }
        //add log  extra for detail list
        intent.putExtra("log_extra", articleItem.logExtra);
        if (!itemList.isEmpty()) {
            ArticleCardParams param = new ArticleCardParams();
            param.position = 0;
            param.items = itemList;
            AppCore.getInstance().setDetailListData(param, 1, "0");
        } else {
            intent.putExtra("view_single_id", true);
            intent.putExtra("group_id", a.getGroupId());
            intent.putExtra("item_id", a.mItemId);
            intent.putExtra("aggr_type", a.mAggrType);
        }

        getStatistics2()
                .getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable throwable) {}

                            @Override
                            public void onNext(Object o) {
                                openCommentDialog((JSONObject) o);
                            }

                            public void openCommentDialog(JSONObject param) {
                                intent.putExtra("detail_source", param.toString());
                                intent.putExtra("detail_view", event.detailView);

                                basePage = ServiceLocator.get(VideoCommonService.class)
                                        .createCommentDialog(intent);
                                if (basePage == null)
                                    return;

                                if (event.eventParamHelper != null) {
                                    // Event params, when present, are written over the intent's
                                    // extras before the dialog receives them.
                                    basePage.setArguments(event.eventParamHelper.writeTo(intent.getExtras()));
                                } else {
                                    basePage.setArguments(intent.getExtras());
                                }

                                basePage.show(
                                        getChildFragmentManager().beginTransaction(), getClass().getSimpleName());
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCommentUpdatedEvent(CommentUpdatedEvent event) {
        // Update comments for the modified article in the list.
        List<ArticleItem> dataList = adapter.getItems();

        for (ArticleItem item : dataList) {
            if (item == null || item.article == null) {
                continue;
            }
            if (item.article.mGroupId == event.getComment().getGroupId()) {
                int position = adapter.getAdapterPosition(item);
                if (position < 0) {
                    return;
                }
                TopComment topComment =
                        CommentConverter.toTopComment(event.getComment());
                JSONArray array = new JSONArray();
                array.put(DimensionUtils.toJson(topComment));
                item.article.mGodCommentStr = array.toString();

                if (item.article.mGodCommentList == null) {
                    item.article.mGodCommentList = new ArrayList<>(1);
                }
                if (item.article.mGodCommentList.isEmpty()) {
                    item.article.mGodCommentList.add(CommentConverter.toGodComment(event.getComment()));
                } else {
                    item.article.mGodCommentList.set(0, CommentConverter.toGodComment(event.getComment()));
                }

                if (ArticleExtensionsKt.isUgcArticle(item.article)) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder instanceof FeedCell.Holder) {
                        Object potentialCell = ((FeedCell.Holder) viewHolder).getCell();
                        if (potentialCell instanceof ArticleItemBindable) {
                            ((ArticleItemBindable) potentialCell).bindArticleItem(item);
                        }
                    }
                } else {
                    adapter.notifyItemChanged(position);
                }
                AppCoreHelper.getInstance(context).updateArticle(item.article);

                // Only one item is updated.
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentUpdatedEvent(CommentCountEvents event) {
        // A negative count in the event means it is derived from the article's current count plus
        // the delta. Example: count 12 and delta 1 give 13.
        if (event != null && event.isValid()) {
            Article article = adapter.findArticleByGroupId(event.getGroupId());
            if (article != null) {
                if (event.getCommentCount() < 0) event.setCommentCount(article.mCommentCount + event.getDelta());
                adapter.updateCommentCount(event.getGroupId(), event.getCommentCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRemovedEvent(CommentRemovedEvent event) {
        // The article of the comment's group loses one comment in the adapter.
        if (event == null) return;
        if (adapter == null) return;

        long groupId = event.getComment().getGroupId();
        Article article = adapter.findArticleByGroupId(groupId);
        if (article != null) {
            adapter.updateCommentCount(groupId, article.mCommentCount - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyArticleItemChanged(ArticleItemChangedEvent event) {
        if (event == null) return;
        if (adapter == null) return;
        // The first subscriber marks the event consumed, and later ones return, so only one
        // fragment redraws. The search ends at the first entry that is not an ArticleItem.
        if (event.isConsumed()) {
            return;
        }
        event.setConsumed(true);
        ArticleItemKey itemKey = event.getItemKey();
        ArticleItem foundItem = null;
        for (Object data : adapter.getItems()) {
            if (!(data instanceof ArticleItem)) {
                return;
            }
            if (itemKey != null) {
                if (ArticleItemMatcher.matches(itemKey, ((ArticleItem) data), event.getMatchType())) {
                    foundItem = (ArticleItem) data;
                    break;
                }
            }
        }

        if (foundItem != null) {
            int position = adapter.getAdapterPosition(foundItem);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /** Return the data source of the comment. */
    @Override
    public CommentDataSource getDataSource() {

        // categoryId is used as the group id. When it is 0 or less an exception is reported and
        // the first row with an article supplies the group; with no such row the source gets
        // categoryId as it is.
        if (categoryId <= 0) {
            ExceptionReporter.report(new Throwable("Empty group Id"));

            try {
                for (ArticleItem data : articleItems) {
                    if (data == null || data.article == null) {
                        continue;
                    }
                    long groupId = data.article.mGroupId;

                    return new ArticleCommentDataSource(groupId);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return new ArticleCommentDataSource(categoryId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The handler gets the activity context, the player and the adapter on every configuration
        // change.
        super.onConfigurationChanged(newConfig);
        configChangeHandler.onConfigurationChanged(context, newConfig, videoPlayer, adapter, null);
    }

    protected boolean isNotSpecialPage() {
        // Without an activity, inside the image-size or profile activity, or in category "13" the
        // page is special; otherwise the category item decides.
        if (getActivity() == null) {
            return false;
        }
        String activityName = getActivity().getClass().getSimpleName();
        if (StringUtils.equal(activityName, ImageSizeProvider.INSTANCE.getActivityClass().getSimpleName())) {
            return false;
        }
        if (StringUtils.equal(activityName, ProfileActivityConfig.ACTIVITY_CLASS.getSimpleName())) {
            return false;
        }
        if (StringUtils.equal(categoryCode, "13")) {
            return false;
        }
        return getCategoryItem().isEnabled();
    }

    protected boolean isCategoryVisible(String category) {
        // The category must match this page's and the page must not be special.
        if (!StringUtils.equal(getCategoryItem().category, category)) {
            return false;
        }
        return isNotSpecialPage();
    }

    private void cancelLoadSubscription() {
        // Despite its name this runs the stored play by subscribing. Ad plays with the feed
        // config's auto-play-first enabled run while idle or dragging; any other play runs while
        // idle, or while dragging outside category "0". A play that may not run yet stays stored.
        if (loadSubscription != null) {
            boolean needCancelLoad = false;
            if (loadPending && ServiceLocator.get(AdConfigService.class).getFeedConfig().isAutoPlayFirstEnabled()) {
                if (itemIndex == 0 || itemIndex == 1) {
                    needCancelLoad = true;
                }
            } else {
                boolean isHomePage = TextUtils.equals(getCategoryItem().category, "0");
                if (itemIndex == 0 || (!isHomePage && itemIndex == 1)) {
                    needCancelLoad = true;
                }
            }
            if (needCancelLoad) {
                loadSubscription.subscribe();
                loadSubscription = null;
                loadPending = false;
            }
        }
    }

    @Override
    public boolean hasMore() {
        // Always true in this class; onResume, onPause and onScrolled stop resuming, pausing and
        // auto-play checks when a subclass returns false.
        return true;
    }

    protected boolean isDisplayEmpty() {
        return false;
    }

    protected boolean isPreviewMode() {
        return false;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * null makes onCreateView inflate getLayoutResId.
     */
    protected View getHeaderView() {
        return null;
    }

    protected void onItemsLoaded(List<ArticleItem> data) {
    }

    /**
     * The layout must contain a view with id article_list of type ArticleRecycleView; the refresh
     * layout and tip view are optional.
     */
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    /**
     * Called through onRetry at the end of onActivityCreated setup, before the footer is added.
     */
    protected abstract void initData();

    /**
     * Called by the footer holders; onItemClick checks isLoadMoreEnabled first,
     * FooterViewHolder.onLoadMore does not.
     */
    protected abstract void loadMore();

    /**
     * Compared with 20, 19, 10, 9, 8 and 2 in many branches; getChannelType returns it unless
     * overridden.
     */
    protected abstract int getListType();

    /** The first load of the list; a retry starts it again. */
    protected void onRetry() {
        initData();
    }

    /** Lets a page set its adapter up before the list gets it. */
    protected void configureAdapter(ArticleListAdapter adapter) {
    }

    /** Told after the items were loaded into the list. */
    protected void onDataLoaded() {
    }

    /** The state of the page's loads: a refresh, the group to pin, the source category, the failure. */
    protected final FeedItemState loadParams = new FeedItemState();

    /** The list shows one item a screen (the immersive video feed). */
    protected boolean isImmersiveMode;

    /** A load of the list starts with [lastState] as its query. */
    protected void onFeedLoadStarted(FeedItemState lastState) {
        // The loading flag turns on as the load starts.
        setLoading(true);
    }

    /** Told after a load put its items into the list. */
    protected void onDataLoaded(boolean success, FeedItemState lastState) {
    }

    /** A load ended; [lastState] holds its failure, null on success. */
    protected void onLoadFinished(boolean success, FeedItemState lastState) {
        // The loading flag turns off whether or not the load succeeded.
        setLoading(false);
    }

    /** Loads the list again (a retry after a failure, or a refresh). */
    protected void onRetryLoad() {
        onRetry();
    }

    /** Told when the page comes to the user (each resume). */
    protected void onVisibleToUser() {
    }

    /** Back on the page; false when the page does not take it. */
    public boolean onBackPressed() {
        return false;
    }

    /** The comment button of a video card: its item's comments open. */
    public void onCommentClicked(VideoViewHolder holder, ArticleItem item) {
        // A video card's comment button opens the same flow as the feed's comment tap, using the
        // holder's view for the top-comment check.
        if (item != null) {
            onCommentClick(item, holder != null ? holder.itemView : null, true);
        }
    }

    /** A cell was shown: its client_show event goes out with [params]. */
    public void onItemImpression(ArticleItem item, Map<String, Object> params, boolean flag) {
        // Sends a client_show event with the row's article params and the given params; rows
        // without an article send nothing.
        if (item != null && item.article != null) {
            reportArticleEvent(new NamedEvent("client_show"), item.article, params);
        }
    }

    protected void setLoading(boolean loading) {
        // updateAfterRemoval sets it when the list becomes empty.
        isLoading = loading;
    }

    /** Told when a load of the list ended ([success] whether it brought its items): it no longer loads. */
    protected void onLoadingDone(boolean success) {
        setLoading(false);
    }

    /** Whether the list scrolls with its parent (a page inside a scrolling header). */
    protected boolean isNestedScrollEnabled() {
        return false;
    }

    /** Whether a tap on a video card opens its detail page. */
    protected boolean isDetailClickEnabled() {
        return false;
    }

    /** Told when the dislike panel shows and when it goes. */
    protected void onDislikeShown() {
    }

    protected void onDislikeDismissed() {
    }

    /** The category of the page, as its videos and events name it. */
    protected String getCategory() {
        // Returns categoryCode as it is, so null when the subclass never set it.
        return categoryCode;
    }

    protected String getVideoCategory() {
        return getCategory();
    }

    /** Puts the page's params and [extras] into [event]. */
    protected void appendEventExtras(StatisticParams event, EventParamHelper params, Map<String, Object> extras) {
        // sendArticleStatistic passes no params, so only the extras are added there.
        if (params != null) {
            event.combineMap(params.getParams());
        }
        if (extras != null) {
            event.combineMap(extras);
        }
    }

    /** The double tap like settings. */
    protected LikeGuideSettings getLikeSettings() {
        return LikeGuideSettings.getInstance();
    }

    /** The handler of the actions on the page's items, looked up once. */
    protected ItemActionCallback getItemActionHandler() {
        // Looked up once and reused, as with the report service.
        if (itemActionCallback == null) {
            itemActionCallback = ServiceLocator.get(ItemActionCallback.class);
        }
        return itemActionCallback;
    }

    /** The list type under the name the cells and launchers use. */
    protected int getChannelType() {
        return getListType();
    }

    /**
     * Never null: callers such as isVideoChannel, tryStartVideoPlayback and onDislikeItems
     * dereference it without a check.
     */
    protected abstract CategoryItem getCategoryItem();

    protected void onListEmpty() {
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void onListRefresh() {

    }

    protected void onUserVisibilityChanged(boolean visible) {
    }

    protected void beforeRefresh() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    protected void onRepostUpdated(FeedCardView cell, ArticleItem item) {

    }

    private Object insertFeedItem(ArticleItem articleItem) {
        // 插入位置：第一个 isUgcItem() 的条目；没有时为最后一条的位置
        int dataItemCountBeforeHead = 0;
        int totalItemCount = (articleItems != null) ? articleItems.size() : -1;
        if (totalItemCount > 0) {
            for (int i = 0; i < totalItemCount; i++) {
                dataItemCountBeforeHead = i;
                if (articleItems.get(i).isUgcItem()) {
                    break;
                }
            }
        }
        if (articleItems != null && adapter != null && recyclerView != null) {
            if (articleItem != null && articleItem.article != null && getListType() != 10
                    && StringUtils.isEmpty(articleItem.article.mOpenUrl)) {
                articleItem.article.mOpenUrl = "sslocal://inner_opinion?category=534&group_id="
                        + articleItem.article.mGroupId + "&mode=microblog&title=Opini";
            }
            if (getContext() != null
                    && articleItem != null
                    && articleItem.article != null) {
                // The edit guide is attached only while this preference flag is false; nothing
                // here sets it.
                SharedPreferences guide = getContext().getSharedPreferences("EDIT_GUIDE_NAME", Context.MODE_PRIVATE);
                boolean hasShowGuideBefore = guide.getBoolean("EDIT_GUIDE_KEY", false);
                if (!hasShowGuideBefore) {
                    UserGuideFloatingView.GuideOption guideOption = new UserGuideFloatingView.GuideOption();
                    guideOption.text = getContext().getString(R.string.ugc_edit_guide);
                    guideOption.type = 1;
                    guideOption.position = 0;
                    guideOption.offsetPx = (int) ViewUtils.dpToPx(6);

                    articleItem.article.mEditGuideOption = guideOption;
                }
            }
            articleItems.add(dataItemCountBeforeHead, articleItem);
            adapter.insertItem(articleItem);
            // The scroll target is the data index, not the adapter position, so with headers it
            // lands that many rows early.
            recyclerView.smoothScrollToPosition(dataItemCountBeforeHead);
        }
        // Returns 0 because the loader's callback must return an Object.
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcRepost(OpinionRouter.OpinionCardParams opinionCardParams) {
        if (!isAdded() || opinionCardParams == null) {
            return;
        }
        if (opinionCardParams.isEnabled()) {
            replaceRepostFeed(opinionCardParams.getTitle(), opinionCardParams.getPrimaryId(), opinionCardParams.getSecondaryId());
        } else {
            if (opinionCardParams.getCard() == null) {
                return;
            }
            OpinionRepost.OpinionRepostBean card = opinionCardParams.getCard();
            if (card.getGroupId() > 0 && card.getItemId() > 0) {
                for (ArticleItem match : articleItems) {
                    if (match != null && match.article != null
                            && match.article.mGroupId == card.getGroupId() && match.article.mItemId == card.getItemId()) {
                        //找到了
                        Article origin = match.article;
                        origin.mRepostCount++;
                        adapter.refreshItem(match);
                        break;
                    }
                }
            }
            refreshOpinionFeed(opinionCardParams, opinionCardParams.getEndTime(), opinionCardParams.getStartTime());
        }
    }

    private void fetchRepostFeed(String title, long postGroupId, long postItemId) {
        // Only this page's visible category loads the post, and only once per group id; the result
        // is inserted by insertFeedItem.
        if (!isCategoryVisible(title)) {
            return;
        }
        if (pendingGroupIds == null) {
            return;
        } else if (postGroupId <= 0 || postItemId <= 0) {
            return;
        } else if (pendingGroupIds.contains(postGroupId)) {
            return;
        }
        CategoryItem categoryItem = getCategoryItem();
        pendingGroupIds.add(postGroupId);
        OpinionServiceLocator.INSTANCE.getCategoryLoader().loadArticles(postGroupId, postItemId, categoryItem.category,
                categoryItem.config_mark, item -> insertFeedItem(item));

    }

    private void replaceRepostFeed(String title, long postGroupId, long postItemId) {
        // Same checks as fetchRepostFeed, but pendingItemIds is cleared again when the result
        // arrives, and the result replaces the placeholder row.
        if (!isCategoryVisible(title)) {
            return;
        }
        if (postGroupId <= 0 || postItemId <= 0) {
            return;
        } else if (pendingItemIds.contains(postGroupId)) {
            return;
        }
        CategoryItem categoryItem = getCategoryItem();
        pendingItemIds.add(postGroupId);
        OpinionServiceLocator.INSTANCE.getCategoryLoader().loadArticles(postGroupId, postItemId, categoryItem.category,
                categoryItem.config_mark, item -> replacePlaceholderItem(postGroupId, postItemId, item));
    }

    private Object replacePlaceholderItem(long groupId, long itemId, ArticleItem articleItem) {
        // The pending group id is removed first, even when no row matches. The first UGC row whose
        // pending item or group id matches is replaced in articleItems; in the adapter data the
        // matching row must also be KOL. Example: a placeholder at index 3 with pending group 10
        // gets the loaded row, and the adapter redraws header count plus its own index.
        pendingItemIds.remove(Long.valueOf(groupId));
        // 在列表中找到与 groupId / itemId 对应的 UGC 条目
        int totalItemCount = (articleItems != null) ? articleItems.size() : -1;
        boolean found = false;
        int index = 0;
        if (totalItemCount > 0) {
            for (int i = 0; i < totalItemCount; i++) {
                index = i;
                ArticleItem item = articleItems.get(i);
                if (item != null && item.isUgcItem() && item.article != null
                        && (item.article.getPendingItemId() == itemId || item.article.getPendingGroupId() == groupId)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            return 0;
        }
        if (adapter != null && recyclerView != null) {
            if (articleItem != null && articleItem.article != null && getListType() != 10
                    && StringUtils.isEmpty(articleItem.article.mOpenUrl)) {
                articleItem.article.mOpenUrl = "sslocal://inner_opinion?category=534&group_id="
                        + articleItem.article.mGroupId + "&mode=microblog&title=Opini";
            }
            articleItems.set(index, articleItem);
            recyclerView.smoothScrollToPosition(index);
            // 同步替换 adapter 数据中对应的条目
            int adapterItemCount = adapter.getData().size();
            boolean adapterFound = false;
            int adapterIndex = 0;
            for (int i = 0; i < adapterItemCount; i++) {
                ArticleItem item = (ArticleItem) adapter.getData().get(i);
                if (item != null && item.isUgcItem() && item.article != null && ArticleExtensionsKt.isKOL(item.article)
                        && (item.article.getPendingItemId() == itemId || item.article.getPendingGroupId() == groupId)) {
                    adapterFound = true;
                    adapterIndex = i;
                    break;
                }
            }
            if (adapterFound) {
                adapter.getData().set(adapterIndex, articleItem);
                adapter.notifyItemChanged(adapter.getHeaderCount() + adapterIndex);
            }
        }
        return 0;
    }

    private void scrollToTop() {
        // Posted from refreshOpinionFeed so it runs after the refresh began.
        recyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcPostArticle(OpinionRouter.SimpleOpinionParams simpleOpinionParams) {
        if (!isAdded() || simpleOpinionParams == null) {
            return;
        }
        if (simpleOpinionParams.isEnabled()) {
            replaceRepostFeed(simpleOpinionParams.getTitle(), simpleOpinionParams.getPrimaryId(), simpleOpinionParams.getSecondaryId());
        } else {
            refreshOpinionFeed(simpleOpinionParams,simpleOpinionParams.getSecondaryId(),simpleOpinionParams.getPrimaryId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcPostMedia(OpinionRouter.OpinionParamsWithEditable o1) {
        if (!isAdded() || o1 == null) {
            return;
        }
        if (o1.isEnabled()) {
            replaceRepostFeed(o1.getTitle(), o1.getPrimaryId(), o1.getSecondaryId());
        } else {
            refreshOpinionFeed(o1, o1.getSecondaryId(), o1.getPrimaryId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUGCUpload(UgcUploadEvent event) {
        if (event == null) {
            return;
        }
        onListRefresh();
    }

    protected void refreshOpinionFeed(OpinionRouter.OpinionParams o1, long reason, long primary) {
        // Only the matching visible category refreshes, scrolls to the top 250 ms later and, with
        // both ids positive, loads the new post for insertion.
        if (!isCategoryVisible(o1.getTitle())) {
            return;
        }
        onListRefresh();
        //250ms 后滚动到第一项
        if (recyclerView != null) {
            recyclerView.postDelayed(this::scrollToTop, 250);
        }
        if (reason > 0 && primary > 0) {
            fetchRepostFeed(o1.getTitle(), reason, primary);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadProgress(UpdateDownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        onVideoSaved(event.success, event.fileName, event.progress, event.total);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFail(DownloadFailEvent event) {
        if (event == null) {
            return;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View ch = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(ch);
            if (position < adapter.getHeaderCount() || position - adapter.getHeaderCount() >= articleItems.size()) {
                continue;
            }
            int dataIndex = position - adapter.getHeaderCount();
            final ArticleItem item = articleItems.get(dataIndex);
            if (item.cellType != 0 || item.article == null) {
                continue;
            }
            final Article article = item.article.mRepostArticle != null ? item.article.mRepostArticle : item.article;
            if (article.mVideo != null && TextUtils.equals(event.fileName, article.mVideo.id + ".mp4")) {
                article.setDownloadStatus(-1);
                adapter.notifyItemChanged(position);
                OpinionReporterProxy.INSTANCE.report(item.article, "rt_save_result", "fail", eventParamHelper, null);
            }
        }
    }

    public void onVideoSaved(boolean success, String fileName, int status, int requestId) {
        // Only a successful download whose progress equals its total completes the save: the row's
        // article, or reposted article, gets status 2 and is redrawn, a success dialog opens, and
        // the media scanner is told about the file in the save directory.
        if (recyclerView == null || adapter == null || !isAdded()) {
            return;
        }

        if(!success) {
            return;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View ch = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(ch);
            if (position < adapter.getHeaderCount() || position - adapter.getHeaderCount() >= articleItems.size()) {
                continue;
            }
            int dataIndex = position - adapter.getHeaderCount();
            final ArticleItem item = articleItems.get(dataIndex);
            if (item.cellType != 0 || item.article == null) {
                continue;
            }
            final Article article = item.article.mRepostArticle != null ? item.article.mRepostArticle : item.article;
            if (article.mVideo != null && TextUtils.equals(fileName, article.mVideo.id + ".mp4")) {
                FeedListItem.Holder o1 = (FeedListItem.Holder) recyclerView.findViewHolderForAdapterPosition(position);
                if (o1 != null && requestId == status) {
                    OpinionReporterProxy.INSTANCE.report(article, "rt_save_result", "success", eventParamHelper, null);
                    loadingDialogFragment = OpinionServiceLocator.INSTANCE.showSaveSuccessDialog(null, item.article.mShareImageUrls, true);
                    article.setDownloadStatus(2);
                    adapter.notifyItemChanged(position);
                    try {
                        final File saveFile = new File(SocialFileHelper.getSaveDir(BaseApplication.getInstance(), true), fileName);
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(saveFile)));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActionEvent(PostEvent deleteActionEvent) {
        if (getContext() == null || !isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        if (deleteActionEvent.isDelete) {
            loadingDialog.setMessage(getContext().getString(R.string.delete));
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
            if (!deleteActionEvent.success) {
                if (!TextUtils.isEmpty(deleteActionEvent.tips)) {
                    ToastUtils.show(deleteActionEvent.tips, 0);
                } else {
                    ToastUtils.show(R.string.network_error, 0);
                }
                // A failed delete leaves the item in the list.
                return;
            } else if (deleteActionEvent.toastCount <= 0) {
                ToastUtils.show(R.string.opinion_article_delete_alert_success, 0);
                deleteActionEvent.toastCount++;
            }
            long groupId;
            try {
                groupId = Long.valueOf(deleteActionEvent.itemId);
            } catch (Exception e) {
                StatisticReporter.reportException(e);
                return;
            }
            // This runs only after a successful delete.
            removeItemById(groupId);
        }
    }

    /** A post deleted from its share panel leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuzzDeleteEvent(BuzzDeleteEvent event) {
        // The event's group id string must parse as a long.
        removeItemById(Long.parseLong(event.groupId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadGallerySuccessEvent(DownloadGallerySuccessEvent event) {
        if(!isAdded()) {
            return;
        }
        if (event == null || event.getItemId() == null || event.getGroupId() == null) {
            return;
        }
        if (getActivity() == null || !getActivity().getClass().getSimpleName().equals(event.getActivityName())) {
            notifyItemChangedById(event.getGroupId(), event.getItemId());
        }
    }


    private void removeItemById(long groupId) {
        // The adapter removes and returns the row of this group; its deletion is reported, it
        // leaves articleItems, an empty list runs onListEmpty, and reposts of its item are marked
        // deleted.
        long itemId = 0;
        if (groupId <= 0) {
            return;
        }
        final ArticleItem deleteItem = adapter.removeItem(groupId);

        if (deleteItem != null) {
            if (deleteItem.article != null) {
                itemId = deleteItem.article.mItemId;
                reportArticleRemoved(deleteItem.article);
            }
            articleItems.remove(deleteItem);
            if (articleItems.isEmpty()) {
                onListEmpty();
            }
            markRepostDeleted(itemId);
        }
    }

    private void reportArticleRemoved(Article article) {
        // The topic id comes from the shared params, with "0" when it is empty or the params are
        // null.
        if (article == null) {
            return;
        }
        DeletePostEvent event = new DeletePostEvent();
        event.mGroupId = String.valueOf(article.mGroupId);
        event.mItemId = String.valueOf(article.mItemId);
        String topicId = eventParamHelper != null ? eventParamHelper.getParam("topic_id") : "0";
        event.mTopicId = String.valueOf(TextUtils.isEmpty(topicId) ? "0" : topicId);
        EventTracker.send(event);
    }

    private void markRepostDeleted(long itemId) {
        // KOL rows that repost the deleted item mark their reposted article deleted and are
        // redrawn; item ids of 0 or less are ignored.
        if (itemId <= 0 || adapter == null) {
            return;
        }
        for (ArticleItem item : articleItems) {
            if (item == null || item.article == null || item.article.mRepostArticle == null) {
                continue;
            }
            if (ArticleExtensionsKt.isKOL(item.article)) {
                if (item.article.mRepostArticle != null) {
                    if (item.article.mRepostArticle.mItemId == itemId) {
                        item.article.mRepostArticle.setDeleted(true);
                        adapter.refreshItem(item);
                    }
                } else if (item.article.mRepostForum != null && item.article.mRepostForum.getItemId() == itemId) {
                    item.article.mRepostForum.setDeleted(true);
                    adapter.refreshItem(item);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(int recyclerView, int newState) {
    }

    protected ArrayList<ArticleItem> getItems() {
        // null in this class; a subclass may return its items.
        return null;
    }

    /**
     * Receives the data position, the row, the source view, the handleVideo flag in the isReused
     * slot and the filled bundle; openArticle and onArticleClicked call it last, after every other
     * route has been tried.
     */
    protected abstract void bindItem(int position, ArticleItem data, View itemView, boolean isReused, Bundle args);

    @Override
    public void handleMessage(Message message) {

    }

    protected int getColumnSpan(ArticleItem item) {
        // Every row spans one column unless a grid subclass says otherwise.
        return 1;
    }

    // ---- Members that the pieces call and none of them defined ----

    /**
     * The footer holder calls this when it is attached, that is when the list has been scrolled to
     * its end: the next page is loaded where the page loads more.
     */
    protected void onItemClick() {
        // The footer's attach runs this, so the next page loads as soon as the footer appears.
        if (isLoadMoreEnabled()) {
            loadMore();
        }
    }


    /** The dislike report service, looked up once. */
    protected DislikeService getReportService() {
        // Looked up once; onDislikeClick and onDislikeItems use it.
        if (dislikeService == null) {
            dislikeService = ServiceLocator.get(DislikeService.class);
        }
        return dislikeService;
    }

    /**
     * Redraws the list. A non-null data list (the last data the data manager kept) replaces the
     * items first; rebindAll rebinds every row instead of only notifying a change.
     */
    protected void refreshList(List<ArticleItem> data, boolean rebindAll) {
        // The same list instance is never cleared into itself; the rows are then rebound with
        // refreshItems, which also drops disliked rows.
        if (data != null && data != articleItems) {
            articleItems.clear();
            articleItems.addAll(data);
        }
        refreshItems(-1, rebindAll);
    }

    /**
     * Applies what waits in pendingArticles (held back while a video was full screen): the same
     * removal that a dislike runs, with the given reasons.
     */
    protected void insertPendingItems(List<? extends StatEvent> statParams, boolean autoRemove) {
        // Waiting removals are applied with the given reasons; reports go out only when autoRemove
        // is true.
        onDislikeItems(statParams, autoRemove);
    }

    /** Redraws the row of the article with this group id (and item id, when one is given). */
    protected void notifyItemChangedById(long groupId, long itemId) {
        // Every row of the group is redrawn; item id 0 or less matches any item in the group.
        if (adapter == null || groupId <= 0) {
            return;
        }
        for (ArticleItem item : articleItems) {
            if (item != null && item.article != null && item.article.mGroupId == groupId
                    && (itemId <= 0 || item.article.mItemId == itemId)) {
                adapter.refreshItem(item);
            }
        }
    }

    /** Opens the detail page of a tapped video or GIF cell, as a tap on the content does. */
    protected void openDetail(ArticleItem item, View view, Bundle args) {
        // A tap on a video or GIF opens the detail as a content tap, without handing the video
        // over.
        openArticleEntry(item, view, false, args);
    }

    /**
     * Opens the detail page from the inline player: the detail page takes the video over
     * (handleVideo). hasReport marks an entry from the comment icon.
     */
    protected void openDetailFromVideo(ArticleItem item, View view, boolean hasReport, Bundle args) {
        // handleVideo is true, so open_url routing is skipped and the player is handed over or
        // released.
        if (hasReport) {
            eventParamHelper.put("detail_content_enter_position", "comment_icon");
        }
        openArticle(item, view, true, true, args);
    }

    /** The share or more button of the player: opens the action panel at that statistics position. */
    protected void showVideoActionDialog(ArticleItem item, View view, String position) {
        // The action panel opens with ACTION_MORE at the given statistics position.
        onActionClick(item, view, new DetailActionParam(position, FeedListContext.ACTION_MORE));
    }

    /**
     * Runs the ad video play that tryPlayAdVideo scheduled, once the list has laid out; a play
     * that cancelLoadSubscription ran already, or a page that went away, runs nothing.
     */
    protected void startPendingPlay() {
        if (recyclerView == null) {
            return;
        }
        // Runs after the next layout pass. The stored play is taken and cleared before it runs, so
        // a play that cancelLoadSubscription already ran, or a page that went away, runs nothing.
        recyclerView.post(() -> {
            rx.Observable<?> play = loadSubscription;
            if (play == null || !loadPending || !isViewValid()) {
                return;
            }
            loadSubscription = null;
            loadPending = false;
            play.subscribe();
        });
    }

    /** Plays the video of a card presenter's item in its container (see bindVideoItem). */
    protected void playVideoInCard(CardPresenter card, ArticleItem item, View container, View coverView,
            View playButton, boolean isAutoPlay, boolean isAlwaysDisplay) {
        // Cards that are not content holders play without one.
        ContentHolder holder = card instanceof ContentHolder ? (ContentHolder) card : null;
        // A play that is not automatic was started by a tap on the content; a card that always
        // shows its video counts as such as well.
        bindVideoItem(holder, item, container, coverView, playButton, isAutoPlay, !isAutoPlay || isAlwaysDisplay);
    }

    /** Plays the video of a feed cell's item in its container (see bindVideoItem). */
    protected void playVideoInCell(FeedCell cell, ArticleItem item, View container, View coverView,
            View infoView, boolean autoPlay, boolean autoStarted) {
        // autoStarted true makes fromContent false, so the impression is sent; both auto-play
        // paths pass true.
        ContentHolder holder = cell instanceof ContentHolder ? (ContentHolder) cell : null;
        bindVideoItem(holder, item, container, coverView, infoView, autoPlay, !autoStarted);
    }

    /**
     * An edited post is fetched again by its own ids and replaces its row in place; a post that
     * is not in this list is left alone.
     */
    private void fetchPostFeed(String title, long groupId, long itemId) {
        // Only this page's visible category reloads the post, and both ids must be positive.
        if (!isCategoryVisible(title) || groupId <= 0 || itemId <= 0) {
            return;
        }
        CategoryItem categoryItem = getCategoryItem();
        OpinionServiceLocator.INSTANCE.getCategoryLoader().loadArticles(groupId, itemId, categoryItem.category,
                categoryItem.config_mark, item -> replaceEditedItem(groupId, item));
    }

    private Object replaceEditedItem(long groupId, ArticleItem edited) {
        // The first row of the group is replaced by the reloaded one in articleItems and, when the
        // adapter holds the same old instance, in its data too; that row is then redrawn at header
        // count plus its index.
        if (edited == null || edited.article == null) {
            return 0;
        }
        for (int i = 0; i < articleItems.size(); i++) {
            ArticleItem old = articleItems.get(i);
            if (old != null && old.article != null && old.article.mGroupId == groupId) {
                articleItems.set(i, edited);
                if (adapter != null) {
                    int dataIndex = adapter.getData().indexOf(old);
                    if (dataIndex >= 0) {
                        adapter.getData().set(dataIndex, edited);
                        adapter.notifyItemChanged(adapter.getHeaderCount() + dataIndex);
                    }
                }
                break;
            }
        }
        return 0;
    }


    /**
     * A footer holder whose load-more callback calls loadMore directly, without the
     * isLoadMoreEnabled check that onItemClick makes.
     */
    public class FooterViewHolder extends AbsFooterViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onLoadMore() {
            ArticleFeedFragment.this.loadMore();
        }

        @Override
        protected void onReset() {}

        @Override
        protected void onNoMore() {
        }

        public void hide() {
            // Hiding only changes visibility, so the row keeps its place in the adapter.
            itemView.setVisibility(View.GONE);
        }

        public void showLoading() {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
