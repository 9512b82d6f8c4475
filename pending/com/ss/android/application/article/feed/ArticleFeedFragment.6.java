package com.ss.android.application.article.feed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreListener;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.AddOrDeleteDebugEvent;
import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.mine.ResizeEvent;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.stats.StatsEvents;
import com.ss.android.application.article.action.ArticleActionListener;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.FeedAdModel;
import com.ss.android.application.article.ad.settings.AdSettingsService;
import com.ss.android.application.article.panel.ExtendedArticle;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.control.FeedController;
import com.ss.android.application.article.feed.event.ArticleFeedEvent;
import com.ss.android.application.article.feed.holder.hashtag.HashtagAdCardHolder;
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardHolder;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.video.VideoAutoPlayHelper;
import com.ss.android.application.article.video.VideoViewUtils;
import com.ss.android.application.article.video.api.AutoPlayVideoPlayer;
import com.ss.android.application.article.video.api.VideoListHost;
import com.ss.android.application.callback.ActionDialogCallback;
import com.ss.android.application.callback.ArticleActionDialogHelper;
import com.ss.android.application.callback.ArticleDetailBinder;
import com.ss.android.application.callback.ArticleDetailBinderFactory;
import com.ss.android.application.callback.DislikeDialogHelper;
import com.ss.android.application.callback.ItemActionCallback;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.framework.feature.callback.FeatureCallback;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.topbuzz.ui.list.card.CardActionHost;
import com.ss.android.uilib.feed.base.BaseFeedHolder;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Base feed fragment. articleItems holds the loaded items, and currentItem is the item the last
 * click, ad view or menu action applies to.
 */
