package com.ss.android.framework.page;

import android.content.Context;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * A page fragment that keeps the context it is attached to, and names its statistic params
 * eventParams as well.
 */
public abstract class BasePageFragment extends AbsFragment {

    /** The same params as eventParamHelper. */
    protected EventParamHelper eventParams = eventParamHelper;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
