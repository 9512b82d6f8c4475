/*
 * A singleton subscription manager that sends follow and unfollow actions for sources and topics
 * through a tracker service, then updates the shared state from each result. A successful follow
 * adds the item, and while logged out also puts it at the front of the pending items. A successful
 * unfollow removes the item. A failed action reports the opposite of the requested state. On any
 * login change, a logout drops the pending items; then the manager sets a flag, refreshes and
 * clears the group list. init must run before loadEntities or loadItemsWithFlag, because both call
 * the tracker service it creates.
 */
package com.ss.android.application.article.subscribe;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.Gson;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.view.AccountListener;
import com.ss.android.application.subscribe.AbstractSubscribeManager;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.buzz.feed.component.follow.FollowStatusNotifier;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.detailaction.OnActionSentListener;

import java.util.List;

public class SubscribeManager extends AbstractSubscribeManager implements
    AccountListener {

  /**
   * Double-checked locking: volatile makes a fully built instance visible to other threads.
   */
  private static volatile SubscribeManager instance = null;
  /**
   * Groups set through setEntityList; they become null after each login change.
   */
  protected List<SubscribeData> subscribeDataList;
  private ShareTracker subscribeService;
  /** Set when the login changes, cleared with the pending follow changes. */
  private volatile boolean loginChanged = false;

  private SubscribeManager() {
    // Registered once, at construction; the singleton never removes itself.
    SpipeData.getInstance().addAccountListener(this);
  }

  public static SubscribeManager getInstance() {
    if (instance == null) {
      synchronized (SubscribeManager.class) {
        if (instance == null) {
          instance = new SubscribeManager();
        }
      }
    }
    return instance;
  }

  public void init(Context context, AppCore appCore, Gson gson) {
    this.context = context;
    try {
      // If the lookup or create call throws, subscribeService stays null.
      subscribeService = ServiceLocator.findService(TrackerProvider.class).create(context);
    } catch (Exception e) {
    }
    this.gson = gson;
  }

  @Override
  public void onLoginStateChanged(boolean isLogin, int platform,
      AccountUser user) {
    // Checks SpipeData's current login state, not the isLogin argument. Pending items are dropped
    // only when that state reads logged out.
    if (!SpipeData.getInstance().isLogin()) {
      if (!pendingItems.isEmpty()) {
        pendingItems.clear();
      }
    }

    // Every login change, in or out, sets the flag, refreshes with the switch-key flag and drops
    // the group list. The flag stays set until clearPendingChanges.
    loginChanged = true;
    refresh(true);
    setEntityList(null);
  }

  /** Whether the login changed since the pending follow changes were last cleared. */
  public boolean isLoginChanged() {
    return loginChanged;
  }

  @Override
  public void clearPendingChanges() {
    super.clearPendingChanges();
    loginChanged = false;
  }

  @Override
  public void refresh(boolean isSwitchKey) {
    // A global switch turns every refresh into a no-op, including those from login changes and
    // from module init.
    if (UrlGlobals.disableSubscribeRefresh) {
      return;
    }
    super.refresh(isSwitchKey);
  }

  @Override
  public void loadEntities(final boolean subscribe, final SubscribeItem item,
      final SubscribeCallback callback) {
    if (item == null) {
      return;
    }

    final long id = item.getId();

    // Sends action code 23 for subscribe and 24 for unsubscribe, with the id as a string and the
    // item's log extra.
    subscribeService.sendSubscribeAction(
        subscribe ? 23 : 24, String.valueOf(id),
        item.logExtra, new OnActionSentListener() {
          @Override
          public void onActionSent(boolean success, DetailAction action, int errorCode) {
            boolean newState = subscribe;
            // Error code 403 ends with onComplete only: no state change and no onResult.
            if (errorCode == 403) {
              if (callback != null) {
                callback.onComplete();
              }
              return;
            }

            // On success, listeners of this id are told the new state first. A follow then adds
            // the entity, and an unfollow removes it by id.
            if (success) {
              newState = subscribe;
              FollowStatusNotifier.Companion.notifyFollowChanged(id, newState);
              if (subscribe) {
                // while logged out, new subscriptions are kept as pending items
                if (!SpipeData.getInstance().isLogin()) {
                  pendingItems.add(0, item);
                }

                addEntity(item);
              } else {
                unsubscribe(id);
              }
            } else {
              // A failure reports the opposite of the request; for example, a failed follow gives
              // newState false.
              newState = !subscribe;
            }

            if (callback != null) {
              callback.onResult(success, id, newState);
            }
          }
        });
  }

  @Override
  public void loadItems(boolean subscribe, final SubscribeTopic topic,
      final SubscribeCallback callback) {
    // Passes the login state at call time; loadItemsWithFlag lets a caller pass its own.
    loadItemsWithFlag(subscribe, topic, callback, SpipeData.getInstance().isLogin());
  }

  @Override
  public void loadItemsWithFlag(final boolean subscribe, final SubscribeTopic topic,
      final SubscribeCallback callback, final Boolean isLogin) {
    if (topic == null) {
      return;
    }

    final long id = topic.getId();

    // Forums and groups go through followForum and other topics through followTopic. Both results
    // are handled the same way and reported with type code 1.
    if (topic.isForum() || topic.isGroup()) {
      subscribeService
          .followForum(subscribe, id, new OnActionSentListener() {
            @Override
            public void onActionSent(boolean success, DetailAction action, int errorCode) {
              boolean newState = subscribe;
              if (success) {
                newState = subscribe;
                if (subscribe) {
                  // Whether a follow becomes pending depends on the flag passed in, not on the
                  // current login state.
                  if (!isLogin) {
                    pendingItems.add(0, topic);
                  }
                  addItem(topic, true);
                } else {
                  // todo 区分类型
                  removeByType(id, 1);
                }
              } else {
                newState = !subscribe;
              }
              if (callback != null) {
                callback.onResultWithCode(success, id, newState, 1);
              }
            }
          });
    } else {
      subscribeService.followTopic(
          subscribe, id, new OnActionSentListener() {
            @Override
            public void onActionSent(boolean success, DetailAction action, int errorCode) {
              boolean newState = subscribe;
              if (success) {
                newState = subscribe;
                if (subscribe) {
                  if (!isLogin) {
                    pendingItems.add(0, topic);
                  }
                  addItem(topic, true);
                } else {
                  // todo 区分类型
                  removeByType(id, 1);
                }
              } else {
                newState = !subscribe;
              }
              if (callback != null) {
                callback.onResultWithCode(success, id, newState, 1);
              }
            }
          });
    }
  }

  public List<SubscribeData> getSubscribeDataList() {
    // Returns the held list itself, so callers see a later clear from setEntityList(null).
    return subscribeDataList;
  }

  @Override
  public void setEntityList(List<SubscribeData> list) {
    // A null argument first clears the old list in place, so anyone still holding it from
    // getSubscribeDataList sees it empty.
    if (list == null && subscribeDataList != null) {
      subscribeDataList.clear();
    }
    subscribeDataList = list;
  }

}
