package com.ss.android.application.article.feed;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.action.ItemActionHelper;
import com.ss.android.application.action.ItemShareHelper;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreHelper;
import com.ss.android.application.app.core.ArticleStateListener;
import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.mainpage.TipHost;
import com.ss.android.application.app.mainpage.tab.MainTabHelper;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.nativeprofile.event.DislikeArticleEvent;
import com.ss.android.application.app.report.params.ArticleListParams;
import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.ad.model.ad.AdDetailItem;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.cardparser.ArticleCardParser;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.detail.DetailItem;
import com.ss.android.application.article.feed.callback.FeedCallback;
import com.ss.android.application.article.feed.listener.FeedItemListener;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.video.VideoAutoPlayHelper;
import com.ss.android.application.article.video.VideoAutoPlayManager;
import com.ss.android.application.article.video.api.VideoListHost;
import com.ss.android.application.article.video.api.VideoPlayerController;
import com.ss.android.application.commentbusiness.comment.CommentDataSource.CommentProvider;
import com.ss.android.article.master.id.R;
import com.ss.android.common.util.GidUploader;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.handler.CallbackHandler;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.event.DefaultEventTracker;
import com.ss.android.framework.statistic.event.EventParam;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.topbuzz.feed.card.presenter.CardActionListener;
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter;
import com.ss.android.uilib.feed.FeedLayoutUtils;
import com.ss.android.uilib.feed.footer.AbsFooterViewHolder;
import com.ss.android.uilib.feed.notifyview.NotifyView;
import com.ss.android.uilib.feed.notifyview.NotifyViewController;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base feed fragment that keeps articleItems, the adapter, the single video player and the tip
 * view in step. Dislikes and removals flow through pendingArticles and currentItem, which are
 * cleared once handled.
 */
