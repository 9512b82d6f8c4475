package com.ss.android.application.article.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.i18n.business.framework.init.service.SettingsService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreCallback;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail;
import com.ss.android.application.app.opinions.instream.InnerOpinionActivity;
import com.ss.android.application.app.report.ArticleEvents;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.topic.TopicHelper;
import com.ss.android.application.app.topic.stats.TopicClick;
import com.ss.android.application.article.ad.dislike.AdDislikeCallback;
import com.ss.android.application.article.ad.dislike.AdDislikeHelper;
import com.ss.android.application.article.ad.event.AdEvents;
import com.ss.android.application.article.ad.model.ad.NativeAd;
import com.ss.android.application.article.ad.view.compound.widget.AdCompoundView;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.detail.DetailEvents;
import com.ss.android.application.article.detail.newdetail.AmpUrlChecker;
import com.ss.android.application.article.dislike.action.DislikeAction;
import com.ss.android.application.article.feed.control.FeedItemListener;
import com.ss.android.application.article.feed.control.FeedState;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.stats.FeedEventHelper;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.video.VideoFeedHelper;
import com.ss.android.application.article.video.api.VideoPlaybackListener;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.callback.ArticleActionTracker;
import com.ss.android.application.callback.DislikeManager;
import com.ss.android.application.callback.ItemActionCallback;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.buzz.PoiItem;
import com.ss.android.common.util.UriUtils;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.message.handler.MessageCallback;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.event.VideoEvents;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.topbuzz.ui.card.item.TopBuzzCallback;
import com.ss.android.uilib.feed.holder.FeedFooterHolder;
import com.ss.android.uilib.feed.notifyview.NotifyView;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.app.UrlEncodeUtils;
import com.ss.android.utils.browser.CustomTabsHelper;
import com.ss.android.utils.kit.string.StringUtils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

