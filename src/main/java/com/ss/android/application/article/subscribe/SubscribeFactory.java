package com.ss.android.application.article.subscribe;

import android.content.Context;

/**
 * Makes the follow channel's row of followed sources (registered: SubscribeViewFactory) and the
 * adapter of its list. The listener opens what a row names; it may be null.
 */
public interface SubscribeFactory {

    SubscribeView createView(Context context, SubscribeActionListener listener);

    default SubscribeSourceAdapter createAdapter(Context context, SubscribeActionListener listener) {
        return new SubscribeFragment.SourceAdapter(listener);
    }
}
