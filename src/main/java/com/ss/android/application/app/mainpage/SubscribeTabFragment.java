/*
 * Shows a main-page tab whose child container switches between a followed-sources article list and
 * a category list page, chosen by whether the subscribe manager has loaded and reports any
 * subscriptions. Lifecycle callbacks (onResume, onHiddenChanged) and EventBus handlers lead into
 * refreshContent, which calls showFollowList or showCategoryFragment. Each of these swaps the
 * child fragment synchronously and records the shown view in currentTab. currentTab then decides
 * click handling, hidden-state forwarding, event reporting and which child getCurrentFragment
 * returns. pageType, read from the arguments, picks the title bar layout, the reported tab
 * position and name, and whether enter and stay events are sent. The timestamp showFollowList
 * stores in resumeTimeMillis is used and reset by reportStayTime on pause or hide.
 */
package com.ss.android.application.app.mainpage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.i18n.business.detail.service.DetailServiceHolder;
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.mainpage.service.MainTab;
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.video.facade.service.player.VideoService;
import com.bytedance.i18n.locator.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.event.AppLogConfigUpdateEvent;
import com.ss.android.application.app.event.UpdateListEvent;
import com.ss.android.application.app.football.ForumTypes;
import com.ss.android.application.app.report.events.EntranceClickEvent;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.PageEventParams;
import com.ss.android.application.app.statistic.events.SourceParam;
import com.ss.android.application.app.statistic.events.SubscribeSourceEvent;
import com.ss.android.application.app.report.events.TabEnterEvent;
import com.ss.android.application.app.report.events.TabStayEvent;
import com.ss.android.application.app.settings.FeedLocalSettings;
import com.ss.android.application.app.settings.FollowSettings;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.category.CategoryManager;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.detail.SourceParamProvider;
import com.ss.android.application.article.feed.FeedHost;
import com.ss.android.application.article.feed.PageInfoProvider;
import com.ss.android.application.article.opinion.sug.helper.TopicEventHelper;
import com.ss.android.application.article.subscribe.SubscribeActionListener;
import com.ss.android.application.article.subscribe.SubscribeActivities;
import com.ss.android.application.article.subscribe.SubscribeCategoryListPage;
import com.ss.android.application.subscribe.RefreshResult;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.page.ArticleAbsActivity;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.asyncevent.v3.EnterTypes;
import com.ss.android.framework.statistic.asyncevent.v3.SourceClickEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.topbuzz.feed.article.list.ArticleListFragment;
import com.ss.android.topbuzz.feed.article.list.ArticleListFragmentFactory;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.utils.DrawableUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class SubscribeTabFragment
        extends BaseMainTabFragment
        implements MainTab, CategoryManager.Listener,
        AdBrowserHost, FeedHost,
        SubscribeActionListener {
    /**
     * pageType can take any of these three values from the arguments. currentTab is only ever set
     * to FOLLOW or CATEGORY, and it starts at 0, which matches none of them.
     */
    private static final int GENERAL = 3;
    private static final int FOLLOW = 1;
    private static final int CATEGORY = 2;
    private View rootView;
    private CategoryManager categoryManager;
    private TextView titleView;
    private ImageView topRightButton;
    /**
     * Set by a successful local-init event. The next showFollowList uses it to clear the existing
     * list once and then resets it.
     */
    private boolean subscribeInited;
    /**
     * Restored in onCreate from the same key that onSaveInstanceState writes.
     */
    int currentTab = 0;

    /**
     * Start of the current follow-list stay in milliseconds. A value of 0 means no stay is being
     * timed, and reportStayTime then sends nothing.
     */
    private long resumeTimeMillis;
    private FeedListListener listener;
    private SourceParam sourceParam;

    /**
     * Stays 0 when there are no arguments, and getTabPosition and getTabName then behave as for
     * FOLLOW.
     */
    private int pageType;
    /**
     * Optional category from setCategory. When it is null, a newly built list uses the category
     * manager's item at index 2.
     */
    private CategoryItem category;

    private ArticleListFragment articleListFragment;

    private String enterBy;

    /**
     * Follows onParentResume and onParentPause. showCategoryFragment only asks the parent
     * container about the current tab while this is true.
     */
    private boolean parentResumed;

    /**
     * Created lazily and kept across switches, so the same category list page is put back each
     * time.
     */
    SubscribeCategoryListPage subscribeFragment;
    private Drawable searchIcon;
    private VectorDrawableCompat menuIcon;
    // true when opened from the category list
    private boolean fromCategoryList;
    /**
     * Set from the feature gate in onCreate. When true, the top-right button is hidden and the
     * title and icon are never updated.
     */
    private boolean hideTopButtons = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores which child view was last shown.
            currentTab = savedInstanceState.getInt("current_page");
        }
        FeatureGate featureGate = ServiceManager.getService(FeatureGate.class);
        // A missing gate service counts as disabled.
        hideTopButtons = featureGate != null && featureGate.isEnabled();
        // Seeds the shared event params, so events built from eventParamHelper carry this category
        // name.
        eventParamHelper.put("category_name", "72");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_tab_follow_fragment, container, false);
        titleView = (TextView) rootView.findViewById(R.id.source_title);
        topRightButton = (ImageView) rootView.findViewById(R.id.top_right_btn);
        // Clicks are throttled to one per 350 ms. In the category view the click goes to the
        // category page. Otherwise, including before any view has been shown, it reports an
        // entrance click and opens the more-source screen.
        topRightButton.setOnClickListener(new ThrottledClickListener(350L) {
            @Override
            public void onThrottledClick(View v) {
                if (currentTab == CATEGORY) {
                    if (subscribeFragment != null) {
                        subscribeFragment.onTopRightButtonClick();
                    }
                } else {
                    EntranceClickEvent entranceEvent = new EntranceClickEvent();
                    entranceEvent.mView = "More Source Entrance";
                    doReportForSourceEvent(entranceEvent);
                    Intent intent = new Intent(getContext(),
                            SubscribeActivities.moreSourceActivity);
                    startActivity(intent);
                }
            }
        });
        // The listener is still attached; only the button's visibility changes.
        if (hideTopButtons) {
            ViewUtils.updateVisibility(topRightButton, View.GONE);
        }
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to FOLLOW when the key is absent. With no arguments at all, pageType
            // keeps its default of 0.
            pageType = args.getInt("current_page", FOLLOW);
        }
        // True only when the "position" argument equals "category_list" in any letter case.
        fromCategoryList = (args != null && "category_list".equalsIgnoreCase(
                args.getString("position")));

        // Must run after pageType is read, because the layout branch depends on it.
        applyPageLayout();

        // Guarded because onCreateView can run more than once for the same instance, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_page", currentTab);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // categoryManager is assigned only here. showFollowList and updateList read it, so they
        // depend on this having run first.
        categoryManager = CategoryManager.getInstance(getContext());
        categoryManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With data loaded, the first entry (enterBy still empty) is marked as a tab selection and
        // later ones as a resume, and then the matching view is shown. During a load nothing
        // changes. Otherwise a load starts when a device id exists, and without one the category
        // list is shown directly.
        if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
            if (TextUtils.isEmpty(enterBy)) {
                setEnterType("Select Tab");
            } else {
                setEnterType("Resume");
            }
            refreshContent(true);
        } else if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoading()) {
            return;
        } else {
            // Without an id, fall back to the category list
            if (!StringUtils.isEmpty(
                    ServiceManager.getService(DeviceIdService.class).getDeviceId())) {
                ServiceManager.getService(SubscribeService.class).getSubscribeManager().load(true);
            } else {
                showCategoryFragment();
            }
        }
    }

    /**
     * Keeps the raw type in enterBy for the legacy enter event and puts its v3 mapping into the
     * shared params. An empty mapping leaves any earlier enter_type in place.
     */
    private void setEnterType(String type) {
        enterBy = type;
        if (this.eventParamHelper != null) {
            String newType = EnterTypes.toV3EnterType(type);
            if (!TextUtils.isEmpty(newType)) {
                this.eventParamHelper.put("enter_type", newType);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // reportStayTime resets resumeTimeMillis, so a later hide does not report the same span a
        // second time.
        reportStayTime();
    }

    /**
     * Shows the follow list when data is loaded, there is at least one subscription and the page
     * was not opened from the category list. Otherwise it shows the category list. When data is
     * not loaded, nothing changes.
     */
    private void refreshContent(boolean fromPageResume) {
        // Refreshes triggered by resume are skipped while the fragment is hidden. onHiddenChanged
        // refreshes when the tab becomes visible.
        if (fromPageResume && isHidden()) {
            return;
        }

        if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
            if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().getSubscribedCount() > 0
                    && !fromCategoryList) {
                showFollowList();
            } else {
                showCategoryFragment();
                // The category-list entry forces the category view only once. For example, opened
                // with position "category_list" and 3 subscriptions, the first refresh shows the
                // category list and the next one shows the follow list.
                fromCategoryList = false;
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onTabSwitched(boolean isCurrentTab, int index) {
        super.onTabSwitched(isCurrentTab, index);
        // Selection is forwarded to the follow list only when it is the shown view. Otherwise a
        // load starts if none is loaded or in progress.
        if (currentTab == FOLLOW && articleListFragment != null) {
            articleListFragment.onTabSelected(isCurrentTab);
        } else {
            if (!ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoading()
                    && !ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
                // here we will try to load follow list
                ServiceManager.getService(SubscribeService.class).getSubscribeManager().load(true);
            }
        }

        updateTabState();
    }

    public void setListener(FeedListListener listener) {
        this.listener = listener;
    }

    /**
     * Reports this tab's position to the host with no user action and no enter source.
     */
    private void updateTabState() {
        if (mainPageHost != null) {
            mainPageHost.onTabChanged(getTabPosition(), false, null);
        }
    }

    /**
     * CATEGORY pages center the title and show a back button that finishes the activity. GENERAL
     * pages hide the whole top bar. Other types keep the inflated layout.
     */
    private void applyPageLayout() {
        if (pageType == CATEGORY) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(params);
            View back = rootView.findViewById(R.id.follow_fragment_back);
            ViewUtils.setVisibility(back, View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    // Avoids finishing an activity that is already finishing or detached.
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        } else if (pageType == GENERAL) {
            ViewUtils.setVisibility(rootView.findViewById(R.id.source_top_bar), View.GONE);
        }
    }

    /**
     * An empty title keeps the current text. A null icon hides the top-right button, which is how
     * callers turn it off.
     */
    private void setTitleAndIcon(String title, Drawable icon) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (icon != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setImageDrawable(icon);
        } else {
            topRightButton.setVisibility(View.GONE);
        }
    }

    private void showCategoryFragment() {
        Fragment fmParent = getParentFragment();
        boolean found = false;
        // Playback is stopped only when the parent container is resumed and reports this fragment
        // as its current tab.
        if (parentResumed && (fmParent instanceof MainTabContainer)) {
            found = ((MainTabContainer) fmParent).isCurrentTab(this);
        }
        if (found) {
            ServiceManager.getService(VideoService.class).getPlayerManager().stopPlayback(true);
        }
        // The search icon style "none" means no icon. Otherwise the drawable is loaded once and
        // cached.
        boolean left = "none".equals(AppCore.getInstance().getSearchIconStyle());
        if (!left && searchIcon == null) {
            searchIcon = DrawableUtils.instance.getDrawable(getContext(), R.drawable.vector_titlebar_search);
        }
        if (!hideTopButtons) {
            // CATEGORY pages use the subscribe_follow title. All other page types use the category
            // list title.
            setTitleAndIcon(getResources().getString(pageType == CATEGORY
                            ? R.string.subscribe_follow
                            : R.string.subscribe_category_list_title),
                    left ? null : searchIcon);
        }
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();

        if (subscribeFragment == null) {
            subscribeFragment = ServiceManager.getService(SubscribeService.class).createCategoryListPage();
        }

        // The follow list is removed and its reference dropped, so the next showFollowList finds
        // no tagged list and builds a new one.
        if (articleListFragment != null) {
            transaction.remove(articleListFragment.asFragment());
            articleListFragment = null;
        }
        transaction.replace(R.id.follow_fragment_container,
                (Fragment) subscribeFragment,
                "tag_subscribe_category_list");
        // Committed while allowing state loss and executed at once, so the container matches
        // currentTab when this returns, even after state was saved.
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        currentTab = CATEGORY;
    }

    /**
     * Starts stay timing, sets the title and menu icon unless the page is GENERAL, then reuses or
     * attaches the article list under the tag "tag_article_list".
     */
    public void showFollowList() {
        resumeTimeMillis = System.currentTimeMillis();
        if (pageType != GENERAL) {
            if (menuIcon == null) {
                // Loaded once and reused. The follow-menu setting decides whether it is shown.
                menuIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_titlebar_menu_dar, null);
            }
            if (!hideTopButtons) {
                setTitleAndIcon(getResources().getString(R.string.subscribe_following),
                        FollowSettings.getInstance().followMenuHidden.getValue().booleanValue() ? null : menuIcon);
            }
        }
        boolean hasUpdate = ServiceManager.getService(SubscribeService.class).getSubscribeManager().hasUpdate();
        // The list is cleared when the manager has an update or a local init happened since the
        // last show. subscribeInited is used up here.
        boolean needClear = hasUpdate || subscribeInited;
        if (needClear && articleListFragment != null) {
            articleListFragment.clearList();
        }
        if (subscribeInited) {
            subscribeInited = false;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Looking up by tag first lets a list that the child fragment manager restored be adopted
        // rather than added twice.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("tag_article_list");
        if (fragment instanceof ArticleListFragment) {
            // reuse the article list that is already attached
            if (articleListFragment == null) {
                articleListFragment = (ArticleListFragment) fragment;
            }
            if (listener != null) {
                articleListFragment.setListener(listener);
            }
            articleListFragment.setSubscribeActionListener(this);
            articleListFragment.setPageInfoProvider(new PageInfoProvider() {
                @Override
                public String getTabName() {
                    return SubscribeTabFragment.this.getTabName();
                }

                @Override
                public int getTabPosition() {
                    return SubscribeTabFragment.this.getTabPosition();
                }
            });
            // A reused list is refreshed only when switching from the category view with a pending
            // clear.
            if (currentTab == CATEGORY && needClear) {
                transaction.setCustomAnimations(ArticleAbsActivity.enterAnim, ArticleAbsActivity.exitAnim);
                articleListFragment.refresh();
            }
        } else {
            if (articleListFragment == null) {
                articleListFragment = ArticleListFragmentFactory.instance.create();
                Bundle bundle = new Bundle();
                CategoryItem item = category;
                // Falls back to the manager's item at index 2. With no item, the bundle carries no
                // category and the list gets none.
                if (item == null) {
                    item = categoryManager.categories.getItem(2);
                }
                if (item != null) {
                    // An empty category string falls back to "72".
                    bundle.putString("category", TextUtils.isEmpty(item.category) ? "72" : item.category);
                    articleListFragment.setCategory(item);
                }
                bundle.putBoolean("use_info_structure", false);
                bundle.putBoolean("do_not_use_memory_cache", true);
                // Derives params from the shared ones under this class name, adds the entry
                // fields, and writes them into the list's arguments.
                EventParamHelper helper = new EventParamHelper(eventParamHelper,
                        SubscribeTabFragment.class.getName());
                helper.put("enter_from", "click_category");
                helper.put("comment_click_by", "click_other");
                helper.writeTo(bundle);
                articleListFragment.setArguments(bundle);
            }
            if (listener != null) {
                articleListFragment.setListener(listener);
            }
            articleListFragment.setSubscribeActionListener(this);
            articleListFragment.setPageInfoProvider(new PageInfoProvider() {
                @Override
                public String getTabName() {
                    return SubscribeTabFragment.this.getTabName();
                }

                @Override
                public int getTabPosition() {
                    return SubscribeTabFragment.this.getTabPosition();
                }
            });
            // The transition animation is used only when switching from the category view.
            if (currentTab == CATEGORY) {
                transaction.setCustomAnimations(ArticleAbsActivity.enterAnim, ArticleAbsActivity.exitAnim);
            }
            transaction.replace(R.id.follow_fragment_container, articleListFragment.asFragment(), "tag_article_list");
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        // A pending update forces a refresh, except on GENERAL pages.
        if (hasUpdate && pageType != GENERAL) {
            articleListFragment.setForceRefresh(true);
            articleListFragment.refresh();
        }
        // Clearing the update flag and the updated items keeps the next show from clearing or
        // force-refreshing again.
        ServiceManager.getService(SubscribeService.class).getSubscribeManager().clearUpdate();
        ServiceManager.getService(SubscribeService.class).getSubscribeManager().setUpdatedItems((List) null);
        // updateTabState runs before currentTab becomes FOLLOW. reportEnterEvent checks for
        // FOLLOW, so it must come after the assignment.
        updateTabState();
        currentTab = FOLLOW;
        reportEnterEvent();
    }

    @Override
    public void openSourceList() {
        Intent intent = new Intent(getContext(),
                SubscribeActivities.sourceListActivity);
        // The source list is opened with a fixed empty category name and id -1.
        intent.putExtra("category_name", "");
        intent.putExtra("category_id", -1);
        startActivity(intent);
    }

    @Override
    public void openMySourceList(Bundle extra) {
        // Copies the caller's extras into a fresh bundle, adds the tracking params with enter_from
        // "follow_tab", and attaches the bundle to the intent.
        Bundle bundle = new Bundle();
        if (extra != null) {
            bundle.putAll(extra);
        }
        Intent intent = new Intent(getContext(),
                SubscribeActivities.sourceListActivity);
        intent.putExtra("category_name", "");
        intent.putExtra("category_id", -1);
        intent.putExtra("is_myself", true);
        EventParamHelper helper = new EventParamHelper(eventParamHelper,
                SubscribeTabFragment.class.getSimpleName());
        helper.put("enter_from", "follow_tab");
        helper.writeTo(bundle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openMoreSource(Bundle extra) {
        Intent intent = new Intent(getContext(),
                SubscribeActivities.moreSourceActivity);
        if (extra != null) {
            intent.putExtras(extra);
        }
        startActivity(intent);
    }

    @Override
    public void onSourceClicked(final SubscribeItem item) {
        getPageParam(false)
                .getObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is cast to JSONObject, so any other type throws here.
                        onResult((JSONObject) o);
                    }

                    public void onResult(JSONObject result) {
                        boolean is3rdParty = false;
                        // Needs both a non-empty open URL and a context. Otherwise the profile
                        // branch below runs.
                        if (!StringUtils.isEmpty(item.getOpenUrl())
                                && getContext() != null) {
                            // the source click is reported by hand for this path
                            is3rdParty = true;
                            reportSubscribeClick(item);
                            DetailServiceHolder
                                    .service.openSourcePage(
                                    getContext(),
                                    eventParamHelper,
                                    item.getOpenUrl(),
                                    0L,
                                    item.getId(),
                                    "abema_profile",
                                    null
                            );
                        }
                        if (!is3rdParty) {
                            // The v1 log extra and the filled fields are built from the same fixed
                            // arguments.
                            eventParamHelper.put("log_extra_v1",
                                    ProfileServiceHolder.instance.getLogExtraHelper().buildLogExtra(null, "0", 0L, 0L, null)
                            );

                            ProfileServiceHolder.instance.getLogExtraHelper().fillLogExtra(eventParamHelper, null, "0", 0L, 0L, null);
                            ProfileServiceHolder.instance.getProfileRouter().openProfile(getContext(), item.getId(), item.getName(), item.getDescription(),
                                    "subscribe_tab_title_list", "subscribe_page", eventParamHelper);
                        }
                    }
                });
        // Reported right after subscribing, without waiting for the observable.
        SubscribeSourceEvent event = new SubscribeSourceEvent();
        event.mSubscribeSourceId = String.valueOf(item.getId());
        doReportForSourceEvent(event);
    }

    @Override
    public void onForumClicked(SubscribeTopic forum) {
        // Builds tracking params from the shared ones, reports the topic click, then routes to the
        // hashtag detail page with the forum id, the forum type and the params.
        EventParamHelper helper = new EventParamHelper(eventParamHelper,
                "AbsSubscribeSourceListFragment.class");
        helper.put("topic_id", forum.getId());
        helper.put("topic_click_by", "subscribe_tab_title_list");
        helper.put("topic_class", 1);
        helper.put("topic_name", forum.getName());
        TopicEventHelper.onTopicClick(helper);
        RouteBuilder.buildRoute(AppHolder.context, "//topbuzz/hashtag_detail")
                .withParam("forum_id", String.valueOf(forum.getId()))
                .withParam("forum_type", String.valueOf(ForumTypes.getForumType(forum)))
                .withParams(helper.writeTo((Bundle) null))
                .open();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(UpdateListEvent e) {
        // Only events naming the manager's category at index 2 trigger a refresh, and only while
        // the page is active. The refresh is not marked as from resume, so a hidden fragment still
        // refreshes.
        if (e != null
                && !StringUtils.isEmpty(e.category)) {
            if (!isPageActive()) {
                return;
            }
            CategoryItem item = categoryManager.categories.getItem(2);
            if (item.category.equals(e.category)) {
                refreshContent(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubsribeManagerLocalInited(RefreshResult result) {
        // Code 0 counts as success. It marks subscribeInited, so the next follow-list show clears
        // the old items.
        if (result != null
                && result.code == 0 && isPageActive()) {
            subscribeInited = true;
            refreshContent(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLogConfigUpdate(AppLogConfigUpdateEvent e) {
        // Starts a load when the log config changes while the page is active and nothing is loaded
        // yet. Unlike onTabSwitched, it does not check isLoading first.
        if (e == null) {
            return;
        }
        if (!isPageActive()) {
            return;
        }
        if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
            return;
        }

        ServiceManager.getService(SubscribeService.class).getSubscribeManager().load(true);
    }

    @Override
    public void onRefreshRequested() {
        // Starts a load only when nothing is loaded yet.
        if (ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
            return;
        }

        ServiceManager.getService(SubscribeService.class).getSubscribeManager().load(true);
    }

    @Override
    public int getTabPosition() {
        // FOLLOW maps to 2, CATEGORY to 3 and GENERAL to 0. Any other value, including the default
        // 0, maps to 2.
        switch (pageType) {
            case FOLLOW:
                return 2;
            case CATEGORY:
                return 3;
            case GENERAL:
                return 0;
            default:
                return 2;
        }
    }

    String getTabName() {
        // The condition reduces to pageType == GENERAL. Every other type, CATEGORY included,
        // reports "Subscribe".
        switch (pageType != FOLLOW && pageType == GENERAL ? GENERAL : FOLLOW) {
            case FOLLOW:
                return "Subscribe";
            case GENERAL:
                return "General";
            default:
                return "Subscribe";
        }
    }

    @Override
    public StatisticParams getSourceParam() {
        // Built once and cached, so the tab name it carries is the one from the first call.
        if (this.sourceParam == null) {
            SourceParam pageEventParams = new SourceParam();
            pageEventParams.mSourceTab = getTabName();
            this.sourceParam = pageEventParams;
        }
        return this.sourceParam;
    }

    @Override
    public StatisticParams getPageParam(boolean isEnterEvent) {
        // Returns a new object on every call. getViewParam casts it to the matching subtype and
        // changes it.
        if (isEnterEvent) {
            PageEnterEvent pageEnterEvent = new PageEnterEvent();
            pageEnterEvent.mView = "Channel";
            pageEnterEvent.mViewTab = getTabName();
            pageEnterEvent.mViewChannel = "72";
            return pageEnterEvent;
        }
        SourceParam sourceParam = new SourceParam();
        sourceParam.mSource = "Channel";
        sourceParam.mSourceTab = getTabName();
        sourceParam.mSourceChannel = "72";
        return sourceParam;
    }

    private void reportEnterEvent() {
        // Only reported for the follow view on non-GENERAL pages. Both the legacy event and its v3
        // form, built from the shared params, are sent.
        if (currentTab == FOLLOW
                && pageType != GENERAL) {
            TabEnterEvent event = new TabEnterEvent();
            if (!TextUtils.isEmpty(enterBy)) {
                event.mEnterBy = enterBy;
            }
            event.combineEvent(getSourceParam(), getViewParam(true));
            EventTracker.track(getContext().getApplicationContext(), event);
            EventTracker.track(getContext().getApplicationContext(), event.toV3(this.eventParamHelper));
        }
    }

    private StatisticParams getViewParam(boolean isEnterEvent) {

        // Same params as getPageParam, with the view or source replaced by "Subscribe".
        if (isEnterEvent) {
            PageEnterEvent event = (PageEnterEvent) getPageParam(true);
            event.mView = "Subscribe";
            return event;
        } else {
            SourceParam sourceParam = (SourceParam) getPageParam(false);
            sourceParam.mSource = "Subscribe";
            return sourceParam;
        }
    }

    private void reportStayTime() {
        if (currentTab == FOLLOW
                && resumeTimeMillis > 0
                && pageType != GENERAL) {
            // A negative span, for example after a wall-clock change, is clamped to 0. The time is
            // sent in seconds, so 4500 ms gives 4.5.
            long stay = System.currentTimeMillis() - resumeTimeMillis;
            stay = (stay < 0) ? 0 : stay;
            TabStayEvent event = new TabStayEvent();
            event.combineEvent(getSourceParam(), getViewParam(true));
            event.mStayTime = stay / 1000.0;
            // Only the first stay after the flag is set carries the first-request status, and the
            // flag is cleared afterwards even without a list. An empty status means "Hasn't
            // Returned", "success" means "Returned", and anything else, null included, means
            // "Error".
            if (FeedLocalSettings.getInstance().firstFollowStayPending.getValue()) {
                if (articleListFragment != null) {
                    String followListLoading = articleListFragment.getFirstRequestStatus();
                    if (followListLoading != null
                            && followListLoading.equals("")) {
                        event.mFirstStreamRequestStatus = "Hasn't Returned";
                    } else if ("success".equals(followListLoading)) {
                        event.mFirstStreamRequestStatus = "Returned";
                    } else {
                        event.mFirstStreamRequestStatus = "Error";
                    }
                }

                FeedLocalSettings.getInstance().firstFollowStayPending.setValue(Boolean.valueOf(false));
            }

            EventTracker.track(this.getContext().getApplicationContext(), event);
            EventTracker.track(this.getContext().getApplicationContext(), event.toV3(this.eventParamHelper));
        }
        // Reset even when nothing was reported, so an old timestamp never carries into a later
        // stay.
        resumeTimeMillis = 0;
    }

    /**
     * Adds the activity's source params, if any, before tracking with the fragment's context.
     */
    void doReportForSourceEvent(StatisticEvent event) {
        event.combineEvent(buildSourceEvent());
        EventTracker.track(getContext(), event);
    }

    /**
     * When the activity provides source params, they are combined with page-enter params.
     * Otherwise an empty PageEventParams is returned.
     */
    private StatisticParams buildSourceEvent() {
        FragmentActivity activity = getActivity();
        StatisticParams pageParams;
        PageEventParams pageEventParams = new PageEventParams();
        if (activity instanceof SourceParamProvider) {
            pageParams = ((SourceParamProvider) activity).getSourceParam();
            pageEventParams.combineEvent(pageParams, getPageParam(true));
        }
        return pageEventParams;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback and, for the selected tab, ends the stay. Showing resumes playback
        // and, for the selected tab, restarts timing, marks the entry as a tab selection, starts a
        // load if needed and refreshes.
        if (hidden) {
            ServiceManager.getService(VideoService.class).getPlayerManager().stopPlayback(true);
            if (isSelectedTab()) {
                reportStayTime();
            }
        } else {
            ServiceManager.getService(VideoService.class).getPlayerManager().resumePlayback(getActivity());
            if (isSelectedTab()) {
                resumeTimeMillis = System.currentTimeMillis();
                setEnterType("Select Tab");
                if (!ServiceManager.getService(SubscribeService.class).getSubscribeManager().isLoaded()) {
                    // here we will try to load follow list
                    ServiceManager.getService(SubscribeService.class).getSubscribeManager().load(true);
                }
                refreshContent(true);
            }
        }
        // Only the follow list hears of host visibility changes, and only while it is the shown
        // view.
        if (currentTab == FOLLOW && articleListFragment != null) {
            articleListFragment.onHostHiddenChanged(hidden);
        }
    }

    @Override
    public void onUserVisibleHintChanged(boolean userVisibleHint) {
        if (articleListFragment != null) {
            articleListFragment.onUserVisibleHintChanged(userVisibleHint);
        }
    }

    @Override
    public void onParentResume() {
        // showCategoryFragment reads this flag before asking the parent about the current tab.
        parentResumed = true;
        if (articleListFragment != null) {
            articleListFragment.onParentResume();
        }
    }

    @Override
    public void onParentPause() {
        parentResumed = false;
        if (articleListFragment != null) {
            articleListFragment.onParentPause();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Delegates whenever a list is held, which holds from showFollowList until
        // showCategoryFragment drops it.
        if (articleListFragment != null) {
            return articleListFragment.handleBackPress();
        }
        return false;
    }

    /**
     * Registered as a category listener in onActivityCreated, but the following four callbacks do
     * nothing.
     */
    @Override
    public void onCategoriesUpdated() {

    }

    @Override
    public void onCategoryVersionChanged(int newVersion) {

    }

    @Override
    public void onCategoryListLoaded() {

    }

    @Override
    public void onCategoryChanged(CategoryItem list) {
    }

    @Override
    public CategoryItem getCategoryItem() {
        // Always the manager's item at index 2, whatever was passed to setCategory.
        return CategoryManager.getInstance(getContext()).categories
                .getItem(2);
    }

    void reportSubscribeClick(SubscribeItem item) {
        // Reports a click with fixed click-by, position and owner values, targeting the item's id.
        SourceClickEvent event = new SourceClickEvent();
        event.mClickBy = "subscribe_tab_title_list";
        event.mPosition = "subscribe_page";
        event.mOwner = "other";
        event.mToUserID = item.getId();

        EventTracker.track(event);
    }

    @Override
    public Fragment getCurrentFragment() {
        // FOLLOW returns the article list. Any other value, including the initial 0, returns the
        // category page, which may still be null.
        if (currentTab == FOLLOW) {
            return articleListFragment.asFragment();
        } else {
            return (Fragment) subscribeFragment;
        }
    }

    public void setCategory(CategoryItem category) {
        // Only affects a list that showFollowList builds after this call.
        this.category = category;
    }
}
