package com.ss.android.uilib.base.page;

import android.os.Bundle;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Base of the app's page fragments: it carries the page's statistic params, owned by the
 * fragment's class name and filled from its arguments when it is created.
 */
public class BaseFragment extends PageFragment {

    protected EventParamHelper eventParamHelper = new EventParamHelper(getClass().getSimpleName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventParamHelper.readFromBundle(getArguments());
    }
}