public abstract class ArticleFeedFragment extends AbsFragment
    implements AppCore.RefreshListener, AppCore.StateListener, ArticleStateListener,
               FeedItemListener, FeedCallback, VideoAutoPlayManager.Callback, VideoListHost,
               CommentProvider, CallbackHandler.Callback, CardActionListener {
  protected AppCore appCore;
  protected Context context;
  protected ArticleFeedFragment.FooterViewHolder footerHolder;
  protected NotifyView notifyView;
  protected NotifyViewController notifyController;
  protected FeedHelper feedHelper;
  protected ItemActionHelper itemActionHelper;
  protected ItemShareHelper itemShareHelper;
  protected boolean coreReady;
  protected long firstLoadTime;
  protected long lastLoadTime;
  protected VideoAutoPlayHelper playHelper;
  protected List<ArticleItem> pendingArticles;
  private StatisticParams statisticParams;
  protected volatile String categoryCode;
  protected ArticleListAdapter adapter;
  protected ArticleRecycleView recyclerView;
  public ArticleItem currentItem = null;
  protected long lastClickTime = 0L;
  protected final List<ArticleItem> articleItems = new ArrayList<>();
  protected final DislikeParamsHolder dataManager = new DislikeParamsHolder();
  protected boolean isRefreshing = false;
  /**
   * Bound to the main looper, so posted runnables such as hideTipRunnable run on the UI thread.
   */
  protected CallbackHandler uiHandler = new CallbackHandler(Looper.getMainLooper(), this);
  protected int refreshCount = 0;
  protected boolean isDataLoaded = false;
  protected boolean isLoadingFirstPage = false;
  /**
   * Computed during field initialization, before any subclass constructor body runs;
   * showTipInternal recomputes it each time a tip is shown.
   */
  protected boolean isFeedEnabled = isDisplayEmpty();
  public VideoPlayerController videoPlayer = null;
  protected final Runnable hideTipRunnable;
  private int itemIndex;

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
  }

  @Override
  public void onArticleDeleted(Article article) {
    VideoPlayerController currentVideo = this.videoPlayer;
    if (currentVideo != null && !currentVideo.isReleased() && article != null
        && this.videoPlayer.getArticle() != null
        && article.mItemId == this.videoPlayer.getArticle().mItemId) {
      this.videoPlayer.release(false);
    }
  }

  @Override
  public void onDetailItemDeleted(DetailItem detailItem) {
    if (detailItem == null) {
      return;
    }

    // Expects an AdDetailItem; any other DetailItem subtype throws ClassCastException here.
    AdDetailItem adDetailItem = (AdDetailItem)detailItem;
    if (adDetailItem.isVideoAd() && adDetailItem.getVideoInfo() != null) {
      if (this.videoPlayer != null && !this.videoPlayer.isReleased() && adDetailItem.getVideoInfo() != null
          && StringUtils.equal(this.videoPlayer.getVideoId(), adDetailItem.getVideoInfo().videoId)) {
        // Unlike onArticleDeleted, the reference is also dropped, so the next handleVideoPlay
        // starts from no player.
        this.videoPlayer.release(true);
        this.videoPlayer = null;
      }
    }
  }

  @Override
  public void handleVideoPlay(CardPresenter card, ArticleItem ai, View videoContainer,
      View coverViewTransition, View playButton, boolean isAutoPlay, boolean isAlwaysDisplay) {
    if (this.adapter != null && ai != null && ai.getVideoInfo() != null && videoContainer != null
        && getActivity() != null) {
      VideoPlayerController currentVideo = this.videoPlayer;
      // The previous player is released before a new one is set up, so at most one card plays at a
      // time.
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
    CategoryItem categoryItem = this.getCategoryItem();
    // True only in video tab mode and when config_mark or list_style equals "video".
    if (!MainTabHelper.Companion.isVideoTabMode(getActivity())
        || (!StringUtils.equal(categoryItem.config_mark, "video")
               && !StringUtils.equal(categoryItem.list_style, "video"))) {
      return false;
    }
    return true;
  }

  private void prepareVideoPlayer(CardPresenter card) {
    boolean isPreferAutoPlay = DisplaySettingsModel.getInstance().autoPlaySetting.getValue();
    // An AutoPlayable card is expected to be a VideoCardPresenter; the cast throws otherwise.
    if (card instanceof AutoPlayable && isPreferAutoPlay) {
      VideoCardPresenter autoPlayCard = (VideoCardPresenter)card;
      autoPlayCard.setVideoPlayListener(this);
      ((AutoPlayable)card).setAutoPlay(true);
    }
  }

  private ViewGroup getMainContainer() {
    if (getActivity() instanceof MainPageHost) {
      MainPageHost host = (MainPageHost)this.getActivity();
      ViewGroup container = host.getContentContainer();
      return container;
    }
    return null;
  }

  @Override
  public void sendEvent(StatisticEvent statisticEvent, Article article, Map<String, Object> extParams) {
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
    // Only a successful block, not an unblock, removes items; the playing video of that user is
    // released first.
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
    // Events this fragment posted itself from updateDislikedGroup are ignored, as it has already
    // removed those items.
    if (dislikeEvent.getSource() == this) {
      return;
    }
    if (this.adapter != null) {
      this.adapter.removeItemsByKey(this.articleItems, dislikeEvent.getItemKey(), this.getChannelType());
    }
  }

  private void updateVideoSubscribe(long subscribeId) {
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
    if (this.videoPlayer != null && this.videoPlayer.getArticle() != null) {
      String currentKey = this.videoPlayer.getArticle().getItemKey();
      // An empty key on the playing article never matches.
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
    if (ai == null || !this.isAdded()) {
      return;
    }
    // isDislike lets removeDislikedItems drop this cell during removeArticle.
    ai.isDislike = true;
    ToastUtils.show(
        this.getResources().getString(R.string.ad_dislike_success), 0);
    removeArticle(ai);
  }

  protected void onFeedTypeChanged(int checkId) {
    if (!isViewValid()) {
      return;
    }
    if (checkId == 1) {
      feedHelper = null;
    }
  }

  protected final int refreshAllItems() {
    return this.refreshItems(-1, true);
  }

  protected final int refreshItemAt(int position) {
    return this.refreshItems(position, true);
  }

  public void clearReuseTags() {
    if (this.recyclerView == null) {
      return;
    }
    for (int i = 0; i < this.recyclerView.getChildCount(); ++i) {
      this.recyclerView.getChildAt(i).setTag(
          R.id.item_reuse_tag, Boolean.valueOf(true));
    }
  }

  /**
   * Keeps the item found at position before disliked cells are dropped and returns its new index.
   * Example: position 5 with two earlier cells removed returns 3. If the item itself was removed,
   * or position was out of range such as -1, position comes back unchanged.
   */
  protected final int refreshItems(int position, boolean rebindAll) {
    clearReuseTags();
    ArticleItem positionItem = null;
    if (position >= 0 && position < this.articleItems.size()) {
      positionItem = this.articleItems.get(position);
    }
    // Dislike-filtered cells are only dropped when load more is enabled. Deleted articles and
    // disliked or removed type 4 cells are dropped regardless.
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
      // Any removal forces a full rebind through onItemsLoaded, onDataLoaded and setData, since
      // item indices have shifted.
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
    boolean isRemoveOrAdd = false;
    // Removal goes through the iterator so the list can shrink mid-loop without a
    // ConcurrentModificationException; null entries are kept.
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
        // Header and footer cells marked removed are dropped only when filtering is requested.
        if (ai.groupHeader != null && ai.groupHeader.removed && isRemoveFilteredArticle) {
          isRemoveOrAdd = true;
          it.remove();
        }
      } else if (ai.cellType == 1002) {
        if (ai.groupFooter != null && ai.groupFooter.removed && isRemoveFilteredArticle) {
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
    clearReuseTags();
    boolean isRemoveOrAdd = this.removeDislikedItems(isLoadMoreEnabled());
    if (this.adapter != null && isRemoveOrAdd) {
      onItemsLoaded(this.articleItems);
      onDataLoaded();
      this.adapter.updateData(articleItems);
      // An empty list after removal switches the view to loading.
      if (this.articleItems.isEmpty()) {
        setLoading(true);
      }
    }
    // initViews is skipped when no video player exists or it is full screen.
    if (this.videoPlayer == null || this.videoPlayer.isFullScreen()) {
      return;
    }
    initViews();
  }

  protected int getTipTag() {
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

  /**
   * The tipTag argument is not used; any shown tip is hidden.
   */
  protected void hideTipNow(int tipTag) {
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
    showTipInternal(0, null, tipTextId, autoHide, 2000, false, 0);
  }

  protected void showMessageTip(String message) {
    showTipMessage(message, true);
  }

  private void showTipMessage(String message, boolean autoHide) {
    showTipInternal(0, message, 0, autoHide, 2000, false, 0);
  }

  protected void showTipInternal(int tipTag, String message,
      int tipTextId, boolean autoHide, long delayMillis, boolean stopNotify, int msgCount) {
    if (this.context instanceof TipHost
        && !((TipHost)this.context).canShowTip()) {
      return;
    }
    if (!isViewValid() || this.notifyView == null) {
      return;
    }
    // A message takes precedence over a resource id; with neither (id 0 or less) nothing is shown.
    if (message == null && tipTextId <= 0) {
      return;
    }
    this.notifyView.setTag(tipTag);
    // The pending hide is cancelled before a possible repost, so each new tip gets the full delay,
    // 2000 ms from showTip and showMessageTip.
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
    // 0, 1 and 2 are RecyclerView's idle, dragging and settling states. On idle, each visible
    // video card is told the position where scrolling stopped.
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
    // Any drag or fling clears the prevent-release flag, so the video can be released once it
    // scrolls away.
    if (newState == 1 || newState == 2) {
      if (this.videoPlayer != null && this.videoPlayer.isPreventRelease()) {
        Logger.debug("ArticleListFragment",
            "clear Prevent Release flag for video");
        this.videoPlayer.clearPreventRelease();
      }
    }

    this.itemIndex = newState;
    this.cancelLoadSubscription();
    // 0 is View.VISIBLE; a shown tip is hidden as soon as scrolling starts.
    if (newState != 0 && this.notifyView != null
        && this.notifyView.getVisibility() == 0) {
      this.hideTipRunnable.run();
    }
  }

  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Auto-play is checked only while more content can load, a play helper exists and the adapter
    // has content.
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
      // The loop stops at the first match, so hasDislike only reflects deleted articles found
      // before it.
      if (ai.article.mItemId == itemId) {
        // Fields are copied only when the list holds a different instance from the one passed in.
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
      // Every non-deleted article cell with this id is marked, not just the first.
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
    this.lastClickTime = beSet ? System.currentTimeMillis() : 0L;
  }

  protected boolean isCoreReady() {
    return this.coreReady && this.appCore.isReady();
  }

  protected void reportEvent(StatisticEvent event, Map<String, Object> extParams) {
    // Failures are logged and the event is dropped; the two methods below drop failures silently.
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
    try {
      event.combineEvent(this.getStatistics());
      if (article != null) {
        event.combineEvent(ArticleExtensionsKt.geneArticleParamsObj(article));
      }
      event.combineMap(extParams);
      // logExtra comes from currentItem even when a different article is passed in.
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

  protected void onDislikeItems(List<? extends EventParam> statParams, boolean autoRemove) {
    List<ArticleItem> items = this.pendingArticles;
    if (items == null || items.isEmpty()) {
      return;
    }
    // While the video is full screen nothing changes and pendingArticles is kept.
    if (this.videoPlayer != null && this.videoPlayer.isFullScreen()) {
      return;
    }
    boolean groupItems = false;
    int channelType = 0;
    for (ArticleItem ai : this.pendingArticles) {
      if (ai == null) {
        continue;
      }
      // channelType ends as the cell type of the last non-null pending item and is the value
      // passed to updateDislikedGroup.
      channelType = ai.cellType;
      if (channelType == 0) {
        Article article = ai.article;
        // A pending type 0 cell without an article ends the whole call, so updateDislikedGroup
        // does not run.
        if (article == null) {
          return;
        }
        // Toggles rather than sets, so a second call on the same article cancels the first
        // dislike. groupItems ends up holding the value for the last non-null pending item.
        article.mUserDislike = !article.mUserDislike;
        groupItems = article.mUserDislike;
      } else if (channelType == 4) {
        ai.isDislike = true;
        groupItems = true;
      } else if (channelType == 82) {
        this.currentItem.isDislike = true;
        groupItems = true;
      }
      if (autoRemove) {
        // Failures while reporting the dislike are swallowed so the removal below still happens;
        // the reported article is always currentItem's.
        try {
          Article article = this.currentItem.article;
          this.getReportService().reportDislike(article, statParams);
        } catch (Exception e) {
        }
      }
    }
    // For category "223" the current article's group id is also reported through dislikeGroup with
    // autoRemove false.
    if ("223".equals(this.getCategoryItem().category)) {
      this.dislikeGroup(false);
    }
    this.updateDislikedGroup(channelType, groupItems);
  }

  protected void dislikeGroup(boolean autoRemove) {
    // Only a type 0 currentItem with an article is reported.
    if (this.currentItem == null || this.currentItem.cellType != 0) {
      return;
    }
    Article article = this.currentItem.article;
    if (article == null) {
      return;
    }

    String serverCode = this.getCategoryItem().category;
    // Without a category code nothing is reported and only a toast is shown.
    if (StringUtils.isEmpty(serverCode)) {
      ToastUtils.show(
          "Must operate at Channel", 0);
      return;
    }
    long[] groupIds = {article.mGroupId};
    GidUploader.reportGids(groupIds, serverCode, autoRemove);
  }

  protected void removeArticle(ArticleItem ai) {
    if (this.adapter == null || ai == null) {
      return;
    }

    int itemPosition = 0;
    if (this.adapter.getPosition(ai) >= 0) {
      int position = this.adapter.getPosition(ai);
      itemPosition = position;
    }
    // The adapter position is taken before updateAfterRemoval changes the data; an item not found
    // in the adapter falls back to position 0.
    if (isTrailingPlaceholder(itemPosition)) {
      this.updateAfterRemoval();
      this.adapter.notifyDataSetChanged();
    } else {
      this.adapter.notifyItemRemoved(itemPosition);
      this.updateAfterRemoval();
    }
    AppCoreHelper coreHelper = AppCoreHelper.getInstance(this.context);
    // Only cell types known to ArticleCardParser are reported; currentItem is cleared whatever was
    // removed.
    if (coreHelper != null && ArticleCardParser.INSTANCE.containsCellType(ai.cellType)) {
      coreHelper.onItemRemoved(ai.cellType, ai.primaryKey, ai.secondaryKey, ai.extraKey);
    }
    this.currentItem = null;
  }

  protected void updateDislikedGroup(int channelType, boolean autoRemove) {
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
        if (ai.cardGroupId > 0) {
          long size = this.articleItems.size();
          for (int i = 0; i < size; i++) {
            ArticleItem article = this.articleItems.get(i);
            if (article.cardGroupId == ai.cardGroupId) {
              if (article.isGroupHeader()) {
                relatedArticle1 = article;
              } else if (article.isGroupFooter()) {
                relatedArticle2 = article;
              }
              articleGroupId++;
              // Counting stops once a fourth member is seen, so groups of four or more never reach
              // the count of 3 checked below.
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
        // A group is dropped only when exactly three cells share the card group id and both the
        // header and the footer were found, so removing the one remaining content cell would leave
        // the header and footer alone.
        if (articleGroupId == 3 && relatedArticle1 != null && relatedArticle2 != null) {
          removeArticle = true;
        }
        if (removeArticle) {
          relatedArticle1.groupHeader.removed = true;
          relatedArticle2.groupFooter.removed = true;
          this.articleItems.remove(relatedArticle1);
          this.articleItems.remove(relatedArticle2);

          AppCoreHelper coreHelper =
              AppCoreHelper.getInstance(this.context);
          coreHelper.onItemRemoved(relatedArticle1.cellType, relatedArticle1.primaryKey,
              relatedArticle1.secondaryKey, relatedArticle1.extraKey);
          coreHelper.onItemRemoved(relatedArticle2.cellType, relatedArticle2.primaryKey,
              relatedArticle2.secondaryKey, relatedArticle2.extraKey);
        }
        // Positions are read while the item is still in the adapter; updateAfterRemoval below is
        // what drops it from the data.
        if (this.adapter.getPosition(ai) >= 0) {
          articleGroupIds.add(this.adapter.getPosition(ai));
          if (ai.article != null) {
            EventBus.getDefault().post(new DislikeArticleEvent(
                ai.article.getItemKey(), this));
          }
        }
      }

      if (!articleGroupIds.isEmpty()) {
        // A single-item list, or a removal just after the trailing placeholder, gets a full
        // refresh instead of per-item removal notifications.
        if (this.articleItems.size() != 1
            && !isTrailingPlaceholder(articleGroupIds.get(0))) {
          // Positions are notified from the last collected to the first. For positions collected
          // in ascending order, this keeps each earlier position valid after the later ones are
          // removed.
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
    // Runs whether or not autoRemove is set, so every pending card is reported to AppCoreHelper.
    // Clearing pendingArticles and currentItem afterwards makes the next dislike start from an
    // empty selection.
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
    // Example: with one header and position 5, this checks articleItems[3]. It returns true only
    // if that cell has type -1 and position equals the content item count.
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
}
