package com.ss.android.application.app.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.mainpage.service.MainTab;
import com.bytedance.i18n.business.topbuzzBase.service.BottomTabService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.mainpage.tab.TabEventCenter;
import com.ss.android.application.app.mainpage.tab.TabEvents;
import com.ss.android.application.app.event.BlinkBottomTabIconEvent;
import com.ss.android.application.app.event.ClickCellEvent;
import com.ss.android.application.app.event.LastReadViewShownEvent;
import com.ss.android.application.app.event.PullToRefreshEvent;
import com.ss.android.application.app.event.RetrofitBuilderFactory;
import com.ss.android.application.app.event.SwitchCategoryEvent;
import com.ss.android.application.app.event.SwitchCategoryFromBlankGuideEvent;
import com.ss.android.application.app.schema.ClipboardSourceHelper;
import com.ss.android.application.app.splash.SplashAdActivity;
import com.ss.android.application.app.splash.SplashAdHelper;
import com.ss.android.application.app.nativeprofile.NativeProfileFragment;
import com.ss.android.application.app.stream.StreamEvents;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.ArticleVideo;
import com.ss.android.application.pushsetting.PushSettingDialogHelper;
import com.ss.android.application.pushsetting.PushSettingLayerProvider;
import com.ss.android.buzz.state.CellHolder;
import com.ss.android.helolayer.HeloLayerController;
import com.ss.android.helolayer.d.LayerHost;
import com.ss.android.uilib.badge.ShowTabBadgeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher: the main page with its bottom tabs, each showing its tab fragment above the bar.
 * A tab may carry a badge (a dot: something unread on it), which goes when the tab is shown or
 * its content read, and its label may blink to draw the eye. The shown tab hears the activity's
 * resume and pause, and gets the back press first.
 */
public class BottomTabMainActivity extends AppCompatActivity implements MainPageHost2, LayerHost {

    /**
     * The bottom tabs from left to right, by the names that BottomTabResolver.getTabId takes.
     */
    static final String[] TAB_NAMES = {"General", "Subscribe", "Discovery", "notification", "Me", "election"};

    private final BottomTabService mTabs = ServiceLocator.get(BottomTabService.class);
    private LinearLayout mTabBar;
    private int mCurrentTab = -1;
    /** The tabs that show a badge. */
    private final Set<Integer> mBadgeTabs = new HashSet<>();
    private final MainPageHelper mMainPageHelper = new MainPageHelper(this);