public abstract class ArticleFeedFragment extends AbsFragment implements AppCore.AdImpressionCallback,
        AppCore.AdRefreshCallback, AppCoreListener,
        FeedListContext,
        FeedController,
        VideoAutoPlayHelper.ScrollCallback, VideoListHost, CommentProvider, FeatureCallback, CardActionHost {

    protected AppCore appCore;

    protected Context context;

    protected SpipeData spipeData;

    protected ItemActionCallback itemActionCallback;

    protected long lastRefreshTime;
    protected long endTime;

    protected DislikeDialogHelper dislikeManager;

    protected ArticleActionDialogHelper accountService;

    protected List<ArticleItem> pendingArticles;

    /**
     * Set together with loadPending when an ad video is scheduled, and cleared together whenever
     * auto-play is reset.
     */
    private rx.c_2 loadSubscription;
    private boolean loadPending;

    protected ArticleListAdapter adapter;

    protected ArticleRecycleView recyclerView;

    public ArticleItem currentItem = null;

    protected final List<ArticleItem> articleItems = new ArrayList<>();

    protected final FeedDataManager dataManager = new FeedDataManager();

    /**
     * While true, all four scroll and range callbacks return at once without touching playback.
     */
    protected boolean hasPendingUpdate2 = false;

    protected int mVideoPosition = -1;

    protected boolean autoPlayEnabled = true;

    public AutoPlayVideoPlayer videoPlayer = null;

    ArticleActionListener articleActionListener;

    ActionDialogCallback dataHelper;

    /**
     * Attaching an article runs onItemClick, and detaching does nothing.
     */
    public class ArticleFeedHolder extends BaseFeedHolder {
        public ArticleFeedHolder(View view) {
            super(view);
        }

        @Override
        protected void onAttachArticle() {
            onItemClick();
        }

        @Override
        protected void onDetachArticle() {
        }
    }

    /**
     * Queues every loaded item whose key equals the disliked article's key, skipping duplicates.
     * pendingArticles is created on first use.
     */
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

        // The list is not refreshed while a video is actively playing, so matched items wait in
        // pendingArticles. Otherwise a refresh needs a forced event or a resumed fragment.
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

        // event.enabled is read only after a key match, and a match needs a non-null event with
        // the same non-empty key as currentItem.
        if (!StringUtils.isEmpty(articleId) && StringUtils.equal(articleId, excludeArticleId)) {
            onAdDislike(event.enabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticleViewHolder(ArticleFeedEvent event) {
        if (event == null) {
            return;
        }

        // Types 0 to 3 are handled alike, and other types are ignored.
        switch (event.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (adapter != null && recyclerView != null) {
                    int pos = adapter.getItemIndex(currentItem);

                    // Adapter positions include headers, so the data index is offset by the header
                    // count.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getHeaderCount() + pos);
                    if (viewHolder instanceof ArticleItemBinder.Holder) {
                        ArticleFeedItem item = (ArticleFeedItem) ((ArticleItemBinder.Holder) viewHolder).getFeedItem();
                        // The action bar is refreshed only when the visible holder for currentItem
                        // shows the event's item.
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

    /**
     * Only holders currently laid out are updated, because findViewHolderForAdapterPosition yields
     * null for positions without a holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChange(ResizeEvent eventParam) {
        if (adapter != null && recyclerView != null) {
            int childCnt = adapter.getDataCount();
            for (int ci = 0; ci < childCnt; ci ++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getHeaderCount() + ci);
                if (viewHolder instanceof ArticleItemBinder.Holder) {
                    ArticleFeedItem item = (ArticleFeedItem) ((ArticleItemBinder.Holder) viewHolder).getFeedItem();
                    item.applyFontSize(eventParam);
                }
            }
        }
    }

    protected void openArticleDetail() {
        if (currentItem == null) {
            return;
        }

        try {
            final Article article = currentItem.article;
            // The binder is built once event params arrive. Errors delivered to onError are
            // dropped, and exceptions thrown while subscribing are swallowed.
            getEventParams().getObservable()
                    .a(rx.a.b.a_2.a())
                    .a(new rx.d_2<JSONObject>() {
                        @Override
                        public void onNext(JSONObject extra) {
                            EventParamHelper helper = new EventParamHelper(mScrollSession, getClass().getName());
                            // The cast requires Article to be an ItemIdInfo.
                            EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
                            ArticleDetailBinder binder = ServiceLocator
                                    .getService(ArticleDetailBinderFactory.class)
                                    .createBinder(getActivity(), article, helper);
                            binder.setListener(articleActionListener);
                            binder.release();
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
        if (currentItem == null) {
            return;
        }

        try {
            final Article article = currentItem.article;

            // Action 29 is sent even when the item has no article. The menu stats event is sent
            // only when it has one.
            getItemActionHandler().onItemAction(29, article);

            if (article != null) {
                StatsEvents.ArticleMenuEvent event = new StatsEvents.ArticleMenuEvent();
                event.combineEvent(getEventParams());
                event.mGroupId = String.valueOf(article.mGroupId);
                event.mItemId = String.valueOf(article.mItemId);
                event.mAggreType = article.mAggrType;
                event.mViewSection = "Article Menu";
                EventTracker.sendEvent(context, event);
            }


            getEventParams().getObservable()
                    .a(rx.a.b.a_2.a())
                    .a(new rx.d_2<JSONObject>() {
                        @Override
                        public void onNext(JSONObject extra) {
                            EventParamHelper helper = new EventParamHelper(mScrollSession, getClass().getName());
                            EventParamUtils.putItemIdInfo(helper, (ItemIdInfo) article);
                            // Any open dislike dialog is dismissed before the action dialog is
                            // shown.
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

    /**
     * Marks at most one ad as seen: the first unseen ad item whose ad id matches. Ids of 0 or
     * below are ignored.
     */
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

        // currentItem is cleared before the search, so after this call it is the matched ad item
        // or null, even when nothing matched.
        currentItem = null;
        boolean needUpdate = false;
        for (ArticleItem article : articleItems) {
            if (article == null || !article.isAd() || article.adShowed) {
                continue;
            }

            ExtendedArticle extendedArticle = article.ad;
            if (extendedArticle == null || extendedArticle.shown || extendedArticle.id != mAdId) {
                continue;
            }

            // Both flags are set so later viewed or dismissed callbacks for this ad skip it.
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

    /**
     * Unlike onAdViewed, this does not stop at the first match. Every unseen ad with the id has
     * its showTime reset. Items are not marked as shown, and the list is redrawn only while the
     * page is visible.
     */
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

            ExtendedArticle extendedArticle = article.ad;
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

    /**
     * velocityX is used as the child index, and velocityY is not used.
     */
    @Override
    public void onItemRangeInserted(int pos, int velocityX, int velocityY) {
        if (hasPendingUpdate2) {
            return;
        }

        if (autoPlayEnabled && adapter != null && adapter.getDataCount() != 0) {
            tryPlayVideoAt(pos, velocityX);
        }
    }

    /**
     * Scans forward for the next auto-playable item after a scroll. pos is an adapter position
     * that includes headers, and p is the matching data index. velocityY bounds the scan, so
     * offsets run up to velocityY - 1.
     */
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
        if (p < 0) {
            isNegativeX = true;
            p = 0;
        }
        // Only moves forward from the tracked video position.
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
                if (viewHolder instanceof ArticleItemBinder.Holder) {
                    ArticleFeedItem view = (ArticleFeedItem) ((ArticleItemBinder.Holder) viewHolder).getFeedItem();
                    // The holder must still show this exact Article instance (compared by
                    // reference), so a recycled holder bound to another item is never picked.
                    if (itemToConsider.article == view.article && VideoViewUtils.isAutoPlayVisible(viewHolder.itemView)) {
                        child = recyclerView.indexOfChild(viewHolder.itemView);
                        absoluteAdapterPos = adapterPos;
                        break;
                    }
                } else if (viewHolder instanceof HashtagCardHolder.Wrapper) {
                    HashtagCardHolder.Wrapper hashtagHolder = (HashtagCardHolder.Wrapper) viewHolder;
                    // Ad items count only when the hashtag ad card is bound to this item's ad
                    // model and is visible enough to auto-play.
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
        if (absoluteAdapterPos > 0) {
            Object obj = adapter.getItem(pos);
            if (obj instanceof ArticleItem) {
                pauseVideoForArticle((ArticleItem) obj);
            }

            shouldResetVideoState = !tryPlayVideoAt(absoluteAdapterPos, child);
        }

        // Nothing new started, so playback is paused if the item at pos is auto-playable. The
        // auto-play flags are then reset the same way as in autoPlayPreviousVideo and
        // pauseVideoForArticle, and the three places must stay in step.
        if (shouldResetVideoState) {
            int itemPosition = pos - adapter.getHeaderCount();
            Object obj = adapter.getItem(itemPosition);
            if (obj instanceof ArticleItem && isVideoAutoPlayable((ArticleItem) obj) && videoPlayer != null && !videoPlayer.isPaused()) {
                videoPlayer.pauseAutoPlay(false);
            }
            autoPlayEnabled = true;
            loadSubscription = null;
            loadPending = false;
        }
    }

    /**
     * KOL, repost and Vdura videos are auto-playable regardless of cell type. Otherwise the item
     * needs a listed cell type plus a listed video kind, or a valid ad flagged for auto-play.
     */
    private boolean isVideoAutoPlayable(ArticleItem itemToConsider) {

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

        // mVideo is read without a null check, so any article reaching here needs one.
        boolean hasVideo = article != null &&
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

    /**
     * Scans backward from pos for an auto-playable item. Here velocityX is the child index of pos,
     * so the candidate at data index p - i is checked against child velocityX - i.
     */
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

        // mVideoPosition starts at -1 and p is clamped to at least 0, so while it stays -1 this
        // method always stops here.
        if (p > mVideoPosition) {
            return;
        }
        if (adapter == null) {
            return;
        }

        int childIndex = -1;
        for (int i = 1; i < velocityY; i++) {
            Object obj = adapter.getItem(p - i);
            boolean isVideoAutoPlay = false;
            if (obj instanceof ArticleItem && isVideoAutoPlayable((ArticleItem) obj)) {
                if (VideoViewUtils.isAutoPlayVisible(recyclerView.getChildAt(velocityX - i))) {
                    isVideoAutoPlay = true;
                    childIndex = i;
                }
            }

            if (isVideoAutoPlay) {
                break;
            }
        }

        if (childIndex > 0) {
            Object obj = adapter.getItem(pos);
            if (obj instanceof ArticleItem) {
                pauseVideoForArticle((ArticleItem) obj);
            }

            // Moves both positions back by the same offset. With pos 10, velocityX 4 and a match
            // at i 2, this plays adapter position 8 at child 2.
            tryPlayVideoAt(pos - childIndex, velocityX - childIndex);
            return;
        }

        // No earlier candidate was found, so the player is paused and the auto-play flags are
        // reset.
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
        // Items in channel type 20 never pause the player here.
        if (getChannelType() == 20) {
            return;
        }

        if (itemToConsider.article == null || itemToConsider.article.mListStyle != 54 || !ArticleExtensionsKt.isKOL(itemToConsider.article)) {
            return;
        }

        if (videoPlayer == null || videoPlayer.isPaused()) {
            return;
        }

        // The return above leaves inPausedState false at this point, so shouldPause follows
        // isAutoPlayVideo alone.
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
        // The first kind that starts something wins, and the later kinds are not tried. Kind 1
        // returns false when the same ad video is already playing, which lets kind 2 run.
        return tryPlayVideoForType(position, childIndex, 0)
                || tryPlayVideoForType(position, childIndex, 1)
                || tryPlayVideoForType(position, childIndex, 2);
    }

    /**
     * position is an adapter position, and childIndex is the matching index among the
     * RecyclerView's laid-out children.
     */
    private boolean tryPlayVideoForType(int position, int childIndex, int type) {
        boolean returnValue = false;
        // A negative position is rejected only while a player exists. Without one, it is clamped
        // below like any header position.
        if (position < 0 && videoPlayer != null) {
            return false;
        }

        if (adapter == null) {
            return false;
        }

        int p = position - adapter.getHeaderCount();
        // A position inside the headers is moved to data index 0, and childIndex is shifted by the
        // same amount so it still points at that item's view. With 2 headers, position 1 and
        // childIndex 0 become p 0 and childIndex 1.
        if (p < 0) {
            childIndex += 0 - p;
            p = 0;
        }
        Object obj = adapter.getItem(p);
        ArticleItem item = (obj instanceof ArticleItem) ? (ArticleItem) obj : null;
        // childIndex must name a child that is currently laid out; otherwise nothing is tried and
        // false is returned.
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

    /**
     * Handling order: stats (skipped while editing), then web article, then open URL, then detail
     * binding. A web or open-URL attempt that throws falls through to the next step.
     */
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

            // The inner opinion handler gets the URL first. If it accepts, no page is opened here.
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
        // An item missing from articleItems is appended, so bindItem always gets a valid index.
        int position = articleItems.indexOf(item);
        if (position == -1) {
            position = articleItems.size();
            articleItems.add(position, item);
        }
        Bundle extras = new Bundle();
        fillOpenBundle(item, extras, false);

        bindItem(position, item, null, false, extras);
    }

    /**
     * position is a data index here. Header count is added back for the holder lookup, while
     * childIndex addresses the laid-out child directly.
     */
    private boolean tryPlayAdVideo(ArticleItem itemToConsider, int position, int childIndex) {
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
                    videoPlayer.getCurrentVideoId().equals(adBase.getVideoInfo().videoId)) {
                return false;
            }

            View viewHolderItem = recyclerView.getChildAt(childIndex);

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderCount());

            if (viewHolderItem == null ||
                    !(viewHolder instanceof HashtagCardHolder.Wrapper) ||
                    !VideoViewUtils.isAutoPlayVisible(viewHolderItem)) {
                return false;
            } else {
                // True only when the ad itself is not set to auto-play but the ad settings enable
                // auto-play.
                boolean autoPlayBySettings = !adBase.isAutoPlayVideo()
                        && ServiceLocator.getService(AdSettingsService.class).getSettings().isAdAutoPlayEnabled();
                HashtagCardHolder.Wrapper adAutoPlayHolder = (HashtagCardHolder.Wrapper) viewHolder;
                HashtagCardHolder concreteHolder = adAutoPlayHolder.getCardHolder();
                View videoCover = concreteHolder.getVideoCover();
                if (videoCover != null) {
                    // The player is read again when the subscriber runs, since it may have been
                    // cleared after scheduling.
                    loadSubscription = rx.c_2.a(subscriber -> {
                        if (videoPlayer != null) {
                            videoPlayer.playAdVideo(concreteHolder, videoCover, itemToConsider, autoPlayBySettings, adBase);
                        }
                    });
                    loadPending = true;
                    startPendingPlay();
                    // true means playback was scheduled through startPendingPlay, not that it has
                    // started.
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * A null ad is ignored. Otherwise state is reset before the ad is released.
     */
    void onAdDetached(AdBase ad) {
        if (ad == null) return;
        ad.resetState();
        ad.release();
    }

    /**
     * ad must not be null. The ad activity starts only for an auto-play video ad without an open
     * URL, app info or deep link. Any other ad is reset, and release runs either way.
     */
    void onAdBound(AdBase ad) {
        if (TextUtils.isEmpty(ad.getOpenUrl()) && ad.isAutoPlayVideo() && !ad.hasAppInfo() && !ad.hasDeepLink()) {
            startAdActivity(ad);
        } else {
            ad.resetState();
        }
        ad.release();
    }
}
