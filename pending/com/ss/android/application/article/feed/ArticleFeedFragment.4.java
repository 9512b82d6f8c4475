package com.ss.android.application.article.feed;
import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.init.service.InitSettings;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService;
import com.bytedance.i18n.locator.ServiceManager;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppStateListener;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.LikeGuideManager;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.report.ReportEvents;
import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.ad.view.compound.widget.AdCallback;
import com.ss.android.application.article.ad.view.compound.widget.AdCompoundView;
import com.ss.android.application.article.ad.view.compound.widget.AdCompoundViewImpl;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.feed.callback.FeedCallback;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.helper.ArticleLogHelper;
import com.ss.android.application.article.feed.helper.ConfigChangeHandler;
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper;
import com.ss.android.application.article.feed.immersive.ImmersiveArticleAdapter;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.video.VideoActionListener;
import com.ss.android.application.article.video.VideoAutoPlayHelper;
import com.ss.android.application.article.video.VideoPlayback;
import com.ss.android.application.article.video.VideoPlayerParams;
import com.ss.android.application.article.video.api.FullscreenVideoPlayer;
import com.ss.android.application.article.video.api.VideoDownloadHelper;
import com.ss.android.application.article.video.api.VideoHost;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.application.dialog.AccountDialogHelper;
import com.ss.android.application.dialog.DislikeManager;
import com.ss.android.application.dialog.FeedActionHelper;
import com.ss.android.article.master.id.R;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.framework.message.handler.MessageCallback;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.topbuzz.feed.base.card.ContentHolder;
import com.ss.android.topbuzz.feed.base.card.ContentHolderHost;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.feed.holder.FeedHolder;
import com.ss.android.uilib.feed.notifyview.NotifyView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ErrorReporter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment to hold an article feed list.
 */
public abstract class ArticleFeedFragment extends AbsFragment implements AppCore.DataListener, AppCore.SettingListener, AppStateListener, FeedListContext, FeedCallback, VideoAutoPlayHelper.Callback, VideoHost, CommentProvider, MessageCallback, ContentHolderHost {

    protected Context context;
    protected WindowManager windowManager;
    protected ArticleShareHelper shareHelper;
    protected SpipeData spipeData;
    protected NotifyView notifyView;
    protected FeedHelper feedHelper;
    protected DislikeManager dislikeManager;
    protected AccountDialogHelper accountService;
    protected boolean pendingRefresh;
    protected long lastRefreshTime;
    protected List<ArticleItem> pendingArticles;
    protected AdCompoundView adCompoundView;
    protected VideoDownloadHelper mVideoHelper;
    public ArticleListAdapter adapter;
    protected boolean isViewCreated;
    public ArticleRecycleView recyclerView;
    public ArticleItem currentItem = null;
    protected final List<ArticleItem> articleItems = new ArrayList<>();
    protected boolean isLoading = false;
    protected boolean hasPendingVideo = false;
    ConfigChangeHandler configChangeHandler = new ConfigChangeHandler();
    protected int mVideoPosition = -1;
    public VideoPlayer videoPlayer = null;
    protected ServiceConnection downloadConnection;
    FeedActionHelper dataHelper;

    /**
     * Attaching an article to this holder is treated as an item click.
     */
    public class ArticleFeedHolder extends FeedHolder {
        public ArticleFeedHolder(View view) {
            super(view);
        }

        @Override
        protected void onDetachArticle() {
        }

        @Override
        protected void onAttachArticle() {
            ArticleFeedFragment.this.onItemClick();
        }
    }

    private void sendDownloadStatistic(Article article, String str) {
        StatEvents.VideoDownloadEvent event = new StatEvents.VideoDownloadEvent();
        // Every network type other than WiFi is reported as "4g".
        event.mNetwork = NetworkUtils.getNetworkType(this.context) == NetworkUtils.NetworkType.WIFI ? "wifi" : "4g";
        EventParamHelper params = new EventParamHelper(this.eventParamHelper, getClass().getName());
        params.put("download_position", str);
        EventParamUtils.fillItemInfo(params, (ItemIdInfo) article);
        event.combineMapV3(EventParamUtils.getDownloadParams(params, null));
        EventTracker.onEvent(this.context, event);
    }

