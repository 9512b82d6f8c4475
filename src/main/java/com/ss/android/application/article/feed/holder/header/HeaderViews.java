package com.ss.android.application.article.feed.holder.header;

import android.content.Context;
import android.view.View;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.subscribe.SubscribeFactory;
import com.ss.android.application.article.subscribe.header.babe.view.BabeSubscriptionHeaderView;

/** Makes the header rows of the feed lists by type. */
public final class HeaderViews {

    /** The follow channel's header: the followed sources (and, as the Babe header, topics). */
    public static final int TYPE_FOLLOW = 103;

    private HeaderViews() {
    }

    /** The header of type, or null for a type that has none. */
    public static View create(Context context, int type) {
        if (type != TYPE_FOLLOW) {
            return null;
        }
        if (ServiceLocator.getService(FeatureGate.class).isBabeHeaderEnabled()) {
            return new BabeSubscriptionHeaderView(context);
        }
        return (View) ServiceLocator.getService(SubscribeFactory.class).createView(context, null);
    }
}
