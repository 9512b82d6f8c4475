// Stands in for Google's flexbox-layout FlexboxLayoutManager (com.google.android:flexbox, not served
// at the version the code fits): a RecyclerView layout manager that lays the items left to right in
// rows, starting a new row when the next item does not fit (FlexWrap.WRAP) and keeping one row
// otherwise. Only the row direction and start alignment are laid out.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.NOWRAP;
    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
