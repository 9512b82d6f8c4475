package com.ss.android.framework.page;

import com.ss.android.uilib.base.page.BaseFragment;

/**
 * Base of the app's fragments: a page fragment with its statistic params, that can tell whether its view may still be used.
 */
public class AbsFragment extends BaseFragment {

    /** The view exists and the fragment is attached to a live activity. */
    public boolean isViewValid() {
        return isAdded() && !isDetached() && getView() != null && getActivity() != null
                && !getActivity().isFinishing();
    }

    /** Resumed and shown to the user. */
    public boolean isReady() {
        return isResumed() && getUserVisibleHint();
    }

    /** Whether the fragment is out of the resumed state. */
    public boolean isPaused() {
        return !isResumed();
    }
}
