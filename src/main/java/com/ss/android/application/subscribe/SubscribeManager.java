package com.ss.android.application.subscribe;

import com.ss.android.application.article.subscribe.SubscribeData;
import com.ss.android.application.subscribe.model.SubscribeTopic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 关注的接口
 */
public interface SubscribeManager {

  /**
   * Null or empty ids match every id; excluded is set once a matching change happens.
   */
  class SubscribeFilter {
    protected Set<Long> ids;
    protected boolean excluded = false;

    public SubscribeFilter(Set<Long> ids) {
      this.ids = ids;
    }

    public SubscribeFilter() {
      this(null);
    }
  }

  interface SubscribeCallback {
    void onResult(boolean done, long id, boolean isFollowingList);

    default void onComplete() {
    }

    /** A follow of a private account was sent as a request, to be accepted by its owner. */
    default void onRequestSent() {
    }

    /**
     * Default ignores the code.
     */
    default void onResultWithCode(boolean done, long id, boolean isFollowingList, int code) {

    }
  }

  interface SubscribeRequester {
    /**
     * Returns the raw JSON body; null or empty counts as a failed fetch.
     */
    String requestSubscribeList(Map<String, Object> params);
  }

  void refresh(boolean force);

  void loadItems(final boolean addToTop, final SubscribeTopic topic, final SubscribeCallback callback);

  void loadItemsWithFlag(final boolean addToTop, final SubscribeTopic topic, final SubscribeCallback callback, final Boolean bUpdateOmSubscribe);

  void loadEntities(final boolean addToTop, final SubscribeItem entity, final SubscribeCallback callback);

  void addListener(SubscribeListener listener);

  @Deprecated
  boolean hasPendingChanges();

  @Deprecated
  void clearPendingChanges();

  boolean isSubscribed(long id);

  void addEntity(SubscribeItem entity);

  /** Same as {@link #addEntity}: follows item. */
  default void subscribe(SubscribeItem item) {
    addEntity(item);
  }

  /** Whether the listeners hear of follow changes (they do unless turned off). */
  default void setNotifyEnabled(boolean enabled) {
  }

  void unsubscribe(long id);

  /**
   * The flag decides whether listeners are notified.
   */
  void removeEntity(long id,boolean isActualSubscribeAcceptedAsFalse);

  int getItemCount();

  SubscribeItem getEntity(long id);

  boolean isRefreshing();

  /**
   * AbstractSubscribeManager returns its live map, so changes through it write through.
   */
  HashMap<Long, SubscribeItem> getEntityMap();

  void setEntityList(List<SubscribeData> list);

  void removeListener(SubscribeListener listener);

  default void register(SubscribeListener listener) {
    addListener(listener);
  }

  default void unregister(SubscribeListener listener) {
    removeListener(listener);
  }

  /** The followed entity of this id, null when it is not followed. */
  default SubscribeItem findSubscription(long id) {
    return getEntity(id);
  }

  void notifyListeners(long entityId, boolean isActualSubscribeAccepted);

  /** A user was blocked or unblocked: blocking ends the follow of the user (with [notify] its listeners hear of it). */
  default void updateBlockState(long userId, boolean blocked, boolean notify) {
    if (blocked && isSubscribed(userId)) {
      removeEntity(userId, notify);
    }
  }

  void onSubscriptionChanged(long entityId, boolean subscribe);

  boolean isLoaded();

  /**
   * AbstractSubscribeManager returns its live list, so changes through it write through.
   */
  List<Object> getItemList();

  /** Whether a refresh of the followed list is running. */
  default boolean isLoading() {
    return isRefreshing();
  }

  /** Loads the followed list; force skips the wait since the last refresh. */
  default void load(boolean force) {
    refresh(force);
  }

  /** How many sources and topics the user follows. */
  default int getSubscribedCount() {
    return getItemCount();
  }

  /** Same as {@link #getItemCount()}. */
  default int getSubscribeCount() {
    return getItemCount();
  }

  /** Same as {@link #isSubscribed(long)}. */
  default boolean isFollowed(long id) {
    return isSubscribed(id);
  }

  /** Same as {@link #hasPendingChanges()}: follows changed since they were last cleared. */
  default boolean isSubscribeChanged() {
    return hasPendingChanges();
  }

  /** Same as {@link #hasPendingChanges()}: cached follow states must be synced. */
  default boolean needsSync() {
    return hasPendingChanges();
  }

  /** Whether follows changed since clearUpdate (the follow list must reload). */
  default boolean hasUpdate() {
    return hasPendingChanges();
  }

  default void clearUpdate() {
    clearPendingChanges();
  }

  /** Sets the items changed since the list was last shown; null clears them. */
  default void setUpdatedItems(List items) {
  }

  default void notifyNameChanged(String userName, boolean isActualSubscribeAcceptedFalse) {

  }
  default void onEntityRemoved(long entityId, boolean notify, boolean isNotifyForOther) {

  }

}
