/*
 * Hosts a two-page pager, the first page a list of sources and the second a list of topics, kept
 * in step with a two-tab radio group and opened on the page chosen by the category_type argument.
 * Page changes and tab checks each drive the other, and both toggle the host activity's slide-back
 * so it is enabled only on the first page. Event parameters held by the fragment are copied into
 * each child page's arguments and into show and stay events, with stay time measured from onResume
 * to onPause. A search click resolves follow parameters asynchronously before starting the search
 * screen.
 */
package com.ss.android.application.article.subscribe.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.search.SearchRouter;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.SearchClickEvent;
import com.ss.android.application.article.subscribe.SearchClickListener;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.uilib.viewpager.ViewPagerFixed;
import com.ss.android.utils.ErrorReporter;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SubscribeCategoryFragment2 extends AbsFragment implements SearchClickListener {

    RadioGroup tabGroup;
    private ViewPagerFixed pager;

    /**
     * Wall-clock millis stamped in onResume; reportPageStay subtracts it from the time of onPause
     * to get the stay duration.
     */
    private long enterTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView runs, so the child pages built by
        // CategoryPagerAdapter.getItem receive follow_source among their copied arguments.
        eventParamHelper.put("follow_source", "follow_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.subscribe_category_list_fragment, container, false);
        pager = (ViewPagerFixed) v.findViewById(R.id.subscribe_pager);
        tabGroup = (RadioGroup) v.findViewById(R.id.category_tab);
        pager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 maps to the topic tab; a check that changes the tab also
                // fires onTabChecked, which requests the page the pager is already on.
                tabGroup.check(position == 0 ? R.id.tab_source : R.id.tab_topic);
                //for slideback
                setSlideBackTab(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Accepts an int or a numeric string; 1 opens the topic page, while 0, a missing key or
        // any other value falls to the default branch and opens the source page.
        int defaultPage = getIntArgument(getArguments(), "category_type", 0);
        // Sent every time the view is created, not once per fragment instance.
        reportPageShow();
        // Registered before the initial check below, so a check there that changes the selection
        // also runs onTabChecked and sets slide-back for the starting page.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

        switch (defaultPage) {
            case 1: {
                tabGroup.check(R.id.tab_topic);
                pager.setCurrentItem(1);
                break;
            }
            case 0:
            default: {
                tabGroup.check(R.id.tab_source);
                pager.setCurrentItem(0);
                break;
            }
        }
        return v;
    }

    /**
     * Maps the source tab to page 0 and the topic tab to page 1, enabling slide-back only for page
     * 0; any other id is ignored.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_source) {
            pager.setCurrentItem(0);
            setSlideBackTab(true);
        } else if (checkedId == R.id.tab_topic) {
            pager.setCurrentItem(1);
            setSlideBackTab(false);
        }
    }

    /**
     * Reads an int that may have been stored as either a String or an Integer. A string is parsed,
     * so "1" gives 1 and "abc" gives defaultValue; any other object is cast through Integer, so an
     * Integer 1 gives 1 while a Long 1L throws ClassCastException and gives defaultValue. A null
     * bundle or a missing key also gives defaultValue.
     */
    public int getIntArgument(Bundle bundle, String key, int defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }

        Object data = bundle.get(key);
        if (data == null) {
            return defaultValue;
        }

        if (data instanceof String) {
            try {
                return Integer.parseInt(((String) data));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            try {
                return (int) data;
            } catch (ClassCastException e) {
                return defaultValue;
            }
        }
    }

    private void reportPageShow() {
        StatEvents.CategoryPageShow categoryPageShow = new StatEvents.CategoryPageShow();
        fillShowParams(categoryPageShow);
        EventTracker.track(categoryPageShow);
    }

    /**
     * Called from onPause, so the duration spans one resume-to-pause interval, e.g. resume at
     * 10000 ms and pause at 13500 ms gives 3500.
     */
    private void reportPageStay() {
        StatEvents.PageStay stayPage = new StatEvents.PageStay();
        fillShowParams(stayPage);

        long leaveTime = System.currentTimeMillis();
        long duration = leaveTime - enterTime;
        stayPage.duration = duration;
        EventTracker.track(stayPage);
    }

    /**
     * Takes the show event type, and reportPageStay passes its PageStay through that same type, so
     * both events get the same enter_from, category_name, view_tab and default tab fields. Nothing
     * is filled when the fragment has no arguments.
     */
    private void fillShowParams(StatEvents.CategoryPageShow categoryPageShow) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryPageShow.enterFrom = bundle.getString("enter_from");

            int categoryName = -1;
            try {
                // category_name comes from the shared parameter helper as text; a missing or
                // non-numeric value is reported to ErrorReporter and sent as -1.
                categoryName = Integer.valueOf(eventParamHelper.get("category_name"));
            } catch (Exception e) {
                ErrorReporter.report(new Exception("category name is not number ! ", e));
            }
            categoryPageShow.categoryName = categoryName;
            categoryPageShow.viewTab = eventParamHelper.get("view_tab");
            // Taken from the arguments rather than the current page, so it names the tab the
            // screen opened on: category_type 1 gives "topic", anything else "source".
            int defaultPage = getIntArgument(bundle, "category_type", 0);
            String defaultTab = "source";
            switch (defaultPage) {
                case 1: {
                    defaultTab = "topic";
                    break;
                }
            }
            categoryPageShow.defaultTab = defaultTab;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        enterTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        reportPageStay();
        super.onPause();
    }

    /**
     * Supplies exactly two pages, matching the two tabs; a position other than 0 or 1 yields null.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new SourceCategoryFragment();
            } else if (position == 1) {
                fragment = new SubscribeCategoryFragment();
            }
            // Each page gets a fresh Bundle filled from the shared helper at the moment the page
            // is created.
            if (fragment != null && eventParamHelper != null) {
                Bundle args = new Bundle();
                eventParamHelper.applyTo(args);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearchClick() {
        // Follow parameters are fetched without the relative flag and delivered on the main
        // thread; the emitted value is cast to JSONObject and used as the search source, and
        // errors are dropped, so a failed fetch opens nothing.
        getFollowParam(false).getObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object initInfo) {
                launchSearch((JSONObject) initInfo);
            }

            public void launchSearch(JSONObject initInfo) {

                SearchClickEvent event = new SearchClickEvent();
                // The tracked event combines source parameters with follow parameters built again,
                // this time with the relative flag set.
                event.combineEvent(getSourceParam2(), getFollowParam(true));
                EventTracker.track(getContext(), event);
                Intent intent = new Intent();
                // search_source is added only when the emitted info is non-null; the tab source is
                // always the fixed string Subscribe.
                if (initInfo != null) {
                    intent.putExtra("search_source", initInfo.toString());
                }
                intent.putExtra("search_tab_source", "Subscribe");

                intent.setClass(getContext(), SearchRouter.activityClass);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns an empty PageEnterEvent when the host activity is not a MainPageHost, including when
     * the fragment is detached and getActivity() is null.
     */
    StatisticParams getFollowParam(boolean bFollowRelative) {
        FragmentActivity activity = getActivity();
        PageEnterEvent event = new PageEnterEvent();
        if (activity instanceof MainPageHost) {
            MainPageHost mainPageHost = (MainPageHost) activity;
            event.combineEvent(mainPageHost.getEnterParam(bFollowRelative));
        }
        return event;
    }


    /**
     * Same fallback as getFollowParam, filled from the host's source parameters instead.
     */
    StatisticParams getSourceParam2() {
        FragmentActivity activity = getActivity();
        PageEnterEvent event = new PageEnterEvent();
        if (activity instanceof MainPageHost) {
            MainPageHost mainPageHost = (MainPageHost) activity;
            event.combineEvent(mainPageHost.getSourceParam());
        }
        return event;
    }

    /**
     * True enables the activity's slide-back gesture and false disables it; hosts other than
     * AbsSlideBackActivity are left untouched. Callers pass true only for page 0.
     */
    void setSlideBackTab(boolean isRealSubscribe) {
        if (getActivity() instanceof AbsSlideBackActivity) {
            AbsSlideBackActivity activity = (AbsSlideBackActivity) getActivity();
            activity.setSlideBackEnabled(isRealSubscribe);
        }
    }
}
