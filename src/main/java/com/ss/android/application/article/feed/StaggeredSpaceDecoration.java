package com.ss.android.application.article.feed;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The gap between the cards of a staggered grid: half the space on each inner side, so that neighbours are [space] apart. */
public class StaggeredSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public StaggeredSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.top = half;
        outRect.bottom = half;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            return;
        }
        outRect.left = half;
        outRect.right = half;
    }
}
