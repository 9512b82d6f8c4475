/*
 * Maps each listed subscriber class to its EventBus handler descriptions so EventBus can look
 * handlers up in a prebuilt table rather than scanning classes by reflection. The static block
 * fills the map once, when the class loads, through putIndex. After that, getSubscriberInfo only
 * reads the map.
 */
package com.bd.i18n.lib.login.impl;

import com.ss.android.application.social.ProfileChangeEvent;
import com.ss.android.application.social.ProfileChangeObserver;
import com.ss.android.buzz.account.view.bindmobile.BuzzBindMobileActivity;
import com.ss.android.buzz.event.FinishActionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by subscriber class and never changed after static initialisation, so concurrent reads
     * need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also check superclasses, and ThreadMode.MAIN delivers the
        // event on the main thread.
        putIndex(new SimpleSubscriberInfo(BuzzBindMobileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishAction", FinishActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ProfileChangeObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileChangeEvent", ProfileChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second entry for the same subscriber class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry gives null, which tells the caller this index has nothing for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