    /**
     * Without a download helper, this call only binds the download service, and the article itself
     * is not downloaded here. The download statistic is sent in both cases.
     */
    protected void startArticleDownload(Article article, String from) {
        if (this.mVideoHelper != null) {
            this.mVideoHelper.download(article);
        } else {
            ServiceManager.getService(VideoCommonService.class).bindDownloadService(getActivity(), this.downloadConnection, VideoCommonService.DownloadServiceType.DEFAULT_DOWNLOAD_HELPER);
        }
        sendDownloadStatistic(article, from);
    }

    protected void sendArticleStatistic(ArticleItem articleItem, Map<String, Object> extras, boolean isContentEnter) {
        // Content entries send nothing. Other entries send a video play event built from the
        // extras and the article's log extra.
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

    /**
     * Binds the article's video into container and picks a player by video kind. The article must
     * have a non-null mVideo, and container must be a ViewGroup, because both are used without
     * checks when the params are built.
     */
    private void bindVideoItem(final ContentHolder contentHolder, final ArticleItem articleItem, final View container, View view, View view2, boolean autoPlay, final boolean fromContent) {
        final Article article = articleItem.article;
        final AdCallback callback = new AdCallback() {
            @Override
            public boolean isPostAdShown() {
                // With no video, the post ad counts as already shown, so it is not offered.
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
                    // The playback is reset before it is stored. It is dropped without a reset
                    // when the article has no video.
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
                // Action 1 shows the ad overlay, but only in a ViewGroup container, and always
                // updates the repost state. Action 2 hides the overlay, 3 reports the video exit,
                // and any other code is ignored.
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
            public void onProgress(long j, long j2) {
                adCompundView.onProgress((ViewGroup) container, callback, j, j2, article);
            }

            @Override
            public void onStatusChanged(String str, long j, long j2, long j3) {
            }

            @Override
            public void onFullscreenToggle(boolean z) {
                FragmentActivity activity = ArticleFeedFragment.this.getActivity();
                // Slide-back is disabled for exactly as long as the player is fullscreen.
                if (activity instanceof AbsSlideBackActivity) {
                    ((AbsSlideBackActivity) activity).setSlideEnabled(!z);
                }
            }
        };
        this.adCompoundView = adCompundView;
        int q = getCardStyle(contentHolder);
        int g = getColumnSpan(articleItem);
        // mVideoPosition is an index into the adapter's items, not counting headers. When the item
        // is not found, the holder's own item is looked up instead. If neither exists, the method
        // returns before any player is created, with mVideoPosition left negative and
        // adCompoundView already replaced.
        this.mVideoPosition = this.adapter.getPosition(articleItem);
        if (this.mVideoPosition < 0) {
            if (contentHolder == null || contentHolder.getItem() == null) {
                return;
            }
            this.mVideoPosition = this.adapter.getPosition(contentHolder.getItem());
        }
        VideoPlayerParams.Builder builder = new VideoPlayerParams.Builder();
        builder.setContainer((ViewGroup) container).setCoverView(view).setTitleView(view2).setCategory(getCategory()).setAutoPlay(autoPlay).setColumnSpan(g).setCardStyle(q).setVideoSource(article.mVideo.type, article.mVideo.site, "video").setHost(this).setMuted(Boolean.valueOf(DisplaySettingsModel.getInstance().isVideoMuted())).setInitSetting(InitSettings.VIDEO_SETTING).setActionListener(videoActionListener).setFullscreenListener(new VideoPlayer.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean z) {
                // The player's event params record fullscreen as 1 or 0 on every toggle, so later
                // events from this player carry the current state.
                if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getEventParams() == null)) {
                    ArticleFeedFragment.this.videoPlayer.getEventParams().put("is_fullscreen", z ? 1 : 0);
                }
                ArticleFeedFragment.this.hasPendingVideo = z;
                // Share, dislike and account dialogs are dismissed on every fullscreen change,
                // whichever way it goes.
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
                        if (z) {
                            if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getFullscreenController() == null || ArticleFeedFragment.this.videoPlayer.getFullscreenController().getView() == null)) {
                                ArticleFeedFragment.this.configChangeHandler.onEnterFullscreen(ArticleFeedFragment.this.videoPlayer.getFullscreenController().getView());
                            }
                        } else if (ArticleFeedFragment.this.isAdded()) {
                            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape
                            // the screen height is passed, otherwise the width.
                            if (ArticleFeedFragment.this.getResources().getConfiguration().orientation == 2) {
                                ArticleFeedFragment.this.configChangeHandler.onExitFullscreen(ViewUtils.getScreenHeight(ArticleFeedFragment.this.context), ArticleFeedFragment.this.videoPlayer, null, null);
                            } else {
                                ArticleFeedFragment.this.configChangeHandler.onExitFullscreen(ViewUtils.getScreenWidth(ArticleFeedFragment.this.context), ArticleFeedFragment.this.videoPlayer, null, null);
                            }
                        }
                        // Posted so the immersive position is read after the list's next layout
                        // pass. Exceptions in this block are reported, not rethrown, so the
                        // article binding below still runs.
                        ArticleFeedFragment.this.recyclerView.post(new Runnable() {
                            public void run() {
                                updateImmersivePosition();
                            }
                        });
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    Article article = ArticleFeedFragment.this.videoPlayer.getArticle();
                    if (z && ArticleFeedFragment.this.videoPlayer.getFullscreenController() != null) {
                        ArticleFeedFragment.this.videoPlayer.getFullscreenController().bindArticle(article);
                    } else if (!z && ArticleFeedFragment.this.recyclerView != null && ArticleFeedFragment.this.adapter != null) {
                        // Layout positions include header rows, so the header count is added back.
                        // For example, data index 3 with 2 headers is layout position 5.
                        RecyclerView.ViewHolder findViewHolderForLayoutPosition = ArticleFeedFragment.this.recyclerView.findViewHolderForLayoutPosition(ArticleFeedFragment.this.mVideoPosition + ArticleFeedFragment.this.adapter.getHeaderCount());
                        // The cast assumes every FeedItemBinder holder at this position carries an
                        // ArticleFeedItem.
                        if (findViewHolderForLayoutPosition instanceof FeedItemBinder.ViewHolder) {
                            ((ArticleFeedItem) ((FeedItemBinder.ViewHolder) findViewHolderForLayoutPosition).getItem()).onFullscreenExit();
                        }
                        // Items held in pendingArticles are inserted only on fullscreen exit. The
                        // player is released and currentItem cleared first, because the insert can
                        // move rows away from the stored mVideoPosition.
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
                int i = 0;
                if (ArticleFeedFragment.this.recyclerView != null && ArticleFeedFragment.this.adapter != null) {
                    while (i < ArticleFeedFragment.this.recyclerView.getChildCount()) {
                        View childAt = ArticleFeedFragment.this.recyclerView.getChildAt(i);
                        int childAdapterPosition = ArticleFeedFragment.this.recyclerView.getChildAdapterPosition(childAt);
                        if (childAdapterPosition >= ArticleFeedFragment.this.adapter.getHeaderCount()) {
                            // Children below the header count are skipped, and so is NO_POSITION
                            // (-1). The remaining adapter positions map to articleItems by
                            // subtracting the header count.
                            ArticleItem item = ArticleFeedFragment.this.articleItems.get(childAdapterPosition - ArticleFeedFragment.this.adapter.getHeaderCount());
                            // The branches are tried in order. The first preloads items whose
                            // video is neither preloadable nor YouTube, when the style calls for
                            // it. The second preloads plain cells of type 0 that have a video. The
                            // third preloads every sub-item video of a type 11 cell.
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
        // A non-persistent player is released and dropped before a new one is chosen. A persistent
        // one stays in videoPlayer until a branch below overwrites it.
        if (this.videoPlayer != null && !this.videoPlayer.isPersistent()) {
            this.videoPlayer.release(true);
            this.videoPlayer = null;
        }
        Map<String, Object> hashMap = new HashMap<>();
        if (ArticleExtensionsKt.isYouTubeVideo(article.mVideo)) {
            // On list type 20, or when no YouTube player is available, the video is played by the
            // type 4 player. The article's own video type and sourceType are rewritten in place,
            // so later reads of this article see the new values.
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
            // Autoplay is set after play(). The cast relies on factory type 7 returning a
            // FullscreenVideoPlayer.
            if (autoPlay) {
                ((FullscreenVideoPlayer) this.videoPlayer).setAutoPlay(true);
            }
        } else if (!article.mVideo.isHostedVideo() && !article.mVideo.isVodVideo() && !article.mVideo.isDirectUrlVideo() && !article.mVideo.isLocalVideo() && !article.mVideo.isLiveReplay()) {
            if (!article.mVideo.isGif() && !article.mVideo.isGifVideo()) {
                this.currentItem = articleItem;
            } else {
                this.videoPlayer = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(3);
                builder.setClickListener(new VideoPlayer.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // GIF taps open the detail page only while AppCore enables it. Taps on the
                        // retry button never do.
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
                        boolean z = false;
                        // The GIF player likes on double tap only for style type 6 cards. The
                        // other double-tap handler uses type 5.
                        if (ArticleFeedFragment.this.getLikeSettings().isDoubleClickLikeEnabled(LikeGuideManager.getInstance().getLikeScene()) && (contentHolder instanceof ArticleFeedItem)) {
                            ArticleFeedItem articleFeedItem = (ArticleFeedItem) contentHolder;
                            if (articleFeedItem.getStyleType() == 6 && articleFeedItem.containsItem(articleItem)) {
                                LikeGuideManager.getInstance().onDoubleClickLiked();
                                z = true;
                            }
                        }
                        EventParamHelper para = new EventParamHelper(ArticleFeedFragment.this.eventParamHelper, ArticleItem.class.getName());
                        para.put("double_click_result", z ? "like" : "others");
                        EventParamUtils.fillItemInfo(para, (ItemIdInfo) articleItem.article);
                        StatEvents.DoubleClickEvent doubleClickEvent = new StatEvents.DoubleClickEvent();
                        doubleClickEvent.combineMapV3(EventParamUtils.getDoubleClickParams(para, null));
                        EventTracker.onEvent(ArticleFeedFragment.this.getContext(), doubleClickEvent);
                        return z;
                    }
                });
                this.videoPlayer.init(getActivity(), builder.build());
                this.videoPlayer.attach(this, article);
                this.currentItem = articleItem;
                this.videoPlayer.play(article, container.getWidth(), container.getHeight(), fromContent, null);
                hashMap.put("GIF ID", article.mVideo.id);
                int screenHeight = ViewUtils.getScreenHeight(this.context);
                int screenWidth = ViewUtils.getScreenWidth(this.context);
                // The guard keeps the ratio from dividing by zero. Example: a 1080x1920 screen and
                // a 480x360 GIF give 1080*360/480 = 810, then 810/1920 ≈ 0.42.
                if (article.mVideo.width > 0 && screenHeight > 0) {
                    // height of the GIF cell relative to the screen height
                    hashMap.put("GIF Cell Ratio", (double) screenWidth * (double) article.mVideo.height / (double) articleItem.article.mVideo.width / (double) screenHeight);
                }
            }
        } else {
            // This player is stored in videoPlayer only after play() returns. Until then, listener
            // code that reads videoPlayer sees null or the earlier persistent player, not this
            // one.
            VideoPlayer player = ServiceManager.getService(VideoFacadeService.class).getPlayerFactory().createPlayer(2);
            builder.setClickListener(new VideoPlayer.ClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.share_btn) {
                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, container, StatEvents.Position.VIDEO_SHARE);
                    } else if (view.getId() == R.id.fullscreen_video_setting) {
                        ArticleFeedFragment.this.showVideoActionDialog(articleItem, container, StatEvents.Position.VIDEO_FULLSCREEN_SETTING);
                    } else if (view.getId() != R.id.replay_btn && view.getId() != R.id.share_layout_replay) {
                        // The detail page opens only for root_view or error_retry clicks while a
                        // player exists and is not fullscreen. It also requires a non-KOL article
                        // and detail enabled by the fragment or the item style. Every other view
                        // id falls through to the "more" button check.
                        if (view.getId() != R.id.root_view && view.getId() != R.id.error_retry
                                || ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.isFullscreen()) {
                            if (view.getId() == R.id.feed_video_info_more) {
                                if (contentHolder instanceof ArticleFeedItem) {
                                    // Layout style 6 reports the "more" action under FEED_MORE_ALT
                                    // instead of FEED_MORE.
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
                    // This runs after the branches above for any view tagged with a
                    // DetailActionContext. The player's event params are preferred over the
                    // fragment's. A tag without a position shares with
                    // StatEvents.Position.DEFAULT.
                    if (view.getTag() instanceof DetailActionContext) {
                        EventParamHelper paramHelper = ArticleFeedFragment.this.eventParamHelper;
                        if (!(ArticleFeedFragment.this.videoPlayer == null || ArticleFeedFragment.this.videoPlayer.getEventParams() == null)) {
                            paramHelper = ArticleFeedFragment.this.videoPlayer.getEventParams();
                        }
                        EventParamUtils.fillItemInfo(paramHelper, (ItemIdInfo) article);
                        // The cast requires the fragment's context to be an AbsActivity.
                        ArticleShareHelper articleShareHelper = new ArticleShareHelper((AbsActivity) ArticleFeedFragment.this.context, paramHelper, 201);
                        articleShareHelper.setArticle(article);
                        articleShareHelper.setCategory(articleItem.category);
                        articleShareHelper.setCallback(ArticleFeedFragment.this);
                        DetailActionContext tag = (DetailActionContext) view.getTag();
                        if (tag != null) {
                            articleShareHelper.share(article, tag.getAction(), tag.getPosition() == null ? StatEvents.Position.DEFAULT : tag.getPosition());
                        }
                    }
                }

                @Override
                public boolean onDoubleClick(View view) {
                    boolean z = false;
                    // Double-tap like applies only to style type 5 cards that contain this item.
                    // The double-click event is sent either way, with "like" or "others".
                    if (ArticleFeedFragment.this.getLikeSettings().isDoubleClickLikeEnabled(LikeGuideManager.getInstance().getLikeScene()) && (contentHolder instanceof ArticleFeedItem)) {
                        ArticleFeedItem articleFeedItem = (ArticleFeedItem) contentHolder;
                        if (5 == articleFeedItem.getStyleType() && articleFeedItem.containsItem(articleItem)) {
                            LikeGuideManager.getInstance().onDoubleClickLiked();
                            z = true;
                        }
                    }
                    EventParamHelper para = new EventParamHelper(ArticleFeedFragment.this.eventParamHelper, ArticleItem.class.getName());
                    para.put("double_click_result", z ? "like" : "others");
                    EventParamUtils.fillItemInfo(para, (ItemIdInfo) articleItem.article);
                    StatEvents.DoubleClickEvent doubleClickEvent = new StatEvents.DoubleClickEvent();
                    doubleClickEvent.combineMapV3(EventParamUtils.getDoubleClickParams(para, null));
                    EventTracker.onEvent(ArticleFeedFragment.this.getContext(), doubleClickEvent);
                    return z;
                }
            });
            player.init(getActivity(), builder.build());
            player.attach(this, article);
            player.setActionListener(videoActionListener);
            this.currentItem = articleItem;
            player.play(article, container.getWidth(), container.getHeight(), fromContent, null);
            this.videoPlayer = player;
        }
        // Sent after every path that reaches this point, including the one that creates no player.
        // GIF ID and cell ratio are added only for GIFs.
        sendArticleStatistic(articleItem, hashMap, fromContent);
    }

    /**
     * Holders other than ArticleFeedItem use card style 0.
     */
    private int getCardStyle(ContentHolder contentHolder) {
        if (contentHolder instanceof ArticleFeedItem) {
            return ((ArticleFeedItem) contentHolder).getCardStyle();
        }
        return 0;
    }

}
