package com.ss.android.uilib.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout manager that survives the adapter changing under a layout (it lays out again instead of failing). */
public class LinearLayoutManagerWrapper extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The data changed without a notify; the next layout catches up.
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
