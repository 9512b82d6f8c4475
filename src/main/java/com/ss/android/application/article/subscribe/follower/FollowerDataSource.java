/*
 * Pages through followed accounts, either for a category or for a user, and keeps them in one
 * shared list for a list view. It also routes follow and unfollow actions through the subscribe
 * manager. Each load runs its network call and JSON parse on a background executor and updates
 * `cursor` and `hasMore`. It appends only new ids to `items`, then hands the whole list to the
 * callback on the main thread. Both load methods share the same cursor, flag and list, so one
 * instance should page through only one source. The constructor registers the instance as a
 * subscribe listener, and `release()` must be called to unregister it.
 */
package com.ss.android.application.article.subscribe.follower;

import android.content.Context;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.application.article.subscribe.FollowListView;
import com.ss.android.application.article.subscribe.SubscribeResponse;
import com.ss.android.application.article.subscribe.SubscribeManager;
import com.ss.android.application.article.subscribe.SubscribeSourcePage;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;
import com.ss.android.bean.nativeprofile.ProfileInfoModel;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.kit.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FollowerDataSource implements SubscribeListener {
    public interface LoadCallback {
        void onLoaded(List<Object> list);

        void onError(Throwable error);
    }

    private static final String TAG = "e";
    /**
     * Paging position sent as "cursor". It starts at 0 for the first page and is replaced by the
     * server's next cursor after each successful page.
     */
    protected long cursor = 0;
    protected int pageSize = 20;
    /**
     * Starts true so the first load runs. It is then overwritten by each successful response, and
     * once it is false every load call returns at once without calling its callback.
     */
    protected boolean hasMore = true;
    /**
     * Pages accumulate here across loads. The same list instance is passed to `onLoaded`, so a
     * caller holding it sees later appends.
     */
    protected List<Object> items = new ArrayList<>();
    protected EventParamHelper statisticHelper;
    protected FollowListView view;
    private SubscribeManager subscribeManager;
    private Context appContext;

    /**
     * Registers with the singleton manager right away, so state changes reach the view until
     * `release()` is called. Only the application context is kept, and it is used for event
     * tracking.
     */
    public FollowerDataSource(Context context, EventParamHelper statisticHelper, FollowListView view) {
        this.statisticHelper = statisticHelper;
        this.view = view;
        subscribeManager = SubscribeManager.getInstance();
        subscribeManager.addListener(this);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onEntityChanged(long id, boolean isSubscribed) {
        view.updateFollowState(id);
        view.setRefreshEnabled(!subscribeManager.isEmpty());
    }

    @Override
    public void onStateChanged(long id, boolean isSubscribed, int source) {
        view.updateFollowStateByType(id, source);
        view.setRefreshEnabled(!subscribeManager.isEmpty());
    }

    public void release() {
        subscribeManager.removeListener(this);
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Follows or unfollows a user through the manager. Whatever the result, the row is redrawn
     * from the manager's state.
     */
    public void toggleFollow(final boolean follow, final SubscribeItem item) {
        SubscribeManager.getInstance().loadEntities(follow, item, new SubscribeCallback() {
            @Override
            public void onResult(boolean isRequest, long id, boolean subscribeForEntity) {
                try {

                    // Only follow attempts are reported. The callback's first flag is passed as
                    // the success value, with the private flag false.
                    if (follow) {
                        reportFollowResult(isRequest, false);
                    }
                    view.updateFollowState(item.getId());
                } catch (Exception e) {
                    // A failure while reporting or redrawing is sent to the error reporter, so it
                    // never reaches the manager's callback.
                    ErrorReporter.report(e);
                }
            }

            @Override
            public void onComplete() {
                // On completion, shows the private-account request toast, redraws the row, and for
                // a follow reports success false with private true.
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, 0);
                view.updateFollowState(item.getId());
                if (follow) {
                    reportFollowResult(false, true);
                }
            }
        });
    }

    /**
     * Hashtag variant. Rows are redrawn by id, or by id with source type 1 when the manager
     * reports a status code of 1 or completes.
     */
    public void toggleHashtagFollow(final boolean follow, final SubscribeTopic topic) {
        SubscribeManager.getInstance().loadItems(follow, topic, new SubscribeCallback() {
            @Override
            public void onResult(boolean subscribe, long itemId, boolean isSubscribe) {
                try {
                    view.updateFollowState(itemId);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }

            @Override
            public void onResultWithCode(boolean isSuccess, long itemId, boolean subscribed, int httpStatusCode) {
                if (httpStatusCode == 1) {
                    view.updateFollowStateByType(topic.getId(), 1);
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast, 0);
                view.updateFollowStateByType(topic.getId(), 1);
            }
        });
    }

    /**
     * Loads the next page of followed accounts for a category. Calls made after the last page do
     * nothing, and no callback fires. On success the callback gets the full accumulated list, and
     * on a non-"success" message or missing data it gets null. An exception reaches `onError`
     * instead, which also hides the loading indicator.
     */
    public void loadCategory(final long categoryId, final LoadCallback callback) {
        if (!hasMore()) {
            return;
        }
        Logger.debug(TAG, "HasMore is " + hasMore());
        if (view != null) {
            view.showLoading();
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // For example, the first call sends cursor 0 and count 20. If the response's
                    // `next_cursor` were 20, the next call would send cursor 20.
                    Map<String, Object> params = new HashMap<>();
                    params.put("category_id", categoryId);
                    params.put("cursor", cursor);
                    params.put("count", pageSize);
                    String response = ServiceLocator.get(NetworkClient.class).getCategoryFollowing(params);
                    TypeToken<ApiResponse<SubscribeSourcePage>> type = new TypeToken<ApiResponse<SubscribeSourcePage>>() {
                    };
                    ApiResponse<SubscribeSourcePage> responseModel = GsonProvider.getGson().fromJson(response, type.getType());
                    // A page counts as loaded only when the message is exactly "success" and data
                    // is present. Any other response leaves cursor, `hasMore` and `items`
                    // unchanged.
                    if (responseModel != null && "success".equals(responseModel.message) && responseModel.getData() != null) {
                        SubscribeSourcePage data = responseModel.getData();
                        hasMore = data.has_more;
                        cursor = data.next_cursor;
                        // `filterDuplicates` returns null when the page is empty, so the null
                        // check skips the append.
                        List<SubscribeItem> totalItems = filterDuplicates(items, data.source);
                        if (totalItems != null) {
                            items.addAll(totalItems);
                        }
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getExecutor()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean loaded) {
                LoadCallback loadCallback = callback;
                if (loadCallback != null) {
                    // `false` means the server answered without usable data, which the callback
                    // sees as null rather than an error.
                    loadCallback.onLoaded(loaded ? items : null);
                }
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadCallback loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.onError(e);
                }
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Same paging flow as `loadCategory`, but it asks for the accounts a user follows. Each
     * profile is converted to a `SubscribeItem` before duplicates are filtered.
     */
    public void loadUserFollowing(final long userId, final LoadCallback callback) {
        if (!hasMore()) {
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("user_id", userId);
                    params.put("cursor", cursor);
                    params.put("count", pageSize);
                    String response = ServiceLocator.get(NetworkClient.class).getUserFollowing(params);
                    TypeToken<ApiResponse<SubscribeResponse.ProfileInfoPage>> type = new TypeToken<ApiResponse<SubscribeResponse.ProfileInfoPage>>() {
                    };
                    ApiResponse<SubscribeResponse.ProfileInfoPage> responseModel = GsonProvider.getGson().fromJson(response, type.getType());
                    if (responseModel != null && "success".equals(responseModel.message) && responseModel.getData() != null) {
                        SubscribeResponse.ProfileInfoPage data = responseModel.getData();
                        // This page type uses `hasMore` and `cursor` field names, where the
                        // category page uses `has_more` and `next_cursor`.
                        hasMore = data.hasMore;
                        cursor = data.cursor;
                        List<SubscribeItem> totalItems = filterDuplicates(items, toFollowUsers(data.data));
                        if (totalItems != null) {
                            items.addAll(totalItems);
                        }
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getExecutor()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean loaded) {
                LoadCallback loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(loaded ? items : null);
                }
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadCallback loadCallback = callback;
                if (loadCallback != null) {
                    loadCallback.onError(e);
                }
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list, which `filterDuplicates` then treats as nothing to
     * add. The signed-in user id is read once and reused for every conversion.
     */
    protected List<SubscribeItem> toFollowUsers(List<ProfileInfoModel> users) {
        if (users == null || users.size() == 0) {
            return null;
        }
        List<SubscribeItem> followUsers = new ArrayList<>();
        long currentUserId = SpipeData.getInstance().getUserId();
        for (int i = 0; i < users.size(); i++) {
            followUsers.add(toFollowUser(currentUserId, users.get(i)));
        }
        return followUsers;
    }

    /**
     * Copies profile fields onto a new item. A true `getIsFollowing()` becomes follow state 1,
     * otherwise 0.
     */
    private SubscribeItem toFollowUser(long currentUserId, ProfileInfoModel user) {
        SubscribeItem profile = new SubscribeItem();
        profile.setName(user.getName());
        profile.setUserId(user.getUserId());
        profile.setFollowState(user.getIsFollowing() ? 1 : 0);
        profile.setAvatarUrl(user.getAvatarUrl());
        profile.setDescription(user.getDescription());
        profile.setHideFollowButton(user.getHideFollowButton());
        profile.setVerifyInfo(user.getVerify());
        profile.setProfileUrl(user.getProfileUrl());
        // The signed-in user cannot follow themselves
        if (currentUserId == user.getUserId()) {
            profile.setHideFollowButton(1);
        }
        return profile;
    }

    /**
     * Writes the result into the shared parameter helper before tracking the event. The values
     * stay in that helper for any later event built from it. "success" or "fail" is stored under
     * both `follow_result` and `result`.
     */
    void reportFollowResult(boolean success, boolean isPrivate) {
        String followStatus;
        if (success) {
            followStatus = "success";
        } else {
            followStatus = "fail";
        }

        boolean isLogin = SpipeData.getInstance().isLogin();
        statisticHelper.put("login_status", isLogin ? 1 : 0);
        statisticHelper.put("is_banned", isPrivate ? 1 : 0);
        statisticHelper.put("follow_result", followStatus);
        statisticHelper.put("result", followStatus);
        statisticHelper.put("position", "subscribe_page");
        EventTracker.track(appContext, new BuzzEvents.RtFollowResult(statisticHelper, true));
    }

    // Drops new items whose id is already in the current list
    protected List<SubscribeItem> filterDuplicates(List<Object> current, List<SubscribeItem> newItems) {
        // Null means nothing to append, and callers check for it before `addAll`.
        if (newItems == null || newItems.isEmpty()) {
            return null;
        }

        if (current == null || current.isEmpty()) {
            // With nothing loaded yet, the incoming list itself is returned uncopied.
            return newItems;
        }

        // Filtering runs on a copy, so the caller's page list is not changed.
        List<SubscribeItem> afterFilter = new ArrayList<>(newItems);

        for (Iterator<SubscribeItem> iterator = afterFilter.iterator(); iterator.hasNext(); ) {
            SubscribeItem newItem = iterator.next();
            // Only `SubscribeItem` entries in the current list are compared. For example, current
            // ids {1, 2} and new ids {2, 3} give [3]. Repeats inside the new page itself are kept.
            for (Object item : current) {
                if (item instanceof SubscribeItem) {
                    SubscribeItem localItem = ((SubscribeItem) item);
                    if (localItem.getId() == newItem.getId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return afterFilter;
    }
}
