/*
 * A feed fragment for the follow channel that shows a header of followed sources and topics above
 * the article list. The subscription manager's item list is filtered to entries with a positive id
 * and a non-empty name. Those entries go into one of two headers: a plain horizontal source list,
 * or, when the feature gate allows it, a two-row header that also merges in recommendations and an
 * "add" card. The header is rebuilt when the header view is set, when followed entities or their
 * state change, and when recommendations finish loading. Taps and page opens go out through the
 * SubscribeActionListener passed to setListener.
 */
package com.ss.android.application.article.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.mainpage.tab.MainTabHelper;
import com.ss.android.application.article.feed.ArticleRecentFragment;
import com.ss.android.application.article.feed.holder.header.HeaderHolderCallback;
import com.ss.android.application.article.subscribe.header.babe.RecommendSubscriptionManager;
import com.ss.android.application.article.subscribe.header.babe.SubscriptionListener;
import com.ss.android.application.article.subscribe.header.babe.binder.AddCardViewBinder;
import com.ss.android.application.article.subscribe.header.babe.binder.ClickListener;
import com.ss.android.application.article.subscribe.header.babe.binder.ForumClickListener;
import com.ss.android.application.article.subscribe.header.babe.binder.HashTagViewBinder;
import com.ss.android.application.article.subscribe.header.babe.binder.TopicClickListener;
import com.ss.android.application.article.subscribe.header.babe.binder.TopicViewBinder;
import com.ss.android.application.article.subscribe.header.babe.util.BabeListMerger;
import com.ss.android.application.article.subscribe.header.babe.model.AddCardModel;
import com.ss.android.application.article.subscribe.header.babe.view.BabeSubscriptionHeaderView;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;
import com.ss.android.topbuzz.feed.refresh.api.TopRefreshable;
import com.ss.android.uilib.feed.FeedScrollUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeFollowFragment extends ArticleRecentFragment implements
    HeaderHolderCallback,
    SubscriptionListener,
    SubscribeListener,
    TopRefreshable {

  /**
   * Horizontal list of the plain header and its adapter. The list is looked up and set up on the
   * first bindSourceList for a header view, then reused.
   */
  private RecyclerView sourceRecyclerView;
  private SubscribeSourceAdapter sourceAdapter;
  /**
   * Host callback for taps and page opens; it may be null, so the click handlers and open methods
   * check it before each use.
   */
  SubscribeActionListener listener;
  private View headerView;
  /**
   * Rows of the two-row header and their multi-type adapters. The rows are nulled in
   * onDestroyView, so the next bind registers new adapters on the new view.
   */
  private RecyclerView sourceListView;
  private RecyclerView hashTagListView;
  private MultiTypeAdapter sourceMultiAdapter;
  private MultiTypeAdapter hashTagMultiAdapter;
  /**
   * Used as the header column count when the feed has data, and as the list position scrolled to
   * on tab select and on refresh type 9.
   */
  private final int spanCount = 2;

  @Override
  public void setListener(SubscribeActionListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isSubscribeTab() {
    // A known category decides by its id alone. Only with null category info or an empty id does
    // it fall back to main tab mode with tab index 2 selected.
    if (categoryInfo != null) {
      String categoryId = categoryInfo.category;
      if (!StringUtils.isEmpty(categoryId)) {
        // "72" is the category id of the follow channel
        return StringUtils.equal(categoryId, "72");
      }
    }
    return MainTabHelper.Companion.isTabMode(getActivity())
        && MainTabHelper.Companion.getCurrentTab(getActivity()) == 2;
  }

  @Override
  public void registerEvents() {
    super.registerEvents();
    // Registers this fragment as the callback for header type 103, and as a listener of the
    // subscription manager, which drives onEntityChanged and onStateChanged.
    adapter.registerHeaderType(103, true, this);
    ServiceLocator.getService(SubscribeService.class).getSubscribeManager().addListener(this);
  }

  @Override
  public void setHeaderView(View headerView) {
    this.headerView = headerView;
    // refreshHeader returns early while no header view exists, so the first real bind happens
    // here.
    refreshHeader();
  }

  @Override
  protected void showOpinions() {
    if (ServiceLocator.getService(FeatureGate.class).isOpinionEnabled()) {
      OpinionServiceLocator.INSTANCE.getCardFactory().createCard((ViewGroup) rootView,
          getChannelPair().first, getChannelPair().second,
          eventParamHelper);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these views makes the next refreshHeader, after a new header view arrives, find and
    // set up the lists again instead of binding into views from the destroyed layout.
    headerView = null;
    sourceRecyclerView = null;
    sourceListView = null;
    hashTagListView = null;
    // The write button went with the view: the next list of this page gets a new one.
    if (ServiceLocator.getService(FeatureGate.class).isOpinionEnabled()) {
      OpinionServiceLocator.INSTANCE.getCardFactory().setPageKey(getChannelPair().first, getChannelPair().second);
    }
  }

  @Override
  public Pair<String, String> getChannelPair() {
    // Name and id of the follow channel, used for the opinion card and for its page key.
    return new Pair<>("channel_follow", "72");
  }

  @Override
  public void refreshHeader() {
    // With no header view, or with the fragment detached, nothing is bound; changes arriving then
    // show up on the next bind from setHeaderView.
    if (headerView == null || !isAdded()) {
      return;
    }
    if (ServiceLocator.getService(FeatureGate.class).isBabeHeaderEnabled()) {
      bindBabeHeader();
    } else {
      bindSourceList();
    }
  }

  /**
   * Keeps manager entries in their original order, mixing sources and topics in one list. Only
   * entries with id > 0 and a non-empty name pass: an item with id 0, or a topic with an empty
   * name, is left out. Entries of any other type are dropped as well.
   */
  private void bindSourceList() {
    final List<Object> list = ServiceLocator.getService(SubscribeService.class).getSubscribeManager()
        .getItemList();
    ArrayList<Object> newList = new ArrayList<>();
    if (list != null) {
      for (Object o : list) {
        if (o instanceof SubscribeItem) {
          SubscribeItem item = (SubscribeItem) o;
          if (item.getId() > 0 && !TextUtils.isEmpty(item.getName())) {
            newList.add(item);
          }
        } else if (o instanceof SubscribeTopic) {
          SubscribeTopic topic = (SubscribeTopic) o;
          if (topic.getId() > 0 && !TextUtils.isEmpty(topic.getName())) {
            newList.add(topic);
          }
        }
      }
    }

    // Setup runs once per header view: a horizontal layout, fading edges off, and an adapter from
    // SubscribeFactory. Later calls only swap the data.
    if (sourceRecyclerView == null) {
      sourceRecyclerView = headerView.findViewById(R.id.subscribed_source_list);
      LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      sourceRecyclerView.setLayoutManager(manager);
      sourceRecyclerView.setFadingEdgeLength(0);
      sourceRecyclerView.setHorizontalFadingEdgeEnabled(false);
      sourceAdapter =
          ServiceLocator.getService(SubscribeFactory.class).createAdapter(getContext(), this.listener);
      sourceRecyclerView.setAdapter((RecyclerView.Adapter) sourceAdapter);
    }
    sourceAdapter.setData(newList);
  }

  private void bindBabeHeader() {
    // Only a BabeSubscriptionHeaderView can host this layout; with another view type or no
    // context, nothing is bound.
    if (!(headerView instanceof BabeSubscriptionHeaderView) || getContext() == null) {
      return;
    }

    final List<Object> rawList = ServiceLocator.getService(SubscribeService.class).getSubscribeManager()
        .getItemList();
    // Same id and name rule as bindSourceList, but sources and topics go to separate rows.
    final List<SubscribeItem> sourceList = new ArrayList<>();
    final List<SubscribeTopic> forumList = new ArrayList<>();
    if (rawList != null) {
      for (Object o : rawList) {
        if (o instanceof SubscribeItem) {
          SubscribeItem item = (SubscribeItem) o;
          if (item.getId() > 0 && !TextUtils.isEmpty(item.getName())) {
            sourceList.add(item);
          }
        } else if (o instanceof SubscribeTopic) {
          SubscribeTopic topic = (SubscribeTopic) o;
          if (topic.getId() > 0 && !TextUtils.isEmpty(topic.getName())) {
            forumList.add(topic);
          }
        }
      }
    }

    // Runs on every bind, so onRecommendationsLoaded can call back into refreshHeader. The merges
    // below read whatever recommendations the manager holds at this moment.
    RecommendSubscriptionManager.addListener(this);
    RecommendSubscriptionManager.loadRecommendSubscription();

    // One label string is shared by the add cards of both rows.
    final String add = getContext().getString(R.string.feed_subscribe_follow_add);
    // BabeListMerger builds each row from the followed entries, the recommended entries and one
    // add card.
    final List<Object> sourcesDataList = BabeListMerger.mergeUsers(sourceList,
        RecommendSubscriptionManager.getSubscriptionItems(), new AddCardModel(add));
    final List<Object> hashTagsList = BabeListMerger.mergeForums(forumList,
        RecommendSubscriptionManager.getRecommendedSubscriptions(), new AddCardModel(add));

    // Adapter and click routing are set once per header view. The add card opens the category
    // page, and a source tap goes to listener.onSourceClicked.
    if (sourceListView == null) {
      sourceListView = ((BabeSubscriptionHeaderView) headerView).getSubscribeSourceList();
      LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      sourceListView.setLayoutManager(manager);

      sourceMultiAdapter = new MultiTypeAdapter();
      ClickListener clickListener = () -> openSourceList();
      TopicClickListener topicClickListener = new TopicClickListener() {
        @Override
        public void onTopicClick(SubscribeItem item) {
          if (listener != null) {
            listener.onSourceClicked(item);
          }
        }
      };
      sourceMultiAdapter.register(
          AddCardModel.class, new AddCardViewBinder(clickListener));
      sourceMultiAdapter.register(
          SubscribeItem.class, new TopicViewBinder(
              getContext(), eventParamHelper, topicClickListener));
      sourceListView.setAdapter(sourceMultiAdapter);

      ((BabeSubscriptionHeaderView) headerView).getSubscribeSourceMore()
          .setOnClickListener(view -> openMyFollowing(view));
    }
    // Items are replaced on every bind and the whole row is redrawn.
    sourceMultiAdapter.setItems(sourcesDataList);
    sourceMultiAdapter.notifyDataSetChanged();

    // Mirrors the source row for topics. The add card opens the topic category page, a topic tap
    // goes to listener.onForumClicked, and the more link opens the user's topic list.
    if (hashTagListView == null) {
      hashTagListView = ((BabeSubscriptionHeaderView) headerView).getSubscribeHashTagList();
      LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      hashTagListView.setLayoutManager(manager);

      hashTagMultiAdapter = new MultiTypeAdapter();
      ClickListener clickListener = () -> openHashTagList();
      ForumClickListener forumClickListener = new ForumClickListener() {
        @Override
        public void onForumClick(SubscribeTopic item) {
          if (listener != null) {
            listener.onForumClicked(item);
          }
        }
      };
      hashTagMultiAdapter.register(
          AddCardModel.class, new AddCardViewBinder(clickListener));
      hashTagMultiAdapter.register(
          SubscribeTopic.class, new HashTagViewBinder(
              getContext(), eventParamHelper, forumClickListener));
      hashTagListView.setAdapter(hashTagMultiAdapter);

      ((BabeSubscriptionHeaderView) headerView).getSubscribeHashTagMore()
          .setOnClickListener(view -> openMyTopics(view));
    }
    hashTagMultiAdapter.setItems(hashTagsList);
    hashTagMultiAdapter.notifyDataSetChanged();

  }

  /**
   * Opens the category page marked as entered from the top follow bar. It sends no category_type,
   * which is the only key that sets it apart from openHashTagList.
   */
  private void openSourceList() {
    if (listener == null || getContext() == null) {
      return;
    }
    final Bundle bundle = new Bundle();
    bundle.putString("enter_from", "top_follow_bar");
    listener.openCategoryPage(bundle);
  }

  /**
   * The source row's more link: opens the user's following list of type 1, titled with the
   * resource string, with the title follow button hidden.
   */
  private void openMyFollowing(View view) {
    if (listener == null || getContext() == null) {
      return;
    }
    String title = getContext().getResources()
        .getString(R.string.follow_header_my_resource);
    final Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putInt("my_following_type", 1);
    bundle.putBoolean("show_title_follow_btn", false);
    listener.openPage(bundle);
  }

  /**
   * Same bundle as openSourceList plus category_type 1.
   */
  private void openHashTagList() {
    if (listener == null || getContext() == null) {
      return;
    }
    final Bundle bundle = new Bundle();
    bundle.putInt("category_type", 1);
    bundle.putString("enter_from", "top_follow_bar");
    listener.openCategoryPage(bundle);
  }

  /**
   * Same as openMyFollowing but with type 2 and the topic title.
   */
  private void openMyTopics(View view) {
    if (listener == null || getContext() == null) {
      return;
    }
    String title = getContext().getResources()
        .getString(R.string.follow_header_my_topic);
    final Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putInt("my_following_type", 2);
    bundle.putBoolean("show_title_follow_btn", false);
    listener.openPage(bundle);
  }

  @Override
  protected void onVisibilityChanged(boolean visibility) {
    super.onVisibilityChanged(visibility);
    // Coming back into view redraws the whole feed, so header changes made while it was hidden
    // show up.
    if (visibility) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onTabSelected(boolean isTabSelected) {
    super.onTabSelected(isTabSelected);
    // Only when the tab is selected and a header exists: after a 50 ms delay, scrolls to position
    // spanCount (2) with offset 0.
    if (isTabSelected && headerView != null) {
      headerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          FeedScrollUtils.scrollToPositionWithOffset(recyclerView, spanCount, 0);
        }
      }, 50);
    }
  }

  @Override
  protected int getHeaderColumnCount() {
    // An empty feed gets 0 header columns; otherwise 2.
    return adapter.getDataCount() > 0 ? spanCount : 0;
  }

  @Override
  protected void refreshList() {
    final int lastOffset;
    // Refresh type 9 scrolls to position 2 with offset 0. Any other type scrolls to position 1,
    // moved up by the follow head-move height, and marks the header as scrolled. For example, a 48
    // px dimen gives offset -48.
    if (getRefreshType() == 9) {
      FeedScrollUtils.scrollToPositionWithOffset(recyclerView, spanCount, 0);
      Logger.d("ArticleRecentFragment",
          "refreshList scrollToPositionWithOffset-1-3 pos " + spanCount + " offset " + 0 + " -- "
              + getCategoryItem().category);
    } else {
      lastOffset = -(int) getResources()
          .getDimension(R.dimen.head_move_height_follow);
      headerScrolled = true;
      FeedScrollUtils.scrollToPositionWithOffset(recyclerView, 1, lastOffset);
      Logger.d("ArticleRecentFragment",
          "refreshList scrollToPositionWithOffset-1-4 pos 1 offset " + lastOffset + " -- "
              + getCategoryItem().category);
    }
  }

  @Override
  public void onEntityChanged(long id, boolean isSingle) {
    // Any follow change rebuilds the header from the manager's current list; id and isSingle are
    // ignored. onStateChanged below does the same.
    refreshHeader();
  }

  @Override
  public void onStateChanged(long id, boolean newState, int type) {
    refreshHeader();
  }


  @Override
  public void onDestroy() {
    // Removes the two listeners added in registerEvents and bindBabeHeader before the base
    // teardown.
    ServiceLocator.getService(SubscribeService.class).getSubscribeManager().removeListener(this);
    RecommendSubscriptionManager.removeListener(this);
    super.onDestroy();
  }

  @Override
  protected boolean isHeaderEnabled() {
    return true;
  }

  @Override
  protected int getLayoutType() {
    return 4;
  }

  @Override
  public boolean isTopRefreshable() {
    return super.canRefreshFromTop();
  }

  @Override
  public void onRecommendationsLoaded() {
    // Recommendations can arrive after the fragment detaches; only an attached fragment rebinds.
    if (isAdded()) {
      refreshHeader();
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentClickEvent(CommentClickEvent event) {
    // The event bus delivers on the main thread, and the base handler runs only while the fragment
    // is attached; the video comment close event below follows the same rule.
    if (isAdded()) {
      super.onCommentClickEvent(event);
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoCommentCloseEvent(VideoCommentCloseEvent event) {
    if (isAdded()) {
      super.onVideoCommentCloseEvent(event);
    }
  }
}
