package com.ss.android.application.app.mainpage;

import com.ss.android.application.social.ProfileChangeEvent;
import com.ss.android.application.ugc.guide.HideUgcBubbleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the launcher in step with the signed-in user while the launcher lives (it registers in
 * the launcher's onCreate and unregisters in its onDestroy): a profile change shows the Me tab
 * anew, and the UGC guide's bubble (the Me tab's badge) goes when the guide asks.
 */
public class MainPageHelper {
    private final BottomTabMainActivity activity;

    MainPageHelper(BottomTabMainActivity activity) {
        this.activity = activity;
    }

    void register() {
        EventBus.getDefault().register(this);
    }

    void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangeEvent(ProfileChangeEvent event) {
        activity.reloadTab(BottomTabMainActivity.TAB_ME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideUgcBubbleEvent(HideUgcBubbleEvent event) {
        activity.setTabBadge(BottomTabMainActivity.TAB_ME, false);
    }
}
