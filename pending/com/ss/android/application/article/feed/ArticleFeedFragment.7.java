package com.ss.android.application.article.feed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.action.UserActionEvent;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppCoreHelper;
import com.ss.android.application.app.core.AppCoreObserver;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.mainpage.tab.MainTabState;
import com.ss.android.application.app.nativeprofile.entry.ProfileActivityConfig;
import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.ad.config.AdConfigService;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.service.AdActivityProvider;
import com.ss.android.application.article.ad.service.AdRepository;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentDataSource;
import com.ss.android.application.article.feed.api.FeedListCallback;
import com.ss.android.application.article.feed.event.ArticleItemChangedEvent;
import com.ss.android.application.article.feed.event.ArticleItemKey;
import com.ss.android.application.article.feed.refresh.RefreshCallback;
import com.ss.android.application.article.feed.util.ArticleItemMatcher;
import com.ss.android.application.article.feed.util.FeedAutoPlayConfig;
import com.ss.android.application.article.feed.util.FeedConfigChangeHandler;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.video.VideoAutoPlayManager;
import com.ss.android.application.article.video.VideoViewUtils;
import com.ss.android.application.article.video.api.VideoListHost;
import com.ss.android.application.article.video.api.VideoPlaybackApi;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.commentbusiness.CommentCountChangedEvent;
import com.ss.android.application.commentbusiness.CommentRemovedEvent;
import com.ss.android.application.commentbusiness.CommentUpdatedEvent;
import com.ss.android.application.commentbusiness.comment.CommentDataSource;
import com.ss.android.application.service.AccountService;
import com.ss.android.buzz.TopComment;
import com.ss.android.buzz.state.ViewState;
import com.ss.android.commentcore.CommentConverter;
import com.ss.android.framework.messaging.handler.MessageCallback;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.ExceptionReporter;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.topbuzz.feed.card.base.FeedCardHost;
import com.ss.android.topbuzz.feed.card.base.ImageSizeProvider;
import com.ss.android.uilib.base.page.BaseDialogFragment;
import com.ss.android.uilib.feed.holder.BaseFeedHolder;
import com.ss.android.utils.DimensionUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/** Base fragment for article feed lists. */
public abstract class ArticleFeedFragment extends AbsFragment implements AppCore.SettingsListener,
    AppCore.ListDataListener, AppCoreObserver,
    FeedListCallback, RefreshCallback, VideoAutoPlayManager.Host, VideoListHost,
    CommentDataSource.Provider, MessageCallback, FeedCardHost {

  protected Context context;

  protected ArticleFeedHelper feedHelper;

  /** List of items in the feed. */
  protected final List<ArticleItem> articleItems = new ArrayList<>();

  protected volatile String categoryCode;
  protected long firstShownTime;
  protected long categoryId;
  protected boolean needsReload = false;

  /** Current adapter used by the list. */
  protected ArticleListAdapter adapter;

  protected boolean isActive;

  protected boolean isAttached = false;

  private int pendingScrollPosition;
  protected int headerOffset = 0;

  protected ArticleRecycleView recyclerView;

  protected boolean hasPendingUpdate2 = false;
  FeedConfigChangeHandler configChangeHandler = new FeedConfigChangeHandler();

  protected boolean autoPlayEnabled = true;
  public VideoPlayer videoPlayer = null;
  private rx.c_2 loadSubscription;
  /**
   * Read by cancelLoadSubscription. The itemIndex parameters of the play methods shadow this field
   * and never write it.
   */
  private int itemIndex;
  private boolean loadPending;

  protected AppCore appCore;
  protected AccountService accountService;

  protected BaseDialogFragment basePage;

  /**
   * Returns the code last stored by applyRefreshType. It is 0 until one is stored.
   */
  protected int getRefreshType() {
    return pendingScrollPosition;
  }

  protected void requestRefresh(int pendingScrollPosition) {
    applyRefreshType(pendingScrollPosition, false);
  }

  /**
   * The code is stored before the eventParams check, so getRefreshType reflects it even when no
   * statistics map exists. Codes 1 and 4 both map to "last_read". Code 9 and any unlisted code
   * leave an earlier "refresh_type" value in place.
   */
  protected void applyRefreshType(int pendingScrollPosition, boolean refreshByTabIcon) {
    this.pendingScrollPosition = pendingScrollPosition;
    if (eventParams == null) {
      return;
    }
    switch (this.pendingScrollPosition) {
      case 1:
        eventParams.put("refresh_type", "last_read");
        break;
      case 2:
        eventParams.put("refresh_type", "auto");
        break;
      case 3:
        eventParams.put("refresh_type", "floating_tip");
        break;
      case 4:
        eventParams.put("refresh_type", "last_read");
        break;
      case 5:
        eventParams.put("refresh_type", "pull");
        break;
      case 6:
        eventParams.put("refresh_type", "loadmore");
        break;
      case 7:
        eventParams.put("refresh_type", "click");
        break;
      case 8:
        // The same code 8 reports "tab_tip" when the refresh came from the tab icon and "tab"
        // otherwise.
        eventParams.put("refresh_type", refreshByTabIcon ? "tab_tip" : "tab");
        break;
      case 10:
        eventParams.put("refresh_type", "back_key_pressed");
        break;
      case 11:
        eventParams.put("refresh_type", "blank_page_guide");
        break;
    }
  }

  /**
   * Without the new action event flag, handling falls back to updateArticleFromViewState, which
   * also copies vote counts. With the flag, the row is only re-rendered. The loop doesn't stop, so
   * the last item with the same id wins.
   */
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

  /**
   * Requires the fragment to be added. Only an ExpandedViewState copies digg and bury values.
   * Every match is still saved through AppCoreHelper.
   */
  private void updateArticleFromViewState(ViewState event) {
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
    // The visible cell is rebound directly instead of being notified through the adapter.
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
    // Events this fragment posted itself are ignored.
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

    // Digg events copy the vote fields, and repin events copy only mUserRepin. The row is
    // re-rendered either way.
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

  /**
   * Category "0" reads the home auto play setting, and every other category reads the general one.
   * A setting of 2 never plays, and 1 plays only on Wi-Fi. Returns true only once playback has
   * been scheduled.
   */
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

    if (dataModel.article == null) {
      return false;
    }
    final VideoPlaybackApi videoPlaybackApi =
        ServiceLocator.get(VideoFacadeService.class).getPlaybackApi();
    // Requires article.mVideo to be set. Only feed auto play or loop play videos qualify.
    if (!dataModel.article.mVideo.isFeedAutoPlay() && !dataModel.article.mVideo.isFeedLoopPlay()) {
      return false;
    }
    // Compared by identity, so the Article object already playing is not restarted.
    if (videoPlaybackApi.getCurrentArticle() == dataModel.article) {
      return false;
    }
    View childView = recyclerView.getChildAt(childIndex);
    // itemIndex indexes the list data, so the header count is added. For example, item 3 with one
    // header is adapter position 4. childIndex separately indexes the attached child views.
    RecyclerView.ViewHolder vh =
        recyclerView.findViewHolderForAdapterPosition(itemIndex + adapter.getHeaderCount());
    if (vh instanceof FeedCell.Holder && childView != null) {
      // Playback starts only when the row is fully on screen.
      if (!VideoViewUtils.isFullyVisible(childView)) {
        return false;
      }
      final FeedCell feedCell = ((FeedCell.Holder) vh).getCell();

      if (feedCell.views.videoContainer == null) {
        return false;
      }
      // The previous player is released before the new playback is scheduled.
      if (videoPlayer != null) {
        videoPlayer.release(false);
      }

      loadSubscription =
          rx.c_2.a(
              new Callable<Void>() {
                @Override
                public Void call() {
                  ImageView coverView =
                      feedCell.views.coverView;
                  // When the config hides the auto play cover, null is passed instead of the cover
                  // view.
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
      // loadPending is cleared first, so cancelLoadSubscription takes its non-first-play branch.
      // That branch decides by the itemIndex field, not this method's parameter. It may drop the
      // subscription created just above.
      this.loadPending = false;
      this.autoPlayEnabled = false;
      cancelLoadSubscription();
      return true;
    }
    return false;
  }

  /**
   * Category "541" never auto plays. Category "72" also needs the FeatureGate flag when that
   * service is available. Otherwise the video auto play setting applies, where 2 means never and 1
   * means Wi-Fi only.
   */
  private boolean tryStartVideoAutoPlay(ArticleItem dataModel, int itemIndex, int childIndex) {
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
    // A list style 54 item that reposts a UGC article plays the reposted article. It is wrapped in
    // a new ArticleItem that keeps the outer item's category and cell type. Such items skip the
    // video type check below.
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
    // Any other item must carry one of these video or post kinds to play.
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
      // Releases through the playback API rather than the videoPlayer field.
      videoPlaybackApi.release(false);
      loadSubscription =
          rx.c_2.a(
              new Callable<Void>() {
                @Override
                public Void call() {
                  // Mute state is read when the callable runs, following the display sound
                  // setting.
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

  /**
   * The play position is forwarded only for the same video id and a position above 0, so the ad
   * page can continue from there. It must be read before the player is released and the field
   * cleared below.
   */
  private void startAdActivity(AdBase adModel) {
    Intent intent = new Intent();
    intent.setClass(context, ServiceLocator.get(AdActivityProvider.class).getAdActivityClass());
    if (videoPlayer != null && !videoPlayer.isReleased() && videoPlayer.getPlayPosition() > 0
        && adModel.getVideoInfo() != null) {
      if (adModel.getVideoInfo().hasVideo()
          && StringUtils.equal(videoPlayer.getVideoId(), adModel.getVideoInfo().videoId)) {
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

  /**
   * Only a MainPageHost or a CategoryActivity contributes parameters. Any other host yields empty
   * page params.
   */
  public StatisticParams getStatistics2() {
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
    CommentClickEvent event =
        new CommentClickEvent(article, params, orderType);
    onCommentClickEvent(event);
  }

  /**
   * The keyboard opens when the article has no comments yet (count of 0 or less).
   */
  public void onCommentClickEvent(final CommentClickEvent event) {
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
    // Matches either the item's own article or an item reposting it. The scan doesn't stop, so the
    // last match wins. If nothing matches, no dialog is opened.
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
    if (articleItem.article == a) {
      itemList.add(articleItem);
    } else {
      // For a repost, a fresh item wraps only the reposted article, so the detail list holds the
      // commented article at position 0.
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

    // The dialog opens only when the statistics observable emits. An error emits nothing, so no
    // dialog is shown.
    getStatistics2()
        .getObservable()
        .a(rx.a.b.a_2.a())
        .b(
            new rx.i() {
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

                // basePage is kept so onVideoCommentCloseEvent can pass it on. When no dialog is
                // created, nothing is shown.
                basePage = ServiceLocator.get(VideoCommonService.class)
                    .createCommentDialog(intent);
                if (basePage == null)
                  return;

                if (event.eventParamHelper != null) {
                  basePage.setArguments(event.eventParamHelper.putInto(intent.getExtras()));
                } else {
                  basePage.setArguments(intent.getExtras());
                }

                basePage.show(
                    getChildFragmentManager().beginTransaction(), getClass().getSimpleName());
              }
            });
  }

  /**
   * Matches by group id in the adapter's items and handles only the first match. The comment
   * becomes both a one-element JSON array string and entry 0 of mGodCommentList. Any other entries
   * stay.
   */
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
        // The first matching item has no adapter position, so the scan ends without updating
        // anything.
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

        // UGC cells are rebound in place. Other items are re-rendered through the adapter.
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
  public void onCommentUpdatedEvent(CommentCountChangedEvent event) {
    if (event != null && event.isValid()) {
      Article article = adapter.findArticleByGroupId(event.getGroupId());
      if (article != null) {
        // A negative count means only a delta is known. The count is derived from the current one,
        // so 10 with delta -1 gives 9. The event is changed in place, so later subscribers see 9.
        if (event.getCommentCount() < 0) event.setCommentCount(article.mCommentCount + event.getDelta());
        adapter.updateCommentCount(event.getGroupId(), event.getCommentCount());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentRemovedEvent(CommentRemovedEvent event) {
    if (event == null) return;
    if (adapter == null) return;

    long groupId = event.getComment().getGroupId();
    Article article = adapter.findArticleByGroupId(groupId);
    if (article != null) {
      // Lowers the count by exactly one per removed comment.
      adapter.updateCommentCount(groupId, article.mCommentCount - 1);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNotifyArticleItemChanged(ArticleItemChangedEvent event) {
    if (event == null) return;
    if (adapter == null) return;
    if (event.isConsumed()) {
      return;
    }
    // Marked consumed before the search, so only the first handling fragment acts, even when it
    // finds no item.
    event.setConsumed(true);
    ArticleItemKey itemKey = event.getItemKey();
    ArticleItem foundItem = null;
    for (Object data : adapter.getItems()) {
      // The scan ends at the first non-ArticleItem, so items after it are never matched. A null
      // key matches nothing.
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

    // categoryId is used as the group id. When it is 0 or less, the first item with an article
    // supplies the group id instead. With no such item, categoryId is still used.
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
    super.onConfigurationChanged(newConfig);
    configChangeHandler.onConfigurationChanged(context, newConfig, videoPlayer, adapter, null);
  }

  /**
   * False when detached, inside the image size or profile activity, or for category code "13".
   * Otherwise the category item's enabled flag decides.
   */
  protected boolean isNotSpecialPage() {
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

  /**
   * Also requires the category item's category to equal the argument.
   */
  protected boolean isCategoryVisible(String category) {
    if (!StringUtils.equal(getCategoryItem().category, category)) {
      return false;
    }
    return isNotSpecialPage();
  }

  /**
   * Rule: in first-play mode (loadPending set and isAutoPlayFirstEnabled), indices 0 and 1
   * qualify. Otherwise index 0 always qualifies, and index 1 only outside the home category "0".
   * When the rule holds, the reference is cleared and loadPending reset. Otherwise the
   * subscription is kept.
   */
  private void cancelLoadSubscription() {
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
        loadSubscription.c();
        loadSubscription = null;
        loadPending = false;
      }
    }
  }

  /**
   * Attaching an article triggers onItemClick. Detaching does nothing.
   */
  public class ArticleFeedHolder extends BaseFeedHolder {

    public ArticleFeedHolder(View itemView) {
      super(itemView);
    }

    @Override
    protected void onAttachArticle() {
      onItemClick();
    }

    @Override
    protected void onDetachArticle() {}
  }
}
