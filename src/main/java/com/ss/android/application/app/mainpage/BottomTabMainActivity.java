package com.ss.android.application.app.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.topbuzzBase.service.BottomTabService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.mainpage.tab.TabEventCenter;
import com.ss.android.application.app.mainpage.tab.TabEvents;
import com.ss.android.application.app.schema.ClipboardSourceHelper;
import com.ss.android.article.master.id.R;

/**
 * The launcher: the main page with its bottom tabs, each showing its tab fragment above the bar.
 */
public class BottomTabMainActivity extends AppCompatActivity implements MainPageHost2 {

    /**
     * The bottom tabs from left to right, by the names that BottomTabResolver.getTabId takes.
     */
    static final String[] TAB_NAMES = {"General", "Subscribe", "Discovery", "notification", "Me"};

    private final BottomTabService mTabs = ServiceLocator.get(BottomTabService.class);
    private LinearLayout mTabBar;
    private int mCurrentTab = -1;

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
        // A campaign link left on the clipboard (by the install page) opens once per process.
        ClipboardSourceHelper.readClipboardSource(this);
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
        mCurrentTab = curr;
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
            case 12:
                return new NotificationTabFragment();
            case 16:
                return new ElectionTabFragment();
            default:
                return null;
        }
    }

    @Override
    public Intent createIntent() {
        return new Intent(this, BottomTabMainActivity.class);
    }
}