    /** The tab ids, as BottomTabResolver gives them, that the events below act on. */
    private static final int TAB_GENERAL = 0;
    static final int TAB_ME = 3;
    private static final int TAB_NOTIFICATION = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_tab_main_activity);
        mTabBar = findViewById(R.id.bottom_tab_bar);
        for (String name : TAB_NAMES) {
            final int tabId = mTabs.getTabId(name);
            TextView tab = new TextView(this);
            tab.setId(View.generateViewId());
            tab.setTag(tabId);
            tab.setGravity(Gravity.CENTER);
            tab.setText(getTabLabel(tabId));
            tab.setOnClickListener(v -> onTabChanged(tabId, true, null));
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        onTabChanged(mTabs.getTabId(TAB_NAMES[0]), false, null);
        // A cold start sets up the splash ad SDK and shows its page over the tabs when an ad is ready.
        if (savedInstanceState == null) {
            SplashAdHelper.initSplashAd(getApplicationContext());
            if (SplashAdHelper.getSplashAdManager(this).hasSplashAdNow()) {
                startActivity(new Intent(this, SplashAdActivity.class));
            }
            // The launch is counted, and the push prompt waits as a popup layer of this page.
            PushSettingDialogHelper pushHelper = new PushSettingDialogHelper();
            pushHelper.incrementLaunchCount();
            HeloLayerController.INSTANCE.addLayer(new PushSettingLayerProvider(this, getPath(), pushHelper));
        }
        // A campaign link left on the clipboard (by the install page) opens once per process.
        ClipboardSourceHelper.readClipboardSource(this);
        EventBus.getDefault().register(this);
        mMainPageHelper.register();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mMainPageHelper.unregister();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainTab tab = getShownMainTab();
        if (tab != null) {
            tab.onParentResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainTab tab = getShownMainTab();
        if (tab != null) {
            tab.onParentPause();
        }
    }

    @Override
    public void onBackPressed() {
        MainTab tab = getShownMainTab();
        if (tab != null && tab.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    private MainTab getShownMainTab() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        return shown instanceof MainTab ? (MainTab) shown : null;
    }

    private View findTab(int tabId) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View tab = mTabBar.getChildAt(i);
            if (Integer.valueOf(tabId).equals(tab.getTag())) {
                return tab;
            }
        }
        return null;
    }

    /** Shows or clears the badge of a tab; the shown tab never carries one. */
    void setTabBadge(int tabId, boolean show) {
        if (show && tabId != mCurrentTab) {
            mBadgeTabs.add(tabId);
        } else {
            mBadgeTabs.remove(tabId);
        }
        View tab = findTab(tabId);
        if (tab instanceof TextView) {
            ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    mBadgeTabs.contains(tabId) ? R.drawable.tab_badge : 0, 0);
        }
    }

    /** Stops a tab label's blinking. */
    private void stopBlink(int tabId) {
        View tab = findTab(tabId);
        if (tab != null) {
            tab.clearAnimation();
        }
    }

    /** A notification was read: the notification tab's badge goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRead(RetrofitBuilderFactory event) {
        setTabBadge(TAB_NOTIFICATION, false);
    }

    /** The feedback replies were read: the badge of the Me tab (where feedback is) goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackRead(FeedbackReadEvent event) {
        setTabBadge(TAB_ME, false);
    }

    /** Something new waits on the notification tab: it shows its badge again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTabBadge(ShowTabBadgeEvent event) {
        setTabBadge(TAB_NOTIFICATION, true);
    }

    /** A page asks the feed to switch category: the feed's tab is shown, where the feed switches. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCategoryEvent(SwitchCategoryEvent event) {
        onTabChanged(mTabs.getTabId(TAB_NAMES[0]), false, "switch_category");
    }

    /** The blank-feed guide asks to switch category: the feed's tab is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchCategoryFromBlankGuideEvent(SwitchCategoryFromBlankGuideEvent event) {
        onTabChanged(mTabs.getTabId(TAB_NAMES[0]), false, "blank_guide");
    }

    /**
     * A feed cell was clicked (sticky, so a click before the launcher registered counts too): the
     * user is reading the feed, so the feed tab stops blinking; the event is used up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onClickCellEvent(ClickCellEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        stopBlink(TAB_GENERAL);
    }

    /** The shown list was pulled to refresh: its new content is seen, so its badge and blink go. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullToRefreshEvent(PullToRefreshEvent event) {
        setTabBadge(mCurrentTab, false);
        stopBlink(mCurrentTab);
    }

    /** The shown stream loads more: the user reads on, so its tab stops blinking. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamLoadMoreEvent(StreamEvents.StreamLoadMoreEvent event) {
        stopBlink(mCurrentTab);
    }

    /** The shown stream refreshes: its badge and blink go. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamRefreshEvent(StreamEvents.StreamRefreshEvent event) {
        setTabBadge(mCurrentTab, false);
        stopBlink(mCurrentTab);
    }

    /** The "last read here" row came into view: the shown tab has nothing unread above it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastReadViewShown(LastReadViewShownEvent event) {
        setTabBadge(mCurrentTab, false);
    }

    /** The feed tab's label blinks three times, to show that it has new content. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlinkBottomTabIcon(BlinkBottomTabIconEvent event) {
        View tab = findTab(TAB_GENERAL);
        if (tab == null) {
            return;
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(300L);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(5);
        tab.startAnimation(blink);
    }

    /** A feed cell is coming into view: its video, when it has one, is preloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreloadVideo(CellHolder holder) {
        ArticleVideo video = holder.getCell() != null ? holder.getCell().getVideo() : null;
        if (video != null) {
            ServiceLocator.getService(VideoCommonService.class).getPreloader().preload(video.getId(), video.getPlayUrl());
        }
    }

    /** Shows the tab's page anew when that tab shows (what it shows changed). */
    void reloadTab(int tabId) {
        if (tabId == mCurrentTab) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bottom_tab_content, createTabFragment(tabId))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The tab's title, or its log name for the tabs that have no title.
     */
    private String getTabLabel(int tabId) {
        String title = mTabs.getTabTitle(this, tabId);
        return TextUtils.isEmpty(title) ? mTabs.getTabName(tabId) : title;
    }

    @Override
    public void onTabChanged(int curr, boolean userAction, String enterBy) {
        if (curr == mCurrentTab) {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
            if (shown instanceof BaseTabFragment) {
                ((BaseTabFragment) shown).onTabReselected();
            }
            return;
        }
        MainTab previous = getShownMainTab();
        if (previous != null) {
            previous.onTabSwitched(false, curr);
        }
        mCurrentTab = curr;
        setTabBadge(curr, false);
        TabEventCenter.getInstance().post(TabEventCenter.KEY_TAB_CHANGED, new TabEvents.TabChanged(curr, userAction));
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View tab = mTabBar.getChildAt(i);
            boolean selected = Integer.valueOf(curr).equals(tab.getTag());
            tab.setSelected(selected);
            ((TextView) tab).setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.bottom_tab_selected : R.color.bottom_tab_normal));
        }
        Fragment fragment = createTabFragment(curr);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bottom_tab_content, fragment)
                    .commitAllowingStateLoss();
        } else if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    /**
     * The fragment that a tab shows, or null for a tab whose fragment is not in the app.
     */
    private Fragment createTabFragment(int tabId) {
        switch (tabId) {
            case 0:
                return new CategoryFeedFragment();
            case 2:
                return new SubscribeTabFragment();
            case 3:
                return new NativeProfileFragment();
            case 10:
                return new DiscoveryFragment();
            case 12:
                return new NotificationTabFragment();
            case 16:
                return new ElectionTabFragment();
            default:
                return null;
        }
    }

    /** The path of the main page, on which its popup layers show. */
    @Override
    public String getPath() {
        return "main";
    }

    /** The id of the tab shown, as BottomTabResolver gives it; -1 before the first. */
    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public Intent createIntent() {
        return new Intent(this, BottomTabMainActivity.class);
    }
}
