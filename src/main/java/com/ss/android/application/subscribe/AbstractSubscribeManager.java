/*
 * Keeps the in-memory state of what the user follows: users as SubscribeItem in entityMap, topics
 * as SubscribeTopic in itemMap, and both together in itemList, with index 0 the most recently
 * added. refresh pages the whole list from the server through the SubscribeRequester on a
 * background scheduler, applies it on the main thread, merges pendingItems on top and posts
 * RefreshResult events. Add and remove calls edit the maps and the list, then notify
 * SubscribeListener objects and drop matching SubscribeFilter callbacks. In the *OfType methods
 * type 1 means a topic and type 2 a user entity. Without a requester from setListener,
 * fetchSubscribeList gets no JSON and fails.
 */
package com.ss.android.application.subscribe;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.subscribe.service.model.SourceUser;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.application.subscribe.model.SubscribeItemWrapper;
import com.ss.android.application.subscribe.model.SubscribeListResponse;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.device.RomUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rx.Observable;
import rx.Subscriber;

public abstract class AbstractSubscribeManager implements SubscribeManager {

  protected final static String TAG = AbstractSubscribeManager.class.getSimpleName();
  /**
   * Followed users keyed by id; on an add it is replaced by a new map so the new entry comes first
   * in iteration order.
   */
  private LinkedHashMap<Long, SubscribeItem> entityMap = new LinkedHashMap<>();
  /**
   * Set while a fetch runs; refresh ignores calls until the observer or the unsubscribed path
   * clears it.
   */
  boolean refreshing = false;
  /**
   * Users and topics mixed in one list; indexOfItem finds entries here by id.
   */
  private Vector<Object> itemList = new Vector<>();
  private LinkedHashMap<Long, SubscribeTopic> itemMap = new LinkedHashMap<>();
  /**
   * Items from setUpdatedItems, moved to the top of the list after the next successful fetch and
   * then cleared.
   */
  protected ArrayList<Object> pendingItems = new ArrayList<>();
  /**
   * Ids whose follow turned on or off since the last clearPendingChanges; onSubscriptionChanged
   * keeps each id in at most one of the two sets.
   */
  @Deprecated
  private HashSet<Long> subscribedIds = new HashSet<>();
  @Deprecated
  private HashSet<Long> unsubscribedIds = new HashSet<>();
  private final ListenerContainer<SubscribeListener> listeners = new ListenerContainer<>();
  /**
   * Filters that the next onSubscriptionChanged matching their id set removes and marks excluded.
   */
  private final ListenerContainer<SubscribeFilter> callbacks = new ListenerContainer<>();
  private SubscribeRequester listener;
  /**
   * Milliseconds of the last successful fetch; a refresh without force waits four hours after it.
   */
  protected long lastRefreshTime;

  protected Gson gson;
  protected Context context;

  /**
   * Set on the main thread once a fetched list has been applied.
   */
  boolean loaded;

  public void setListener(final SubscribeRequester listener) {
    this.listener = listener;
  }

  @Override
  public void addListener(SubscribeListener listener) {
    // Only add a listener once
    if (listeners.contains(listener)) {
      return;
    }
    listeners.add(listener);
  }

  @Override
  public void removeListener(SubscribeListener listener) {
    listeners.remove(listener);
  }

  @Override
  public int getItemCount() {
    return itemList.size();
  }

  @Override
  public boolean isRefreshing() {
    return refreshing;
  }

