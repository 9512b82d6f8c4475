/*
 * Two static lookups reduce any layout manager to a single first or last visible adapter position.
 * A linear manager, including subclasses such as a grid, answers directly; a staggered grid is
 * folded across its spans; any other manager gives NO_POSITION.
 */
package com.ss.android.uilib.feed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The visible range of a feed list, whatever its layout manager. */
public class FeedLayoutUtils {
    private FeedLayoutUtils() {}

    public static int findFirstVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int min = RecyclerView.NO_POSITION;
            for (int p : first) {
                // Spans with nothing visible report NO_POSITION and are skipped, so spans [4, -1,
                // 2] give 2; all empty gives NO_POSITION.
                if (p != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || p < min)) {
                    min = p;
                }
            }
            return min;
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : last) {
                // No skip is needed here because NO_POSITION is -1, below every real position, so
                // [7, -1, 9] gives 9.
                max = Math.max(max, p);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }
}
