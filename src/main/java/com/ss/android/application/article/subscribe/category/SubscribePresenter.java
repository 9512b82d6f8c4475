/*
 * Mediates between a subscribe screen and the subscribe manager singleton: it loads row lists for
 * the subscribe and follow tabs, sends follow and unfollow requests, and applies follow-state
 * changes to the rows it holds. Both loaders parse a network response on an IO thread, flatten its
 * groups into a single list of typed rows stored in items, and hand that list to a callback on the
 * main thread; the subscribe loader first tries the manager's cached list. Manager callbacks
 * update matching rows and notify the view. The constructor registers with the manager, and
 * unregister must be called to stop those callbacks.
 */
package com.ss.android.application.article.subscribe.category;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder;
import com.bytedance.i18n.business.opinions.service.OpinionService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.event.AppEvents.FollowSourceEvent;
import com.ss.android.application.app.event.AppEvents.UnfollowSourceEvent;
import com.ss.android.application.article.subscribe.SubscribeData;
import com.ss.android.application.article.subscribe.SubscribeManager;
import com.ss.android.application.article.subscribe.SubscribeResponse;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The presenter to handle whole subscribe fragment. It is a mediator between SubscribeView
 * and the Model including SubscribeManager/NetworkClient/Context/etc.
 */
public class SubscribePresenter implements SubscribeListener {

    private static final String TAG = "e";
    private Context context;
    private ShareTracker userService;
    /**
     * Current row list, replaced as a whole by whichever load last succeeds. Rows built here use
     * type 1 for a header, 2 for a single group entry, 3 for a row carrying a sources list and 4
     * for a row carrying a forums list.
     */
    List<SubscribeData> items = new ArrayList<>();
    /**
     * Shared event parameters; values put by reportFollowResult and followTopic stay in it and are
     * carried into later events.
     */
    EventParamHelper statisticParam;
    /**
     * Must be non-null for the manager callbacks and follow reporting; only the two loaders check
     * it for null.
     */
    SubscribeView listener;
    SubscribeManager subscribeManager;

    /**
     * The view to subscribe fragment, which mediated by this presenter :)
     * Interacting with this view interface to update the UI and
     * report status to server.
     */
    public interface SubscribeView {
        /**
         * Report analyze event with follow statistics.
         */
        void reportEvent(StatisticEvent statisticEvent, Map<String, Object> followStatistics);

        /**
         * Show loading indicator.
         */
        void showLoading();

        /**
         * Hide loading indicator.
         */
        void hideLoading();

        /**
         * Update the subscribe view when sub entity changed.
         * @param id The id of entity changed.
         */
        void onItemUpdated(long id);

        /**
         * Update the view with the follow state of the subscribe manager.
         * @param allFollowed whether the subscribe manager holds followed entities.
         */
        void setAllFollowed(boolean allFollowed);
    }

    /**
     * The callback to refresh the UI after data loading finished.
     */
    public interface SubscribeLoadCallback {

        /**
         * It notifies the callback of successfully data loading.
         * @param subscribeDataList the data list loaded from subscribeManager or Server.
         */
        void onDataLoaded(List<SubscribeData> subscribeDataList);

        /**
         * It notifies the callback when any error comes during data loading.
         * @param t the exception thrown during data loading.
         */
        void onError3(Throwable t);
    }

    /**
     * Constructor
     *
     * @param context   The UI context.
     * @param helper    The event parameters wrapper.
     * @param subscribeView The view driven by this presenter.
     */
    public SubscribePresenter(Context context, EventParamHelper helper, SubscribeView subscribeView) {
        this.context = context;
        statisticParam = helper;
        listener = subscribeView;

        userService = ServiceLocator.get(TrackerProvider.class).getTracker(context);
        subscribeManager = SubscribeManager.getInstance();
        // From here on each entity change in the manager reaches this presenter; pair with
        // unregister().
        subscribeManager.addListener(this);
    }