public abstract class ArticleFeedFragment extends AbsFragment implements AppCore.Listener,
        AppCore.Observer,
        AppCoreCallback,
        FeedListContext,
        FeedItemListener,
        VideoFeedHelper.VideoPlayerHost,
        VideoPlaybackListener,
        CommentProvider, MessageCallback,
        TopBuzzCallback {

    protected Context context;
    protected RecyclerView.OnScrollListener scrollListener;
    protected ArticleFeedHolder footerHolder;
    protected NotifyView notifyView;
    protected ArticleRecycleView recyclerView;
    protected DislikeManager dislikeManager;
    protected DislikeAction dislikeAction;
    protected AppCore appCore;
    protected SpipeData appSession;
    protected ItemActionCallback itemActionCallback;
    protected ArticleListAdapter adapter;
    protected List<ArticleItem> pendingArticles;
    protected AdCompoundView adCompoundView;
    protected boolean isLocked;
    public ArticleItem currentItem = null;
    protected ArticleItem detailArticle = null;
    protected boolean needsReload = false;
    protected boolean isAttached = false;
    protected FeedState feedState = new FeedState();
    public VideoPlayer videoPlayer = null;
    protected volatile String categoryCode;
    private int itemIndex;

    /**
     * do neccessary work befre open article detail page, such as recording statistic data
     *
     * @param item
     * @param itemView
     */
    protected void openArticle(ArticleItem item, View itemView, boolean handleVideo, boolean jumpAmp, Bundle bundle) {
        if (adapter == null) {
            return;
        }
        if (item != null && (item.article != null || (item.galleryItems != null && item.galleryItems.size() >= 2)
                || item.adModel != null || item.cellType == 30)) {
            if (videoPlayer != null && !videoPlayer.isIdle()) {
                reportVideoExit(); //enter the detail page
                detailArticle = item;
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
            if (AppCore.getInstance().blockOpenDetail) {
                return;
            }
            if (jumpAmp && !adapter.isPreview()) {
                reportArticleStats(item, article);
            }
            if (article.isOpenInWebView()) {
                try {
                    Intent intent = new Intent(context, ServiceLocator.getService(BuzzWebHandler.class).getWebActivityClass());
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
            boolean isFeedAd = article.getAdId() != 0;
            handleVideo = isFeedAd ? false : handleVideo;
            currentItem = item;
            String articleUrl = article.mArticleUrl;
            FragmentActivity activity = getActivity();
            if (activity != null && article.isAmpArticle() && AmpUrlChecker.isAmpUrl(articleUrl)) {
                NetworkEnvironment networkEnvironment = ServiceLocator.getService(NetworkEnvironment.class);
                SettingsService settingsService = ServiceLocator.getService(SettingsService.class);
                if (networkEnvironment != null && settingsService != null
                        && settingsService.getSettings().getAmpOpenType().intValue() == 2) {
                    String ua = UrlEncodeUtils.encode(networkEnvironment.getUserAgent(), "UTF-8");
                    CustomTabsHelper.Companion helper = CustomTabsHelper.Companion;
                    String urlWithUa = helper.appendUserAgent(articleUrl, ua);
                    String cookie = networkEnvironment.getCookie();
                    String urlWithCookie = helper.appendCookie(urlWithUa, cookie);
                    LinkedHashMap<String, String> keyVals = new LinkedHashMap<>();
                    keyVals.put("category_name", categoryCode + "");
                    keyVals.put("enter_from", eventParams == null ? "click_headline" : eventParams.getValue("enter_from"));
                    keyVals.put("view_tab", eventParams == null ? "home" : eventParams.getValue("view_tab"));
                    String params = UrlEncodeUtils.encode(keyVals, "UTF-8");
                    String resultUrl = helper.appendLogParams(urlWithCookie, params);
                    final String silentLoadUrl = article.mDetailLoadUrlSilencedUrl;
                    final long mediaId = article.mMediaId;
                    if (helper.openInCustomTab(activity, Uri.parse(resultUrl), TextUtils.isEmpty(silentLoadUrl) ? null : () -> preloadWebView(silentLoadUrl, mediaId))) {
                        return;
                    }
                }
            }
            int position = adapter.getDataPosition(item);
            bundle = bundle == null ? new Bundle() : bundle;
            fillOpenBundle(item, bundle, handleVideo);

            bindItem(position, item, itemView, handleVideo, bundle);
        }
    }

    private Unit preloadWebView(String silentLoadUrl, long mediaId) {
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
        } catch (Exception e2) {
            StatisticReporter.logException(e2);
        }

        return null;
    }

    private void sendVideoStatistic() {
        VideoEvents.PlayEnd event = new VideoEvents.PlayEnd();
        EventParamHelper eventParams = this.eventParams;
        VideoPlayer videoPlayer = this.videoPlayer;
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
                        if (StringUtils.equal(category, "541")) {
                            return false;
                        }
                        Class targetClass = OpinionServiceLocator.instance.getActivityClass();
                        FragmentActivity activity = getActivity();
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

                InnerOpinionActivity.launcher.start(getActivity(), eventParams, _item, getChannelType(),
                        groupId, categoryCode, currentPoiItem, category, title, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTopicClick(ArticleItem item, View itemView, String clickedBy) {
        if (item != null && getActivity() != null) {
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(R.string.no_network, 0);
                return;
            }
            long topicId;
            String imprId;
            if (item.cellType == 90 || item.cellType == 414
                    || item.cellType == 415) {
                if (item.topicCards == null || item.topicCards.size() < 1) {
                    return;
                }
                topicId = item.topicCards.get(0).id;
                imprId = item.topicCards.get(0).imprId;
            } else {
                if (!item.hasTopic()) {
                    return;
                }
                topicId = item.article.mTopicList.get(0).getId();
                imprId = item.article.mImprId;
            }

            TopicClick event = new TopicClick(eventParams);
            event.setTopicId(String.valueOf(topicId));
            event.setImprId(imprId);
            event.setTopicClickBy(clickedBy);
            event.setTopicClass(3);
            event.setViewTab(eventParams.getValue("view_tab"));
            event.setEnterFrom(eventParams.getValue("enter_from"));
            event.setCategoryName(eventParams.getValue("category_name"));
            event.setCellType(String.valueOf(item.cellType));
            EventTracker.track(event);

            eventParams.put("topic_click_by", clickedBy);
            TopicHelper.getInstance().openTopic(this, getActivity(), item, eventParams);
        }
    }

    @Override
    public void onHashtagClick(ArticleItem item, HashtagDetail hashtagDetail, String clickedBy) {
        if (item == null || hashtagDetail == null || getActivity() == null) {
            return;
        }
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(R.string.no_network, 0);
            return;
        }
        long topicId = hashtagDetail.id;
        String imprId = hashtagDetail.getImprId();

        TopicClick event = new TopicClick(eventParams);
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
        event.setViewTab(eventParams.getValue("view_tab"));
        event.setEnterFrom(eventParams.getValue("enter_from"));
        event.setCategoryName(eventParams.getValue("category_name"));
        event.setCellType(String.valueOf(item.cellType));
        EventTracker.track(event);

        eventParams.put("topic_click_by", clickedBy);
        EventParamHelper eventHelper = new EventParamHelper(eventParams, this.getClass().getName());
        eventHelper.put("bundle_type", "carousel");

        OpinionServiceLocator.instance.logEvent(getActivity(), eventParams, String.valueOf(topicId),
                hashtagDetail.getHashtagType(), clickedBy, hashtagDetail.name);
    }

    private boolean supportsSharedTransition(ArticleItem item) {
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
        EventParamHelper helper = new EventParamHelper(eventParams, this.getClass().getName());
        EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
        EventTracker.trackInContext(context, event);

        StatEvent eventV3 = event.toV3(helper);
        eventV3.combineJsonObjectV3(FeedEventHelper.Companion.getArticleParams(article));
        EventTracker.trackInContext(context, eventV3);
    }

    @Override
    public void onDislikeClick(final ArticleItem item, View view, int position, EventParamHelper statParam) {
        if (adapter == null || dislikeManager == null || item == null) {
            return;
        }
        currentItem = item;
        if (position == 0) {
            SpipeItem spipeItem = currentItem.article;
            if (spipeItem == null || spipeItem.mGroupId <= 0) return;
        } else if (position == 5) {
            if (item.adModel != null) {
                AdEvents.sendDislikeEvent((NativeAd) item.adModel, "feed_ad");
                handleAdDislike(item);
            }
            return;
        }
        eventParams.put("user_dislike_position", "group_list");
        getReportService().onDislikeStart();
        ServiceLocator.getService(ArticleActionTracker.class).recordAction();

        showDislikeDialog(getActivity(), currentItem, false, statParam);
    }

    private void handleAdDislike(final ArticleItem item) {
        if (item == null || !(item.adModel instanceof NativeAd)) {
            return;
        }
        AdDislikeHelper.showDislike((NativeAd) item.adModel,
                getActivity(), "feed_ad", new AdDislikeCallback() {
                    @Override
                    public void onDislike() {
                        onAdDislike(item);
                    }
                });
    }


    void showDislikeDialog(Context context, ArticleItem item, boolean fromPushNotif, EventParamHelper eventParamHelper) {
        if (dislikeManager == null || item == null) {
            return;
        }
        AdBrowserHost host = null;
        if (this instanceof AdBrowserHost) {
            host = (AdBrowserHost) this;
        } else if (getActivity() instanceof AdBrowserHost) {
            host = (AdBrowserHost) getActivity();
        }
        if (eventParamHelper != null) {
            eventParams = eventParamHelper;
        }
        EventParamHelper helper = new EventParamHelper(eventParams, ArticleFeedFragment.class.getName());
        helper.put("dislike_position", StatEvents.DislikeEvent.Position.FEED_LIST);
        dislikeManager.setDislikeType(2);
        Map<String, Object> extra = new HashMap<>();
        extra.put("with_bubble", helper.getValue("with_dislike_bubble"));
        dislikeManager.show(getActivity(), item.article, dislikeAction, host, getStatistics(), helper, extra);
    }

    public class ArticleFeedHolder extends FeedFooterHolder {

        public ArticleFeedHolder(View view) {
            super(view);
        }

        @Override
        protected void onDetachArticle() {

        }

        @Override
        protected void onAttachArticle() {
            onItemClick();
        }
    }

}
