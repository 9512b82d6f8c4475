/*
 * Only GridLayoutManager lists get offsets; for each placed card, the column taken from its
 * adapter position decides how the gap is split across its two sides.
 */
package com.ss.android.application.article.feed;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The gap between the cards of a grid: [space] between columns and rows, none at the outer edges. */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 3 columns and space 30, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0, so each pair of neighbours sums to 30.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