  @Override
  public void refresh(final boolean force) {
    // 如果正在刷新，忽略
    if (refreshing) {
      return;
    }
    // 如果最近有刷新过，忽略
    if (!force && System.currentTimeMillis() - lastRefreshTime < 14400000L) {
      return;
    }
    Logger.debug(TAG, "try refresh Subscribed List");
    // Set before the background work starts, so a second call made meanwhile returns early.
    refreshing = true;
    Observable.create(new Observable.OnSubscribe<Boolean>() {
          @Override
          public void call(Subscriber<? super Boolean> subscriber) {
            List<SubscribeItem> entityList = new ArrayList<>();
            List<SubscribeTopic> topicList = new ArrayList<>();
            List<Object> itemList = new ArrayList<>();
            // The whole blocking, paged request runs here on the thread pool scheduler.
            boolean success = fetchSubscribeList(entityList, topicList, itemList);

            if (success) {
              // Applied on the main thread, where the UI reads and changes these lists; the
              // observer's onNext is posted after it.
              new Handler(Looper.getMainLooper()).post(() -> {
                applyFetchedLists(entityList, topicList, itemList);
                loaded = true;
                RefreshResult res = new RefreshResult();
                res.type = 1;
                EventBus.getDefault().postSticky(res);
              });
            }

            // Once the subscriber has unsubscribed, neither onNext nor onCompleted reaches the
            // observer, so the flag has to be cleared here instead.
            if (!subscriber.isUnsubscribed()) {
              subscriber.onNext(success);
            } else {
              refreshing = false;
            }
            subscriber.onCompleted();
          }
        }).subscribeOn(ThreadPoolExecutors.getScheduler()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(createRefreshObserver(false));
  }

  @Deprecated
  @Override
  public boolean hasPendingChanges() {
    return subscribedIds.size() > 0 || unsubscribedIds.size() > 0;
  }

  @Deprecated
  @Override
  public void clearPendingChanges() {
    subscribedIds.clear();
    unsubscribedIds.clear();
  }

  @Override
  public boolean isSubscribed(long id) {
    SubscribeItem entity = getEntity(id);
    // State 1 means followed; an id missing from the map counts as not followed.
    return entity != null && entity.getState() == 1;
  }

  public boolean isFollowedWithType(long id, int type) {
    return isSubscribedOfType(id, type);
  }

  public boolean isSubscribedOfType(long id, int type) {
    switch (type) {
      case 1:
        SubscribeTopic topic = itemMap.get(id);
        return topic != null && topic.getUserSubscription() == 1;
      case 2:
        return isSubscribed(id);
      default:
        return false;
    }
  }

  @Override
  public SubscribeItem getEntity(long id) {
    return entityMap.get(id);
  }

  @Override
  public void addEntity(SubscribeItem entity) {
    addEntityAndNotify(entity, true);
  }

  /**
   * Sets state 1 before checking; a new entity goes first in both entityMap and itemList, while a
   * known one only triggers notification. In both cases onSubscriptionChanged runs, and listeners
   * hear of it only when notify is true.
   */
  public void addEntityAndNotify(SubscribeItem entity, boolean notify) {
    if (entity == null) {
      return;
    }
    entity.setState(1);
    boolean alreadySubscribed = isSubscribed(entity.getId());
    if (!alreadySubscribed) {
      try {
        // Builds a fresh map with the new entry first and the old entries after it, since
        // LinkedHashMap keeps insertion order; the old map is replaced, not changed.
        LinkedHashMap<Long, SubscribeItem> entityMap = new LinkedHashMap<>();
        entityMap.put(entity.getId(), entity);
        if (this.entityMap.size() > 0) {
          entityMap.putAll(this.entityMap);
        }
        this.entityMap = entityMap;
      } catch (Exception e) {
        if (!isSubscribed(entity.getId())) {
          this.entityMap.put(entity.getId(), entity);
        }
      }
      itemList.add(0, entity);
    }
    notifyChanged(entity.getId(), notify, true);
  }

  public void notifyChanged(long id, boolean sendNotification, boolean subscribe) {
    if (sendNotification) {
      notifyListeners(id, subscribe);
    }

    onSubscriptionChanged(id, subscribe);
  }


  /**
   * Same steps as addEntityAndNotify for topics, except that onSubscriptionChanged is not called,
   * so filters and the pending-change sets stay as they were.
   */
  public void addItem(SubscribeTopic entity, boolean notify) {
    if (entity == null) {
      return;
    }
    entity.setUserSubscription(1);
    boolean alreadySubscribed = isSubscribedOfType(entity.getId(), 1);
    if (!alreadySubscribed) {
      try {
        LinkedHashMap<Long, SubscribeTopic> itemMap = new LinkedHashMap<>();
        itemMap.put(entity.getId(), entity);
        if (this.itemMap.size() > 0) {
          itemMap.putAll(this.itemMap);
        }
        this.itemMap = itemMap;
      } catch (Exception e) {
        if (!isSubscribedOfType(entity.getId(), 1)) {
          this.itemMap.put(entity.getId(), entity);
        }
      }
      itemList.add(0, entity);
    }
    if (notify) {
      notifyListenersOfType(entity.getId(), true, 1);
    }
  }

  @Override
  public void unsubscribe(long id) {
    removeEntity(id, true);
  }

  @Override
  public void removeEntity(long id, boolean notify) {
    // Only a followed id is unset and removed, but notifyChanged runs even for an id that was not
    // followed, so listeners still hear of the unfollow.
    if (isSubscribed(id)) {
      SubscribeItem entity = entityMap.get(id);
      if (entity != null) {
        entity.setState(0);
      }
      entityMap.remove(id);
      itemList.remove(indexOfItem(id));
    }
    notifyChanged(id, notify, false);
  }

  public void removeByType(long id, int type) {
    removeOfType(id, true, type);
  }

  /**
   * Types other than 1 and 2 do nothing.
   */
  public void removeOfType(long id, boolean notify, int type) {
    // Remove
    if (type == 1) {
      if (isSubscribedOfType(id, type)) {
        SubscribeTopic entity = itemMap.get(id);
        if (entity != null) {
          entity.setUserSubscription(0);
        }
        itemMap.remove(id);
        itemList.remove(indexOfItem(id));
      }
      if (notify) {
        notifyListenersOfType(id, false, type);
      }
    } else if (type == 2) {
      removeEntity(id, notify);
    }
  }

  @Override
  public void onEntityRemoved(long id, boolean notify, boolean notifyOthers) {
    // Unlike removeEntity, onEntityChanged is never called here; notify only decides whether
    // filters and pending sets are updated, and notifyOthers sends onEntityRemoved with notify as
    // its flag.
    if (isSubscribed(id)) {
      SubscribeItem entity = entityMap.get(id);
      if (entity != null) {
        entity.setState(0);
      }
      entityMap.remove(id);
      itemList.remove(indexOfItem(id));
      if (notify) {
        onSubscriptionChanged(id, false);
      }
    }
    if (notifyOthers) {
      notifyOtherListeners(id, notify);
    }
  }

  @Override
  public void notifyNameChanged(String name, boolean notify) {
    notifyNameListeners(name, notify);
  }

  public boolean isEmpty() {
    return itemList.isEmpty();
  }

  @Override
  public HashMap<Long, SubscribeItem> getEntityMap() {
    return entityMap;
  }

  @Override
  public List<Object> getItemList() {
    return itemList;
  }

  @Override
  public void setUpdatedItems(List items) {
    pendingItems.clear();
    if (items != null) {
      pendingItems.addAll(items);
    }
  }

  @Override
  public boolean isLoaded() {
    return loaded;
  }

  @Override
  public void onSubscriptionChanged(long entityId, boolean subscribe) {
    for (SubscribeFilter callback : callbacks) {
      // A filter with a null or empty id set matches every id; a matching filter is removed and
      // marked excluded.
      if (callback.ids != null && !callback.ids.isEmpty() && !callback.ids.contains(entityId)) {
        continue;
      }
      callbacks.remove(callback);
      callback.excluded = true;
    }
    // Moves the id between the two sets so it sits in only the one that matches its latest change.
    if (subscribe) {
      unsubscribedIds.remove(entityId);
      subscribedIds.add(entityId);
    } else {
      subscribedIds.remove(entityId);
      unsubscribedIds.add(entityId);
    }
  }

  /**
   * volatile, so a change from another thread is seen by notifyListeners; it gates only
   * onEntityChanged, not the type 1, removal or name notifications.
   */
  private volatile boolean notifyEnabled = true;

  @Override
  public void setNotifyEnabled(boolean enabled) {
    notifyEnabled = enabled;
  }

  @Override
  public void notifyListeners(long id, boolean subscribe) {
    if (!notifyEnabled) {
      return;
    }
    for (SubscribeListener listener : listeners) {
      if (listener == null) {
        continue;
      }
      listener.onEntityChanged(id, subscribe);
    }
  }

  public void notifyListenersOfType(long id, boolean subscribe, int type) {
    if (type == 1) {
      for (SubscribeListener listener : listeners) {
        if (listener != null) {
          listener.onStateChanged(id, subscribe, type);
        }
      }
    } else if (type == 2) {
      notifyListeners(id, subscribe);
    }
  }

  private void notifyOtherListeners(long entityId, boolean isActualSubscribeAccepted) {
    for (SubscribeListener listener : listeners) {
      if (listener == null) {
        continue;
      }
      listener.onEntityRemoved(entityId, isActualSubscribeAccepted);
    }
  }

  private void notifyNameListeners(String name, boolean isActualSubscribeAccepted) {
    for (SubscribeListener listener : listeners) {
      if (listener == null) {
        continue;
      }
      listener.onNameChanged(name, isActualSubscribeAccepted);
    }
  }

  /**
   * The only call in this class passes false, so every onNext posts a type 0 RefreshResult.
   */
  private Subscriber<Boolean> createRefreshObserver(final boolean fromCache) {
    return new Subscriber<Boolean>() {
      @Override
      public void onCompleted() {
        refreshing = false;
      }

      @Override
      public void onError(Throwable e) {
        refreshing = false;
      }

      @Override
      public void onNext(Boolean result) {
        refreshing = false;
        // Only a successful fetch restarts the 4 hour wait; after a failure the next non-forced
        // refresh tries again.
        if (result) {
          lastRefreshTime = System.currentTimeMillis();
        }
        if (!fromCache) {
          postRefreshEvent(0);
        }
      }
    };
  }

  void postRefreshEvent(int type) {
    // On API level 27, with the feature gate on and the ROM matched by RomUtils, a VerifyError
    // from posting is reported instead of thrown.
    if (Build.VERSION.SDK_INT == 27) {
      FeatureGate featureGate = ServiceLocator.get(FeatureGate.class);
      if (null != featureGate && featureGate.isEnabled() && RomUtils.isVivo()) {
        postRefreshEventSafely(type);
        return;
      }
    }
    postEventBus(type);
  }

  private void postRefreshEventSafely(int type) {
    try {
      postEventBus(type);
    } catch (VerifyError e) {
      ErrorReporter.report(e);
    }
  }

  private void postEventBus(int type) {
    RefreshResult res = new RefreshResult();
    res.type = type;
    EventBus.getDefault().post(res);
  }

  /**
   * Fills the three lists from up to 20 pages of 50, sending back the cursor and following_type
   * from each response; returns true only when a page reports no more. Empty JSON, an unsuccessful
   * or empty response, or any parse error returns false with the lists partly filled, and the
   * caller applies them only on true. Example: 120 follows take three requests, the second and
   * third using cursors from the first and second responses.
   */
  boolean fetchSubscribeList(List<SubscribeItem> entityList,
                             List<SubscribeTopic> topicList,
                             List<Object> itemList) {
    if (entityList == null || topicList == null || itemList == null) {
      throw new IllegalArgumentException("list can't be null");
    }
    entityList.clear();
    topicList.clear();
    itemList.clear();
    refreshing = true;
    final int PAGE_SIZE = 50;
    final int MAX_STEP_COUNT = 20;
    long cursor = 0;
    int stepCount = 0;
    int followingType = 0;
    // stepCount++ < 20 allows exactly 20 requests; if the 20th page still has more, the loop ends
    // and the error below is reported.
    while (stepCount++ < MAX_STEP_COUNT) {
      String json = null;
      Map<String, Object> param = new HashMap<>();
      param.put("cursor", cursor);
      param.put("count", PAGE_SIZE);
      param.put("following_type", followingType);
      try {
        // Requester exceptions are swallowed, leaving json null, so the fetch returns false.
        json = listener.requestSubscribeList(param);
      } catch (Exception e) {
      }
      if (StringUtils.isEmpty(json)) {
        return false;
      }
      try {
        Type type = new TypeToken<ApiResponse<SubscribeListResponse>>() {
        }.getType();
        ApiResponse<SubscribeListResponse> response = GsonProvider.get()
            .fromJson(json, type);
        if (!response.isSuccess() || response.data == null) {
          return false;
        } else {
          SubscribeListResponse listResponse = response.data;
          List<SubscribeItemWrapper> wrapperList = listResponse.getItems();
          if (wrapperList != null) {
            for (SubscribeItemWrapper wrapper : wrapperList) {
              wrapper.getType();
              // Users go to entityList and topics or forums to topicList, each also to itemList in
              // server order; other kinds and null payloads are skipped.
              if (wrapper.isUserItem()) {
                SourceUser user = wrapper.getUser();
                if (user != null) {
                  SubscribeItem item = user.toSubscribeItem();
                  itemList.add(item);
                  entityList.add(item);
                }
              } else if (wrapper.isTopicItem() || wrapper.isForumItem()) {
                SubscribeTopic topic = wrapper.getTopic();
                if (topic != null) {
                  itemList.add(topic);
                  topicList.add(topic);
                }
              }

            }
          }
          cursor = listResponse.getCursor();
          followingType = listResponse.getFollowingType();
          if (!listResponse.hasMore()) {
            return true;
          }
        }
      } catch (Throwable t) {
        ErrorReporter.report(t);
        return false;
      }
    }

    // Report this exception if stepCount > MAX_STEP_COUNT
    ErrorReporter.report(
        new Exception(String.format("You have request more than %d times", MAX_STEP_COUNT)));
    return false;
  }

  /**
   * A null list leaves its store untouched; a non-null one replaces it wholesale and marks every
   * entry followed. Pending items are merged last, so they end up above the fetched ones.
   */
  void applyFetchedLists(List<SubscribeItem> entityList,
                         List<SubscribeTopic> topicList,
                         List<Object> itemList) {
    // 刷新订阅状态
    if (entityList != null) {
      entityMap.clear();
      for (SubscribeItem item : entityList) {
        item.setState(1);
        entityMap.put(item.getId(), item);
      }
    }
    if (topicList != null) {
      itemMap.clear();
      for (SubscribeTopic item : topicList) {
        item.setUserSubscription(1);
        itemMap.put(item.getId(), item);
      }
    }
    if (itemList != null) {
      this.itemList.clear();
      this.itemList.addAll(itemList);
    }
    rebuildFromPending();
  }

  void rebuildFromPending() {
    // Each pending item is inserted or moved to index 0 in turn, so the last one ends on top.
    // Example: pending [A, B] with A already at index 5 and B new gives B, A, then the rest. A
    // known id keeps its old map entry, but its list slot takes the pending object.
    for (Object entity : pendingItems) {
      if (entity instanceof SubscribeItem) {
        SubscribeItem item = (SubscribeItem) entity;
        long id = item.getId();
        if (!entityMap.containsKey(id)) {
          entityMap.put(item.getId(), item);
          itemList.add(0, entity);
        } else {
          int itemIndex = indexOfItem(id);
          if (itemIndex != -1) {
            itemList.remove(itemIndex);
            itemList.add(0, entity);
          }
        }
      } else if (entity instanceof SubscribeTopic) {
        SubscribeTopic topic = (SubscribeTopic) entity;
        long id = topic.getId();
        if (!itemMap.containsKey(id)) {
          itemMap.put(topic.getId(), topic);
          itemList.add(0, entity);
        } else {
          int itemIndex = indexOfItem(id);
          if (itemIndex != -1) {
            itemList.remove(itemIndex);
            itemList.add(0, entity);
          }
        }
      }
    }
    pendingItems.clear();
  }

  /**
   * Linear search by id; entries of other classes get id -1, so a search for -1 can match them.
   * Returns -1 when nothing matches.
   */
  int indexOfItem(long id) {
    for (int i = 0; i < itemList.size(); i++) {
      Object target = itemList.get(i);
      long targetId = -1;
      if (target instanceof SubscribeItem) {
        targetId = ((SubscribeItem) target).getId();
      } else if (target instanceof SubscribeTopic) {
        targetId = ((SubscribeTopic) target).getId();
      }
      if (targetId == id) {
        return i;
      }
    }
    return -1;
  }
}
