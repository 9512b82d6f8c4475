package com.ss.android.application.article.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.utils.AppFlags;
import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService;
import com.bytedance.i18n.locator.ServiceManager;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreClient;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.LikeGuideSettings;
import com.ss.android.application.app.guide.GuideTask;
import com.ss.android.application.app.spipe.LoginService;
import com.ss.android.application.app.stats.StatsEvents;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.BuzzAd;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleDiggHelper;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.buzzad.model.AdVideoInfo;
import com.ss.android.application.article.common.ArticleModule;
import com.ss.android.application.article.detail.newdetail.comment.CommentBundleHelper;
import com.ss.android.application.article.detail.newdetail.comment.CommentRepostDialogFragment;
import com.ss.android.application.article.feed.callback.FeedItemCallback;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.share.ShareChannelNames;
import com.ss.android.application.article.share.ShareTrackingListener;
import com.ss.android.application.article.video.VideoController;
import com.ss.android.application.article.video.VideoPlayParams;
import com.ss.android.application.article.video.VideoRelateInfo;
import com.ss.android.application.article.video.api.FeedVideoPlayer;
import com.ss.android.application.article.video.api.PlayingData;
import com.ss.android.application.article.video.api.VideoHelper;
import com.ss.android.application.article.video.api.VideoListener;
import com.ss.android.application.article.video.view.VideoViewIds;
import com.ss.android.application.callback.AccountService;
import com.ss.android.application.callback.ArticleOperator;
import com.ss.android.application.callback.DislikeManager;
import com.ss.android.application.commentbusiness.comment.CommentDataSource;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.topbuzz.feed.card.action.FeedActionListener;
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats;
import com.ss.android.uilib.base.DetailActionItemView;
import com.ss.android.uilib.base.SimpleDetailActionItemView;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.feed.holder.FeedHolder;
import com.ss.android.uilib.toast.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared base for feed list fragments. It turns card actions (share, repost, save, follow,
 * comment, like, status, ad video) into share helpers, dialogs, subscription requests and tracking
 * events.
 */
public abstract class ArticleFeedFragment extends AbsFragment implements AppCore.Callback, AppCore.Listener, AppCoreClient, FeedListContext, FeedItemCallback, VideoController.Callback, VideoListener, CommentDataSource.CommentProvider, MessageHandler.MessageCallback, FeedActionListener {
    protected Context context;
    protected ArticleRecycleView recyclerView;

    public ArticleItem currentItem = null;

    protected ArticleOperator mArticleOperator;
    protected VideoHelper mVideoHelper;

    protected AppCore appCore;
    protected DislikeManager dislikeManager;
    protected AccountService accountService;
    
    protected ArticleShareHelper shareHelper;
    /**
     * Created lazily on the first like or bury and then reused. It is re-pointed at the tapped
     * article and views on every call.
     */
    private ArticleDiggHelper articleCache;

    protected boolean hasLoaded;
    
    androidx.fragment.app.b dialogFragment;
    
    /**
     * Indexed by adapter position minus adapter.getDataOffset(). refreshArticleItem depends on
     * this alignment.
     */
    protected final List<ArticleItem> articleItems = new ArrayList<>();

    protected long commentGroupId;
    protected boolean needsReload = false;
    protected boolean isAttached = false;
    protected boolean hasPendingUpdate = false;
    protected boolean hasPendingUpdate2 = false;
    protected boolean isLoadingFirstPage = false;

    //视频
    protected int mVideoPosition = -1;
    protected boolean autoPlayEnabled = true;
    public FeedVideoPlayer videoPlayer = null;

    protected ArticleListAdapter adapter;

