package com.ss.android.application.app.mainpage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.mainpage.service.MainTab;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * A bottom tab of the main page that the launcher drives as a {@link MainTab}: it keeps the page's
 * event params (read from its arguments), the launcher as its {@link MainPageHost2}, and whether
 * its tab is the selected one. A tab fragment is made when its tab is selected, so it starts
 * selected until {@link #onTabSwitched} says otherwise.
 */
public abstract class BaseMainTabFragment extends BaseTabFragment implements MainTab {

    /** The page's event params: the arguments' params, then what the tab adds. */
    protected EventParamHelper eventParamHelper;

    /** The launcher the tab is shown in; null while detached or in another activity. */
    protected MainPageHost2 mainPageHost;

    private boolean selectedTab = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainPageHost2) {
            mainPageHost = (MainPageHost2) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainPageHost = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventParamHelper = new EventParamHelper(getClass().getSimpleName()).readFromBundle(getArguments());
    }

    @Override
    public int getTabType() {
        return getTabPosition();
    }

    @Override
    public void onTabSwitched(boolean isCurrentTab, int index) {
        selectedTab = isCurrentTab;
    }

    /** Whether this tab is the one the launcher shows. */
    public boolean isSelectedTab() {
        return selectedTab;
    }

    /** Whether the page may act on events: attached to a live activity, with its view. */
    public boolean isPageActive() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isDetached() && getView() != null && activity != null
                && !activity.isFinishing();
    }

    /** Tapping the shown tab again asks it to refresh. */
    @Override
    public void onTabReselected() {
        onRefreshRequested();
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onParentResume() {
    }

    @Override
    public void onParentPause() {
    }

    @Override
    public void onUserVisibleHintChanged(boolean userVisibleHint) {
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }
}