    @Override
    public void onEntityChanged(long entityId, boolean followed) {
        // A follow change updates the matching rows, refreshes that item, then recomputes the
        // all-followed flag, which is true whenever the manager is non-empty.
        updateFollowState(entityId, followed);
        listener.onItemUpdated(entityId);
        listener.setAllFollowed(!subscribeManager.isEmpty());
    }

    @Override
    public void onStateChanged(long entityId, boolean followed, int reason) {
        // Same row update as onEntityChanged without touching the all-followed flag; the reason
        // code is not used.
        updateFollowState(entityId, followed);
        listener.onItemUpdated(entityId);
    }

    /**
     * Scans every row's forums and sources and sets subscription to 1 for followed or 0 for not on
     * every item whose id matches, so an entity listed in several rows is updated in all of them.
     * Null lists and null entries are skipped.
     */
    private void updateFollowState(long entityId, boolean followed) {
        if (items == null) {
            return;
        }
        for (SubscribeData subscribeData : items) {
            if (subscribeData.forums != null) {
                for (SubscribeTopic topic : subscribeData.forums) {
                    if (topic != null && entityId == topic.getId()) {
                        if (followed) {
                            topic.setUserSubscription(1);
                        } else {
                            topic.setUserSubscription(0);
                        }
                    }
                }
            }

            if (subscribeData.sources != null) {
                for (SubscribeItem subscribeItem : subscribeData.sources) {
                    if (subscribeItem != null && entityId == subscribeItem.getId()) {
                        if (followed) {
                            subscribeItem.setUserSubscription(1);
                        } else {
                            subscribeItem.setUserSubscription(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregister the subscribe listener to cleanup.
     */
    public void unregister() {
        subscribeManager.removeListener(this);
    }

    /**
     * Action of click item follow button to follow a certain subscribe item.
     * Report to the server and track status on click time to get the right user status.
     *
     * @param subscribeItem The entity to be followed or unfollowed.
     * @param follow        The parameter to indicate whether follow or unfollow.
     */
    public void followSource(SubscribeItem subscribeItem, boolean follow) {
        // The follow or unfollow event is reported before the request is sent, so it records the
        // click rather than the outcome.
        reportFollowEvent(follow, subscribeItem);
        SubscribeManager.getInstance().loadEntities(follow, subscribeItem, new SubscribeCallback() {
            @Override
            public void onResult(boolean success, long id, boolean newState) {
                try {
                    // If reporting throws, the catch below sets the item opposite to the request
                    // even when the request succeeded.
                    reportFollowResult(success);
                    if (success) {
                        // On success the server's new state wins; on failure the item is set
                        // opposite to the requested action, e.g. follow=true that fails leaves it
                        // at 0.
                        subscribeItem.setUserSubscription(newState ? 1 : 0);
                    } else {
                        subscribeItem.setUserSubscription(follow ? 0 : 1);
                    }
                } catch (Exception e) {
                    // Roll back the subscribe state to it previous state.
                    subscribeItem.setUserSubscription(follow ? 0 : 1);
                }
            }

            @Override
            public void onComplete() {
                // This onComplete marks a private-account request: it shows a toast, reports a
                // failed result and sets the state opposite to the requested action.
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, Toast.LENGTH_SHORT);
                reportFollowResult(false);
                // Private account request, roll back to the previous state
                subscribeItem.setUserSubscription(follow ? 0 : 1);
            }
        });
    }

    /**
     * Action of click item follow button to follow a certain subscribed type (entity, topic)
     * Report to the server and track status on click time to get the right user status.
     *
     * @param subscribeTopic The subscribable type to be followed or unfollowed.
     * @param follow      The parameter to indicate whether follow or unfollow.
     */
    public void followTopic(SubscribeTopic subscribeTopic, boolean follow) {
        // Only onResultWithCode acts; the code itself is ignored and onResult is left empty.
        SubscribeManager.getInstance().loadItems(follow, subscribeTopic, new SubscribeCallback() {
            @Override
            public void onResult(boolean success, long id, boolean newState) {
                // do nothing
            }

            @Override
            public void onResultWithCode(boolean success, long id, boolean newState, int code) {
                if (success) {
                    subscribeTopic.setUserSubscription(newState ? 1 : 0);
                    // topic_id and topic_class are put into the shared parameters before
                    // openOpinion and remain there for later events.
                    statisticParam.put("topic_id", id);
                    statisticParam.put("topic_class", subscribeTopic.getForumReferType());
                    ServiceLocator.get(OpinionService.class).getUtils().openOpinion(
                            follow,
                            "follow_page",
                            "follow_page",
                            statisticParam
                    );
                } else {
                    subscribeTopic.setUserSubscription(follow ? 0 : 1);
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, Toast.LENGTH_SHORT);
                // Private account request, roll back to the previous state
                subscribeTopic.setUserSubscription(follow ? 0 : 1);
            }
        });
    }

    void reportFollowResult(boolean successful) {
        // Writes result fields into the shared statisticParam, so they persist into later events,
        // then tracks an RtFollowResult that also carries position through a separate map. Both
        // successful and failed outcomes set login_status to true.
        statisticParam.put("login_status", true);
        statisticParam.put("follow_result", successful ? "success" : "fail");
        statisticParam.put("result", successful ? "success" : "fail");
        statisticParam.put("position", "subscribe_page");
        Map<String, Object> followParam = new HashMap<>();
        followParam.put("position", "subscribe_page");
        BuzzEvents.RtFollowResult rtFollowResult = new BuzzEvents.RtFollowResult(statisticParam, true);
        rtFollowResult.combineMapV3(followParam);
        EventTracker.track(rtFollowResult);
    }

    /**
     * Report the follow event after user click on the follow/unfollow button.
     *
     * @param isFollow      Indicate is a follow or unfollow action.
     * @param followedEntry The subscribeItem to be followed/unfollowed.
     */
    public void reportFollowEvent(boolean isFollow, SubscribeItem followedEntry) {
        Map<String, Object> followParams = new HashMap<>();
        // These view parameters go only to the view's reportEvent, not to EventTracker.
        followParams.put("View", "Subscribe Front Page");

        // Profile data is recorded into statisticParam and also built as JSON with the same null
        // and zero arguments, and that JSON is merged into the event.
        ProfileServiceHolder.instance.get().record(statisticParam, null, "0", 0L, 0L, null);
        String profileJson = ProfileServiceHolder.instance.get().buildProfileJson(null, "0", 0L, 0L, null);

        // Both branches identify the entity by its id as a string and take follow_source from the
        // shared parameters, empty if absent; only the follow event sets a position.
        if (isFollow) {
            FollowSourceEvent followEvent = new FollowSourceEvent();
            followEvent.mSubscribeSourceId = String.valueOf(followedEntry.getId());
            followEvent.mSource = statisticParam.get("follow_source", "");
            followEvent.mPosition = "subscribe_page";
            followEvent.combineJsonObject(profileJson);
            listener.reportEvent(followEvent, followParams);
            EventTracker.track(BaseApplication.getInstance(), followEvent.build(statisticParam));
        } else {
            UnfollowSourceEvent unfollowEvent = new UnfollowSourceEvent();
            unfollowEvent.mSubscribeSourceId = String.valueOf(followedEntry.getId());
            unfollowEvent.mSource = statisticParam.get("follow_source", "");
            unfollowEvent.combineJsonObject(profileJson);
            listener.reportEvent(unfollowEvent, followParams);
            EventTracker.track(BaseApplication.getInstance(), unfollowEvent.build(statisticParam));
        }
    }

    /**
     * Load all Subscribe List and get ready to show.
     */
    public void loadSubscribeList(SubscribeLoadCallback callback) {
        if (listener != null) {
            listener.showLoading();
        }
        // Try to get entities from cache.
        List<SubscribeData> cachedEntities = subscribeManager.getSubscribeDataList();
        // A non-empty cache skips the network: the callback runs synchronously on the caller's
        // thread with the cached list, re-synced against the manager's followed ids first when the
        // manager asks for it.
        if (cachedEntities != null && !cachedEntities.isEmpty()) {
            //update result
            if (subscribeManager.needsSync()) {
                syncFollowStatus(cachedEntities);
            }

            items = cachedEntities;
            callback.onDataLoaded(items);
            return;
        }

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    NetworkClient networkClient = ServiceLocator.get(NetworkClient.class);
                    // The body string is parsed as an ApiResponse; only a message of exactly
                    // "success" with non-null data counts as loaded, anything else emits false.
                    String result = networkClient.getDefaultUrl();
                    ApiResponse<SubscribeResponse.SubscribeCollapseResponse> response =
                            GsonProvider.getGson().fromJson(result, new TypeToken<
                                    ApiResponse<SubscribeResponse.SubscribeCollapseResponse>>() {
                            }.getType());
                    if (response != null && "success".equals(response.message) && response.getData() != null) {
                        // A new list is filled on the IO thread and then replaces items, so rows
                        // read on the main thread are never modified here.
                        List<SubscribeData> items = new ArrayList<>();
                        SubscribeResponse.SubscribeCollapseResponse data = response.getData();
                        // Each top group with sources becomes two rows, a type 1 header carrying
                        // id, name and hasMore, then a type 3 row holding the sources; a group
                        // with null sources adds nothing.
                        if (data.top != null && data.top.size() > 0) {
                            for (SubscribeResponse.SubscribeGroup group : data.top) {
                                ArrayList<SubscribeItem> sources = group.getSource();
                                if (sources == null) {
                                    continue;
                                }
                                SubscribeData title = new SubscribeData();
                                title.id = group.getId();
                                title.name = group.getName();
                                title.isSelected = group.isHasMore();
                                title.type = 1;
                                items.add(title);

                                SubscribeData source = new SubscribeData();
                                source.type = 3;
                                source.sources = sources;
                                items.add(source);
                            }
                        }

                        // Each collapse category with groups adds a name-only header, then one
                        // type 2 row per group. For example, 2 top groups and 1 category of 3
                        // groups give 2*2 + 1 + 3 = 8 rows.
                        if (data.collapse != null && data.collapse.size() > 0) {
                            for (SubscribeResponse.SubscribeCategory subscribeCategory : data.collapse) {
                                ArrayList<SubscribeResponse.SubscribeGroup> subscribeGroups = subscribeCategory.getCategory();
                                if (subscribeGroups == null) {
                                    continue;
                                }
                                SubscribeData title = new SubscribeData();
                                title.name = subscribeCategory.getTitle();
                                title.type = 1;
                                items.add(title);

                                for (int i = 0; i < subscribeGroups.size(); i++) {
                                    SubscribeData subscribeData = new SubscribeData();
                                    subscribeData.name = subscribeGroups.get(i).getName();
                                    subscribeData.id = subscribeGroups.get(i).getId();
                                    subscribeData.isSelected = subscribeGroups.get(i).isHasMore();
                                    subscribeData.type = 2;
                                    items.add(subscribeData);
                                }
                            }
                        }
                        // Assigned on the IO thread before onNext, which reads items on the main
                        // thread after observeOn.
                        SubscribePresenter.this.items = items;
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception e){
                    // Network and parsing exceptions go to onError, which reports them to the
                    // callback and hides loading.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                // A false result is reported as an error; the callback data and the manager cache
                // are left alone.
                if (!ok) {
                    if (callback != null) {
                        callback.onError3(new IllegalStateException("subscribe list load failed"));
                    }
                    return;
                }
                // The manager receives the new list only when a callback is present, and only
                // after the callback has been given it.
                if (callback != null) {
                    callback.onDataLoaded(items);
                    subscribeManager.setEntityList(items);
                }
            }

            @Override
            public void onCompleted() {
                // Hides loading after a true or false result.
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError3(e);
                }
                if (listener != null) {
                    listener.hideLoading();
                }
            }
        });
    }

    /**
     * Load all followed items for Follow tab
     */
    public void loadFollowList(SubscribeLoadCallback callback) {
        if (listener != null) {
            listener.showLoading();
        }

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    NetworkClient networkClient = ServiceLocator.get(NetworkClient.class);
                    // Same response checks as loadSubscribeList, but the result is never read from
                    // or written to the manager's cache.
                    String result = networkClient.getFollowListUrl();
                    ApiResponse<SubscribeResponse.SubscribeTopResponse> response =
                            GsonProvider.getGson().fromJson(result, new TypeToken<
                                    ApiResponse<SubscribeResponse.SubscribeTopResponse>>() {
                            }.getType());
                    if (response != null && "success".equals(response.message) && response.getData() != null) {
                        // Shares items with loadSubscribeList, so whichever load finishes last
                        // defines the rows. A new list replaces items, as in loadSubscribeList.
                        List<SubscribeData> items = new ArrayList<>();
                        SubscribeResponse.SubscribeTopResponse data = response.getData();
                        // A top group with forums adds a header plus a type 4 row holding those
                        // forums; groups with null forums are skipped.
                        if (data.top != null && data.top.size() > 0) {
                            for (SubscribeResponse.SubscribeGroup group : data.top) {
                                ArrayList<SubscribeTopic> forums = group.getForumList();
                                if (forums == null) {
                                    continue;
                                }
                                SubscribeData title = new SubscribeData();
                                title.id = group.getId();
                                title.name = group.getName();
                                title.isSelected = group.isHasMore();
                                title.type = 1;
                                items.add(title);

                                SubscribeData forumList = new SubscribeData();
                                forumList.type = 4;
                                forumList.forums = forums;
                                items.add(forumList);
                            }
                        }

                        // The single other block, if it has groups, adds one header and a type 2
                        // row per group, e.g. 3 groups add 4 rows.
                        if (data.other != null) {
                            ArrayList<SubscribeResponse.SubscribeGroup> subscribeGroups = data.other.getCategory();
                            if (subscribeGroups != null) {
                                SubscribeData title = new SubscribeData();
                                title.name = data.other.getTitle();
                                title.type = 1;
                                items.add(title);

                                for (int i = 0; i < subscribeGroups.size(); i++) {
                                    SubscribeData subscribeData = new SubscribeData();
                                    subscribeData.name = subscribeGroups.get(i).getName();
                                    subscribeData.id = subscribeGroups.get(i).getId();
                                    subscribeData.isSelected = subscribeGroups.get(i).isHasMore();
                                    subscribeData.type = 2;
                                    items.add(subscribeData);
                                }
                            }
                        }
                        SubscribePresenter.this.items = items;
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                // With a null callback, a true or false result is dropped without notice.
                if (callback != null) {
                    if (!ok) {
                        callback.onError3(new IllegalStateException("follow list load failed"));
                        return;
                    }
                    callback.onDataLoaded(items);
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError3(e);
                }
                if (listener != null) {
                    listener.hideLoading();
                }
            }
        });

    }

    /**
     * Resets source rows from the manager's entity ids: an item whose id is a key gets 1, any
     * other gets 0. For example, keys {5} with sources 5 and 7 give 1 and 0. Only type 3 rows are
     * touched, so forum rows keep their stored state.
     */
    private void syncFollowStatus(List<SubscribeData> subscribeDataList) {
        // prefill
        Set<Long> allIds = subscribeManager.getEntityMap().keySet();
        for (SubscribeData subscribeData : subscribeDataList) {
            // rows holding a list of sources
            if (subscribeData.type == 3) {
                // Expects type 3 rows to carry a non-null sources list, as loadSubscribeList
                // builds them.
                for (SubscribeItem item : subscribeData.sources) {
                    item.setUserSubscription(allIds.contains(item.getId()) ? 1 : 0);
                }
            }
        }
    }
}
