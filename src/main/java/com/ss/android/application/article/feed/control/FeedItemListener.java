package com.ss.android.application.article.feed.control;

import com.ss.android.coremodel.SpipeItem;

/** A page that listens to the changes of its feed's items. */
public interface FeedItemListener {
    /** [item] changed (its counts or the user's state). */
    void onItemChanged(SpipeItem item);

    /** [item] was marked (read or saved). */
    void onItemMarked(SpipeItem item);
}
