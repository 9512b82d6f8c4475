package com.ss.android.uilib.feed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Scrolls a feed list whatever its layout manager. */
public class FeedScrollUtils {
    private FeedScrollUtils() {}

    /**
     * Puts the row at position with its top offset pixels below the list's top (a negative offset
     * shows it partly scrolled out). A list without a layout manager is left as it is.
     */
    public static void scrollToPositionWithOffset(RecyclerView list, int position, int offset) {
        RecyclerView.LayoutManager manager = list != null ? list.getLayoutManager() : null;
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else if (manager != null) {
            manager.scrollToPosition(position);
        }
    }
}
