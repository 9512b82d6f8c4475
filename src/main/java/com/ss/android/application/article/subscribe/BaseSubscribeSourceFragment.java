/*
 * Hosts a list screen of followed sources and topics, built from fragment arguments that say whose
 * list it is and which category it shows. onCreate reads those arguments, records the follow
 * source in the inherited eventParams and registers with EventBus. onActivityCreated attaches an
 * account listener, which onDestroy removes again along with the EventBus registration. onResume
 * and onPause bracket a timed page-view report. Follow taps go through a login callback before
 * reaching empty protected hooks that subclasses override. Opening the category list uses request
 * code 123, and onActivityResult handles its return by finishing the screen or refreshing the
 * list.
 */
package com.ss.android.application.article.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.init.service.FeatureLauncher;
import com.bytedance.i18n.business.framework.init.service.FeatureModule;
import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.init.service.ResultCallback;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.topbuzzBase.service.TopbuzzEventService;
import com.bytedance.router.RouteBuilder;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.football.ForumTypes;
import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.PageEventParams;
import com.ss.android.application.app.statistic.events.SubscribeSourceEvent;
import com.ss.android.application.app.analytics.events.SubscribedSourcePageEvent;
import com.ss.android.application.app.event.AppEvents.FollowSourceEvent;
import com.ss.android.application.app.event.AppEvents.UnfollowSourceEvent;
import com.ss.android.application.app.spipe.LoginService;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity;
import com.ss.android.application.article.subscribe.view.ProfileEmptyLayout;
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder;
import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.view.AccountListener;
import com.ss.android.application.subscribe.RefreshResult;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.application.userguide.event.EventReporter;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.page.ArticleAbsActivity;
import com.ss.android.framework.page.BasePageFragment;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseSubscribeSourceFragment extends BasePageFragment implements FollowListView {
    /**
     * Zero or less means no category; this feeds isGeneralList, the profile enter position, the
     * category list extras and the refresh check after the category list returns.
     */
    protected long categoryId;
    /**
     * Read only by hasAnonymousFollowers, which needs it above zero.
     */
    protected int anonymousFollowers;
    protected long userId;
    protected long forumId;
    protected String userName;
    protected boolean isFollower;
    protected boolean isFollowing;
    /**
     * True when the list belongs to the viewer; it picks the own/other follow_source strings,
     * marks the list as followed-only and adds from_intent when opening the category list.
     */
    protected boolean isMyself = false;
    protected String recommendListName;

    protected ProfileEmptyLayout emptyView;
    protected BooleanCallback callback;

    protected boolean isLoaded = false;
    /**
     * Set to the host activity in onActivityCreated and null before that; sendEvent and the
     * profile navigator use this field rather than getContext().
     */
    protected Context context;
    private CategoryItem category;


    protected RecyclerView recyclerView;
    private CircularProgressView progressBar;

    /**
     * Tracks the last showProgress or hideProgress call, even when the progress view has not been
     * inflated yet.
     */
    protected boolean isProgressShown = false;
    /**
     * Created in onActivityCreated and removed in onDestroy, so the SpipeData singleton does not
     * keep calling a destroyed fragment.
     */
    private AccountListener accountListener = null;
    /**
     * Wall-clock time of the latest onResume; reportPageStop subtracts it to get the visible
     * duration.
     */
    private long loadStartTime;
    /**
     * True only when arguments give no category and mark the list as neither followers nor
     * following; it also counts as followed-only in reports.
     */
    protected boolean isGeneralList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getLong("category_id");
            anonymousFollowers = bundle.getInt("anonymous_followers");
            userId = bundle.getLong("user_id");
            forumId = bundle.getLong("forum_id");
            userName = bundle.getString("user_name");
            isFollower = bundle.getBoolean("is_follower");
            isFollowing = bundle.getBoolean("is_following");
            isMyself = bundle.getBoolean("is_myself", false);
            recommendListName = bundle.getString("recommend_list_name");
            // No category and neither a follower nor a following list
            isGeneralList = categoryId <= 0L && !isFollowing && !isFollower;
        }

        // Runs after the flags are read so follow_source matches them; with no arguments every
        // flag is false and it records "follow_page".
        reportFollowSource();

        // The check keeps a re-run of onCreate from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.subscribe_source_list_fragment, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        progressBar = (CircularProgressView)root.findViewById(R.id.progressbar);
        emptyView = (ProfileEmptyLayout) root.findViewById(R.id.empty_view);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The category name comes from the "category" argument and its label is always the
            // follow string.
            category = new CategoryItem(bundle.getString("category"),
                    getString(R.string.subscribe_follow));
        }
        // Forwards every login or account change to the overridable onAccountChanged, which does
        // nothing here.
        accountListener = new AccountListener() {
            @Override
            public void onAccountChanged(boolean islogin, int type, AccountUser accountUser) {
                BaseSubscribeSourceFragment.this.onAccountChanged(islogin, type, accountUser);
            }
        };
        SpipeData.getInstance().addListener(accountListener);
    }

    /**
     * Follower wins over following when both flags are set; for example isFollowing with isMyself
     * gives "own_following_list", and neither flag gives "follow_page".
     */
    private void reportFollowSource() {
        if (isFollower)
            eventParams.put("follow_source", isMyself ? "own_follower_list" : "other_follower_list");
        else if (isFollowing)
            eventParams.put("follow_source", isMyself ? "own_following_list" : "other_following_list");
        else
            eventParams.put("follow_source", "follow_page");
    }

    protected boolean shouldShowHeader() {
        return false;
    }

    /**
     * All four conditions must hold; for example 3 anonymous followers on a follower list with
     * forumId 0 and no header gives true, while any forumId above zero gives false.
     */
    protected boolean hasAnonymousFollowers() {
        return anonymousFollowers > 0 && isFollower && forumId <= 0 && !shouldShowHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer on every resume, so each pause reports only the latest visible
        // stretch.
        reportPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate and onActivityCreated.
        SpipeData.getInstance().removeListener(accountListener);

        if (EventBus.getDefault().isRegistered(this
        )) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onAccountChanged(boolean isLogin, int type, AccountUser user) {
    }

    protected void refreshList() {
    }

    /**
     * Reports whether a loaded list turned out empty.
     */
    public interface BooleanCallback {
        void onResult(boolean isEmpty);
    }

    @Override
    public void showProgress() {
        isProgressShown = true;
        if (progressBar != null) {
            ViewUtils.setVisibility(progressBar, View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        isProgressShown = false;
        if (progressBar != null) {
            ViewUtils.setVisibility(progressBar, View.GONE);
        }
    }

    @Override
    public void onItemChanged(long subscribeId, int userSubscription) {
    }

    @Override
    public void onItemRemoved(long itemId) {
    }


    /**
     * A subscription value of 0 means not followed, so the tap follows; any other value unfollows.
     * The action name and eventParams go to the login service. Once the user is logged in, the
     * button goes into a loading state and onSourceFollowChanged performs the change.
     */
    protected void toggleFollow(final SubscribeItemViewHolder holder, final SubscribeItem item) {
        if (getContext() == null) {
            return;
        }
        boolean subscribe = (item.getUserSubscription() == 0);
        String action = subscribe ? "follow" : "unfollow";
        final boolean subscribeFinal = subscribe;
        ServiceLocator.get(LoginService.class).loginWithCallback(getContext(), action, eventParams, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // The callback can arrive after the fragment has detached; returning here
                    // leaves the button untouched.
                    if (getContext() == null) {
                        return;
                    }
                    android.content.res.Resources resources = getContext().getResources();
                    if (resources == null) {
                        return;
                    }
                    // Disabled to block repeat taps while the change is pending; nothing in this
                    // method enables it again.
                    holder.followButton.setEnabled(false);
                    holder.loadingProgressView.setColor(resources.getColor(
                            subscribeFinal ? R.color.follow_btn_loading : R.color.c0));
                    // Draws the target state first; the text is then cleared on the next lines so
                    // only the spinner shows on the button.
                    updateFollowButton(holder.followButton, subscribeFinal);
                    ViewUtils.setVisibilityCompat(holder.loadingProgressView, View.VISIBLE);
                    holder.followButton.setText("");
                    onSourceFollowChanged(subscribeFinal, item);
                } else {
                    // A failed or cancelled login puts the button back to the item's current
                    // state, where only the value 1 counts as following.
                    updateFollowButton(holder.followButton, item.getUserSubscription() == 1);
                }
            }
        });
    }

    /**
     * Same login-gated flow as toggleFollow, but for a topic, ending in onTopicFollowChanged.
     */
    protected void toggleTopicFollow(final SubscribeItemViewHolder holder, final SubscribeTopic topic) {
        if (getContext() == null) {
            return;
        }
        boolean follow = (topic.getUserSubscription() == 0);
        String action = follow ? "follow" : "unfollow";
        final boolean followFinal = follow;
        ServiceLocator.get(LoginService.class).loginWithCallback(getContext(), action, eventParams, new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    if (getContext() == null) {
                        return;
                    }
                    android.content.res.Resources resources = getContext().getResources();
                    if (resources == null) {
                        return;
                    }
                    holder.followButton.setEnabled(false);
                    holder.loadingProgressView.setColor(resources.getColor(
                            followFinal ? R.color.follow_btn_loading : R.color.c0));
                    updateFollowButton(holder.followButton, followFinal);
                    ViewUtils.setVisibilityCompat(holder.loadingProgressView, View.VISIBLE);
                    holder.followButton.setText("");
                    onTopicFollowChanged(followFinal, topic);
                } else {
                    updateFollowButton(holder.followButton, topic.getUserSubscription() == 1);
                }
            }
        });
    }

    protected void onTopicFollowChanged(boolean isFollowing, SubscribeTopic topic) {
    }

    protected void onSourceFollowChanged(boolean isFollowing, SubscribeItem item) {
    }

    /**
     * Static and null-tolerant, so any list can style a follow button. Selected state, label and
     * text colour all come from the one flag, and buzzStyle adds its own background on top.
     */
    public static void updateFollowButton(SSTextView button, boolean isFollowing) {
        if (button == null) {
            return;
        }
        button.setSelected(isFollowing);
        button.setText(isFollowing ? R.string.subscribe_following : R.string.subscribe_follow);
        button.setTextColor(ContextCompat.getColor(button.getContext(), isFollowing ? R.color.C3_test : R.color.C0_test));

        if (UrlGlobals.buzzStyle) button.setBackgroundResource(R.drawable.buzz_follow_btn_bg);
    }

    /**
     * Default type sent as the category_type extra when the category list opens.
     */
    public int getCategoryType() {
        return 0;
    }

    /**
     * Builds page-enter params from the host and handles their observable result on the main
     * thread. With no schema, or once the fragment has no context, it logs a profile event with
     * fixed zero/null arguments and opens the profile navigator. Otherwise it reports the click
     * and launches the schema through the feature launcher. Errors from the observable are
     * ignored.
     */
    protected void openProfile(final SubscribeItem item) {
        createEventParams(false).getObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object data) {
                handleResult((JSONObject) data);
            }

            public void handleResult(JSONObject json) {
                if (StringUtils.isEmpty(item.getSchema()) || getContext() == null) {
                    String log_extra = ProfileServiceHolder.service.get().getLogExtra(null, "0", 0L, 0L, null);
                    eventParams.put("log_extra_v1", log_extra);
                    ProfileServiceHolder.service.get().logEvent(eventParams, null, "0", 0L, 0L, null);
                    ProfileServiceHolder.service.getNavigator().openProfile(
                            context, item.getId(), item.getName(), item.getType(),
                            getDetailPosition(),
                            categoryId > 0 ? "subscribe_page" : "user_homepage",
                            eventParams);
                } else {
                    reportSourceClick(item);
                    FeatureModule module = ServiceLocator.get(FeatureService.class).getSpec();
                    // With no feature module or launcher the tap does nothing, although the click
                    // has already been reported.
                    if (module == null) {
                        return;
                    }
                    FeatureLauncher launcher = module.getLauncher();
                    if (launcher == null) {
                        return;
                    }
                    launcher.launch(getContext(), eventParams, item.getSchema(), item.getId());
                }
            }
        });
        // Sent right away, without waiting for the observable, so it is tracked on every call,
        // whichever branch runs later.
        SubscribeSourceEvent event = new SubscribeSourceEvent();
        event.mSubscribeSourceId = String.valueOf(item.getId());
        sendEvent(event, null);
    }

    protected void openTopic(SubscribeTopic topic) {
        // The helper starts from the shared eventParams and adds the topic fields before logging
        // and routing.
        EventParamHelper helper = new EventParamHelper(eventParams, BaseSubscribeSourceFragment.class.getSimpleName());
        helper.put("topic_id", topic.getId());
        helper.put("topic_click_by", "follow_page");
        helper.put("topic_class", 1);
        ServiceLocator.get(TopbuzzEventService.class).logEvent(helper);
        // Routes with the application context, so it works without an attached activity;
        // forum_type comes from ForumTypes for this topic.
        RouteBuilder.of(AppHolder.appContext, "//topbuzz/hashtag_detail")
                .withParam("forum_id", String.valueOf(topic.getId()))
                .withParam("forum_type", String.valueOf(ForumTypes.getForumType(topic)))
                .withBundle(helper.toBundle((Bundle) null))
                .open();


    }

    /**
     * Uses fixed position and owner values, so every click is logged as another user's entry on
     * the subscribe page.
     */
    void reportSourceClick(SubscribeItem item) {
        StatEvents.FollowingDetailClick event = new StatEvents.FollowingDetailClick();
        event.mClickBy = "subscribe_tab_following_detail_list";
        event.mPosition = "subscribe_page";
        event.mOwner = "other";
        event.mToUserID = item.getId();
        EventTracker.track(event);
    }

    /**
     * Same precedence as reportFollowSource: follower, then following, then the default list name.
     */
    String getDetailPosition() {
        if (isFollower) {
            return "homepage_followers_list";
        }
        if (isFollowing) {
            return "homepage_following_list";
        }
        return "subscribe_tab_following_detail_list";
    }

    public void openCategoryList(boolean isFollow) {
        // With no subscribed items and isFollow set, the screen just closes; for example a count
        // of 0 with isFollow false still opens the category list.
        if (SubscribeManager.getInstance().getItemCount() <= 0 && isFollow) {
            getActivity().finish();
            getActivity().overridePendingTransition(ArticleAbsActivity.finishEnterAnim, ArticleAbsActivity.finishExitAnim);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("View", "Subscribed Source Page");
            sendEvent(new SubscribedSourcePageEvent(), params);
            android.content.Intent intent = new android.content.Intent(getActivity(), SubscribeCategoryListActivity.class);
            if (isMyself) {
                intent.putExtra("from_intent", true);
            }
            intent.putExtra("category_type", getCategoryType());
            intent.putExtra("category_id", categoryId);
            intent.putExtra("enter_from", "recommend_detail");
            // Request code 123 is the one onActivityResult matches.
            startActivityForResult(intent, 123);
        }
    }

    /**
     * Merges the page-level params first and the caller's map second, then tracks through the
     * context field.
     */
    public void sendEvent(StatisticEvent event, Map<String, Object> params) {
        event.combineEvent(getStatisticEvent());
        event.combineMap(params);
        EventTracker.track(context, event);
    }

    /**
     * Returns an empty PageEnterEvent unless the host activity is a MainPageHost, which supplies
     * params for either source mode.
     */
    private StatisticParams createEventParams(boolean isSource) {
        FragmentActivity activity = getActivity();
        PageEnterEvent params = new PageEnterEvent();
        if (activity instanceof MainPageHost) {
            params.combineEvent(((MainPageHost) activity).getEventParams(isSource));
        }
        return params;
    }

    /**
     * Combines the host's source param with the source-mode enter params; hosts that are not
     * MainPageHost yield empty params.
     */
    public StatisticParams getStatisticEvent() {
        FragmentActivity activity = getActivity();
        PageEventParams newStatisticParams = new PageEventParams();
        if (activity instanceof MainPageHost) {
            newStatisticParams.combineEvent(((MainPageHost) activity).getSourceParam(), createEventParams(true));
        }
        return newStatisticParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the request code of the category list screen
        if (requestCode == 123) {
            // Closes the screen when the category list reports a subscription change on a list
            // other than following, or when the login state changed meanwhile.
            if ((resultCode == Activity.RESULT_OK && data != null && !isFollowing && data.getBooleanExtra("has_subscribe_changed", false))
            || SubscribeManager.getInstance().isLoginChanged()) {
                getActivity().finish();
                getActivity().overridePendingTransition(ArticleAbsActivity.finishEnterAnim, ArticleAbsActivity.resultExitAnim);
            }
            else if (SubscribeManager.getInstance().hasPendingChanges() && categoryId <= 0) {
                refreshList();
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * login_status is 1 when logged in and 0 otherwise. The profile log call runs before media_id
     * and login_status are added, so that call does not see them. Each follow or unfollow event is
     * tracked twice: once through sendEvent with page params and the map, and once built from
     * eventParams.
     */
    protected void reportFollowChange(boolean isFollow, SubscribeItem item) {
        int login_status = SpipeData.getInstance().isLogin() ? 1 : 0;

        Map<String, Object> map = new HashMap<>();
        map.put("Subscribe Source ID", String.valueOf(item.getId()));
        map.put("View", "Subscribe Category Page");

        ProfileServiceHolder.service.get().logEvent(eventParams, null, "0", 0L, 0L, null);
        String log_extra = ProfileServiceHolder.service.get().getLogExtra(null, "0", 0L, 0L, null);
        eventParams.put("media_id", item.getId());
        eventParams.put("login_status", login_status);
        if (isFollow) {
            FollowSourceEvent followEvent = new FollowSourceEvent();
            followEvent.mSubscribeSourceId = String.valueOf(item.getId());
            // follow_source was set by reportFollowSource in onCreate; the empty default covers
            // params that lack it.
            followEvent.mSource = eventParams.getString("follow_source", "");
            followEvent.combineJsonObject(log_extra);
            followEvent.mPosition = "subscribe_page";
            sendEvent(followEvent, map);
            EventTracker.track(BaseApplication.getInstance(), followEvent.build(eventParams));
        } else {
            UnfollowSourceEvent unfollowEvent = new UnfollowSourceEvent();
            unfollowEvent.mSubscribeSourceId = String.valueOf(item.getId());
            unfollowEvent.mSource = eventParams.getString("follow_source", "");
            unfollowEvent.combineJsonObject(log_extra);
            unfollowEvent.mPosition = "subscribe_page";
            sendEvent(unfollowEvent, map);
            EventTracker.track(BaseApplication.getInstance(), unfollowEvent.build(eventParams));
        }
    }

    /**
     * Uses the concrete subclass name as the helper's page name, unlike openTopic, which uses this
     * base class.
     */
    protected void reportTopicFollowChange(boolean isFollow, SubscribeTopic topic) {
        EventParamHelper helper = new EventParamHelper(eventParams, getClass().getSimpleName());
        helper.put("topic_class", 1);
        helper.put("topic_id", topic.getId());
        helper.put("topic_name", topic.getName());
        OpinionServiceLocator.INSTANCE.getUtils().logTopicFollow(
                isFollow, "undefined", "recommend_detail", helper);
    }


    /**
     * Records the start time even when no EventReporter is registered, so reportPageStop always
     * has a base.
     */
    private void reportPageStart() {
        loadStartTime = System.currentTimeMillis();

        EventReporter reporter = ServiceLocator.get(EventReporter.class);
        if (reporter != null) {
            String followType = isFollowedOnly() ? "followed" : "all";
            // An empty or missing list name is reported as "undefined".
            String listName = StringUtils.isEmpty(recommendListName) ? "undefined" : recommendListName;
            reporter.reportEvent(categoryId, followType, listName, eventParams);
        }
    }

    private void reportPageStop() {
        EventReporter reporter = ServiceLocator.get(EventReporter.class);
        if (reporter != null) {
            String followType = isFollowedOnly() ? "followed" : "all";
            // Milliseconds since the last onResume; for example resuming at 1000 and pausing at
            // 4500 reports 3500.
            long loadDuration = System.currentTimeMillis() - loadStartTime;
            String listName = StringUtils.isEmpty(recommendListName) ? "undefined" : recommendListName;
            reporter.reportEventWithDuration(
                    categoryId, followType, listName, loadDuration, eventParams);
        }
    }

    /**
     * True for general lists and for the viewer's own lists; reports then use "followed" instead
     * of "all".
     */
    private boolean isFollowedOnly() {
        return isGeneralList || isMyself;
    }

    /**
     * Delivered on the main thread and passed straight to onBlockUserResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public void onBockUserResultEvent(BlockUserResultEvent event) {
        onBlockUserResult(event);
    }

    /**
     * Delivered on the main thread so onSubscribeResult can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public void onSubscribeEvent(RefreshResult event) {
        onSubscribeResult(event);
    }

    protected void onBlockUserResult(BlockUserResultEvent event) {
    }

    protected void onSubscribeResult(RefreshResult event){
    }

    /**
     * Default of -1 for subclasses that do not define a list type.
     */
    protected int getListType() {
        return -1;
    }

    protected void onLoadStart() {
    }

    protected void onLoadEnd(){

    }

    /**
     * Empty here; subclasses that can reload provide the refresh.
     */
    @Override
    public void refresh(boolean forceRefresh) {
    }
}