    ArticleModule articleModule;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default positions for video and action events raised from this feed. Every per-click
        // EventParamHelper below is built on top of mEventParamHelper and inherits them.
        mEventParamHelper.putString("video_position", "channel");
        mEventParamHelper.putString("action_position", "channel");
    }

    @Override
    public void onActionClick(ArticleItem articleItem, View anchorView, DetailActionParam entrance) {
        if (adapter == null || articleItem == null || articleItem.article == null) {
            return;
        }

        this.currentItem = articleItem;

        EventParamHelper eventParamHelper = new EventParamHelper(mEventParamHelper, getClass().getName());
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((AbsActivity)context, eventParamHelper, 201);
        util.setArticle(articleItem.article);
        util.setExtraData(articleItem.extraData);
        util.setShareCallback(this);

        // Share mode is 8 when the video config reports type 2 for this video, otherwise 7.
        // Reposts use mode 20, and everything else uses the entrance's own type.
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
        // Kept so the ad player's state listener can later dismiss this helper's dialog.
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

        EventParamHelper eventParamHelper = new EventParamHelper(mEventParamHelper, getClass().getName());
        eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_repost");
        eventParamHelper.putString("publish_post_icon_click_event_content_type", "repost");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((AbsActivity)context, eventParamHelper, 201, new ShareTrackingListener() {
            @Override
            public void onShareFinished(IShareSummary channel, ShareException shareException) {
                // If that app is not installed, the regular repost flow is opened instead and a
                // toast explains why. Any other finish shows the generic failure toast.
                if (shareException.errorCode == ShareException.APP_NOT_INSTALL) {
                    ArticleFeedFragment.this.onRepostClick(articleItem, anchorView, entrance);
                    ToastUtils.show(R.string.whatsapp_not_install, 1);
                } else {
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
        // A repost is saved as its original article, so the save report and the later row refresh
        // both use the original.
        final Article opinionArticle = (articleItem.article.mRepostArticle != null) ? articleItem.article.mRepostArticle : articleItem.article;
        OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save",null,mEventParamHelper,null);
        // result 0 is reported as a failure, -1 as a cancel
        final Function2<Integer, androidx.fragment.app.b, Unit> onClickListener = new Function2<Integer, androidx.fragment.app.b, Unit>() {
            @Override
            public Unit invoke(Integer p1, androidx.fragment.app.b dialogFragment) {
                // Only gallery articles refresh their row on success. The dialog is kept in a
                // field before the refresh.
                if (p1 == 1) {
                    if ("gallery".equalsIgnoreCase(opinionArticle.mArticleClass)) {
                        ArticleFeedFragment.this.dialogFragment = dialogFragment;
                        ArticleFeedFragment.this.refreshArticle(opinionArticle);
                    }
                }
                else if (p1 == 0) {
                    // The anchor is unselected only if it is currently selected. The save status
                    // is then reset to -1.
                    if ((anchorView instanceof SimpleDetailActionItemView)&& anchorView.isSelected()) {
                        ((SimpleDetailActionItemView)anchorView).setSelectedState(false,false);
                    }

                    opinionArticle.setSaveStatus(-1);
                    OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save_result","fail",mEventParamHelper,null);
                }
                else if (p1 == -1) {
                    if ((anchorView instanceof SimpleDetailActionItemView) && anchorView.isSelected()) {
                        ((SimpleDetailActionItemView)anchorView).setSelectedState(false,false);
                    }
                    
                    opinionArticle.setSaveStatus(-1);
                    OpinionReporterProxy.INSTANCE.report(opinionArticle,"rt_save_result","cancel",mEventParamHelper,null);
                }
                // Kotlin's Function2 needs a Unit return, and the caller here gets null. Result
                // codes other than 1, 0 and -1 are ignored.
                return null;
            }

        };

        OpinionServiceLocator.instance.showOpinionDialog(getActivity(), anchorView, opinionArticle, mEventParamHelper, null,onClickListener);
    }

    void refreshArticle(final Article article) {
        // Nothing is done once the fragment is detached or before the list and adapter exist.
        if (!isAdded() || recyclerView == null || adapter == null) {
            return;
        }
        refreshArticleItem(article.getGroupId(), article.getItemId());
    }

    /**
     * Refreshes at most one row: the first visible normal row whose article, or whose reposted
     * original, matches both ids. Off-screen rows are not checked.
     */
    void refreshArticleItem(long groupId, long itemId) {
        if (!isAdded() || recyclerView == null || adapter == null) {
            return;
        }

        int itemsSize = articleItems.size();
        final int dataOffset = adapter.getDataOffset();
        for (int i = 0; i < recyclerView.getChildCount(); i ++) {
            View child = recyclerView.getChildAt(i);
            int realPos = recyclerView.getChildAdapterPosition(child);
            // Converts the adapter position to a list index. For example, with a data offset of 1
            // for a header, adapter position 5 maps to articleItems[4]. Header and footer
            // positions fall outside 0..size-1 and are skipped.
            int index = realPos - dataOffset;
            if (index >= 0 && index < itemsSize) {
                ArticleItem articleItem = articleItems.get(index);
                // Only view type 0 rows are matched.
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
        EventParamHelper eventParamHelper = new EventParamHelper(mEventParamHelper, getClass().getName());
        eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_repost");
        eventParamHelper.putString("publish_post_icon_click_event_content_type", "repost");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);

        final ArticleShareHelper util = new ArticleShareHelper((AbsActivity)context, eventParamHelper, 201);
        util.setArticle(articleItem.article);
        util.setExtraData(articleItem.extraData);
        util.setShareCallback(this);

        // Repost always uses share mode 3, whatever the entrance type is.
        util.share(articleItem.article, entrance, 3);

        this.shareHelper = util;
    }

    @Override
    public void onFollowClick(final Article article, final DetailActionItemView view) {
        if (article == null) {
            return;
        }
        // Uses the state before toggling. A current subscription of 1 means this click is an
        // unfollow.
        sendFollowEvent(article.mUserSubscription == 1, article);
        final String type = article.getUserSubscription() == 1 ? "unfollow" : "follow";
        ArticleFeedFragment fragment = this;
        // The toggle runs in the callback. It is applied only if the login check reports true.
        ServiceManager.getService(LoginService.class).checkLogin(getContext(), type, mEventParamHelper, (res) ->
        {
            fragment.applySubscribeResult(article,view,res);
            return null;
        });
    }

    private void applySubscribeResult(Article item, DetailActionItemView view, boolean value) {
        if (value) {
            // Flips the subscription locally and updates the button before the request is sent.
            // followed is the new state.
            item.mUserSubscription = item.getUserSubscription() == 1 ? 0 : 1;
            boolean followed = item.mUserSubscription == 1;
            if(view!=null){
                view.setSelected(followed);
                view.setText(followed ? context.getString(R.string.subscribe_following) : context.getString(R.string.subscribe_follow));
            }
            requestSubscribe(item, "channel", followed);
        }
    }

    protected void requestSubscribe(Article article, final String source, final boolean followed) {
        // Written into the shared mEventParamHelper, so it stays there for later events on this
        // fragment.
        mEventParamHelper.putString("follow_source", source);
        ServiceManager.getService(SubscribeService.class).getSubscribeManager().subscribe(followed, article.mSubscribeItem, new SubscribeCallback() {
            @Override
            public void onResult(boolean success, long itemId, boolean subscribe) {
                if (success) {
                    // The follow result event is reported only when the request succeeds.
                    ArticleFeedFragment.this.reportFollowResult(followed);
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, 0);
            }
        });
    }

    private void reportFollowResult(boolean followed) {
        mEventParamHelper.putBoolean("login_status", true);
        mEventParamHelper.putBoolean("follow_result", followed);
        EventTracker.track(new BuzzEvents.RtFollowResult(mEventParamHelper, true));
    }

    private void sendFollowEvent(boolean unFollow, Article article) {
        StatsEvents.FollowBaseEvent event = (unFollow ? new StatsEvents.UnfollowClickEvent() : new StatsEvents.FollowClickEvent());

        if (article.mSubscribeItem != null) {
            event.mSubscribeSourceId = String.valueOf(article.mSubscribeItem.getId());
        }
        Map<String, Object> extraInfo = new HashMap<>();
        // Reads follow_source from the shared params. If none has been stored yet, this is "".
        extraInfo.put("Source", mEventParamHelper.getString("follow_source", ""));
        reportArticleEvent(event, article, extraInfo);

        EventParamUtils.putItemIdInfo(mEventParamHelper, (ItemIdInfo) article);

        EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(mEventParamHelper));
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
            openArticleDetail(articleItem, transitionView, true, null);
        } else {
            // Remembered so later comment callbacks can be matched to this article.
            commentGroupId = articleItem.article.getGroupId();
            CommentRepostDialogFragment dialogFragment = new CommentRepostDialogFragment();
            Bundle args = CommentBundleHelper.Companion.createArgs(null, articleItem.article);
            // The current time is added to the name, so each dialog's params differ from those the
            // other handlers use.
            EventParamHelper eventParamHelper = new EventParamHelper(mEventParamHelper, getClass().getName() + System.currentTimeMillis());
            EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) articleItem.article);
            eventParamHelper.putString("publish_post_icon_click_event_click_by", "channel_comment_repost");
            eventParamHelper.putString("publish_post_icon_click_event_content_type", "comment_repost");
            eventParamHelper.putString("comment_view_position", "channel");
            eventParamHelper.writeToBundle(args);

            dialogFragment.setArguments(args);
            dialogFragment.show(getChildFragmentManager(), "");
        }

        StatsEvents.CommentClickEvent so = new StatsEvents.CommentClickEvent();
        so.view_Section = mEventParamHelper.getString("detail_content_enter_position", "");
        // The V3 event is sent before the comment count is set, so only the later
        // reportArticleEvent carries the count.
        EventTracker.trackEvent(context, so.toV3(mEventParamHelper));

        // Negative counts are left unset.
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

        // stats must be an ArticleFeedItem, because its holder's root view is used for the like
        // animation and the tip.
        final ArticleFeedItem feedItem = (ArticleFeedItem)stats;

        final Article article = articleItem.article;
        EventParamHelper eventParamHelper = new EventParamHelper(mEventParamHelper, ArticleFeedFragment.class.getName());
        // alreadyLiked is reported as a double-click like. It is written to the shared params,
        // which LikeEvent reads below.
        mEventParamHelper.putString("like_by", alreadyLiked ? "double_click" : "click_button");
        EventParamUtils.putItemIdInfo(eventParamHelper, (ItemIdInfo) article);

        if (articleCache == null) {
            articleCache = new ArticleDiggHelper(getContext());
        }

        articleCache.setDislikeService(getDislikeService());
        articleCache.setArticle(article);
        articleCache.setViews(anchorView, null, animView, null, feedItem.holder.rootView);
        // Portrait cards toggle like (digg). Other cards toggle bury. The method returns true only
        // when the helper accepted the toggle.
        if (isPortrait) {
            if (articleCache.digg(true, alreadyLiked)) {
                // The double-tap tip is shown only after a button like that left the article
                // liked. The current channel must match the configured one, the settings must
                // allow the tip, and the card must have a root view.
                if (article.mUserDigg && !alreadyLiked
                    && getCategoryItem().matches(LikeGuideSettings.getInstance().getDoubleTapChannel())
                    && LikeGuideSettings.getInstance().shouldShowTip(true)
                    && null != feedItem.holder.rootView) {
                    showDoubleTapTip(feedItem);
                }
                if (article.mUserDigg) {
                    StatsEvents.LikeEvent event = new StatsEvents.LikeEvent();
                    event.likeBy = mEventParamHelper.optString("like_by");
                    event.is_fullscreen = mEventParamHelper.getInt("is_fullscreen", 0);
                    reportItemEvent(event, articleItem);
                    EventTracker.trackEvent(BaseApplication.getInstance(), event.toV3(eventParamHelper));
                } else {
                    StatsEvents.UnlikeEvent event = new StatsEvents.UnlikeEvent();
                    event.is_fullscreen = mEventParamHelper.getInt("is_fullscreen", 0);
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

    /**
     * The tip is queued through GuideService with the same duration it stays on screen. Whether it
     * appears is decided when the task runs, not when the like happens.
     */
    private void showDoubleTapTip(final ArticleFeedItem feedItem) {
        Runnable showTask = new Runnable() {

            @Override
            public void run() {
                FeedVideoPlayer videoManager = videoPlayer;
                PlayingData currentData = (videoManager != null) ? videoManager.getPlayingData() : null;
                // The tip is skipped while a video is showing on this card.
                if (currentData == null || !currentData.isShowingOn(feedItem.holder.rootView)) {
                    View rootView = feedItem.holder.rootView;
                    // The tip is not added a second time if the card already has one.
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
                    // After the tip duration, the tip is removed and the overlay gets back the
                    // visibility it had before. GONE is used when there was no overlay.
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
        // If the player is already live on this ad's local file, nothing is done, so a rebind does
        // not restart playback.
        if (videoPlayer != null && videoPlayer.getVideoPath() != null && !videoPlayer.isReleased()
            &&  buzzVideoInfo != null && videoPlayer.getVideoPath().equals(buzzVideoInfo.localPath)) {
            return;
        }

        // Any other live player is released before the new one is created, so the fragment holds
        // at most one player.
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
                    // A root tap is forwarded only when startPlayAfter is false. Status and action
                    // taps are always forwarded when a listener is given.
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
                // Long clicks are not consumed.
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
                        // Every play or pause records the state in hasPendingUpdate2 and closes
                        // any open share, dislike or account dialog over the feed.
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

        // Cleared because the playing item is an ad, not an article action target.
        this.currentItem = null;
        // The muted flag is passed for both mute arguments. The video is sized to the anchor's
        // current dimensions.
        videoPlayer.playAd(adBase, muted, muted, anchorView.getWidth(), anchorView.getHeight());
    }

    @Override
    public void onStatusClick(final ArticleItem articleItem) {
        if (articleItem != null && articleItem.getDisplayArticle() != null) {
            this.currentItem = articleItem;
            // The article shown on the card is the one downloaded.
            startArticleDownload(articleItem.getDisplayArticle(), "channel_left_corner");
        }
    }

    public class ArticleFeedHolder extends FeedHolder {

        public ArticleFeedHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onAttachArticle() {
            // Attaching an article to this holder is handled as an item click. Detaching does
            // nothing.
            ArticleFeedFragment.this.onItemClick();
        }

        @Override
        protected void onDetachArticle() {
        }
    }
}
