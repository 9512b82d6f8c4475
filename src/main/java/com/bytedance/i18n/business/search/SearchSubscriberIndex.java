/*
 * Gives EventBus a precomputed handler table for the search screen alone, so its registration
 * skips reflective scanning. The static block fills a shared class-keyed map, and
 * getSubscriberInfo reads it.
 */
package com.bytedance.i18n.business.search;

import com.ss.android.application.app.search.view.SearchActivity;
import com.ss.android.application.article.video.download.DownloadFailEvent;
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent;
import com.ss.android.buzz.state.ViewState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/* Maps each subscriber class to its EventBus subscriber methods. */
public class SearchSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap();

    static {
        // All three handlers run on the main thread. Expanded view state, download progress and
        // download failure events reach the activity through these names, which must match the
        // activity's declared methods and parameter types.
        register(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDiggBuryEvent", ViewState.ExpandedViewState.class, ThreadMode.MAIN), new SubscriberMethodInfo("onUpdateDownloadProgress", UpdateDownloadProgressEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDownloadFail", DownloadFailEvent.class, ThreadMode.MAIN)}));
    }

    private static void register(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * Returns null for any class other than SearchActivity, which sends EventBus back to
     * reflection for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        SubscriberInfo info = subscriberInfos.get(cls);
        if (info != null) {
            return info;
        }
        return null;
    }
}
