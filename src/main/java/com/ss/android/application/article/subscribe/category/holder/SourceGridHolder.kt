/*
 * Sets up the nested grid inside a source row with four columns, a fixed size, and an item
 * decoration that spaces cells in a vertical grid. The decoration gives the outer columns a wider
 * edge margin and gives every row after the first a small top gap.
 */
package com.ss.android.application.article.subscribe.category.holder

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.utils.ViewUtils

class SourceGridHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.subscribe_source_grid)

    init {
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            // Pixel margins computed once per decoration from 2dp and 5dp, truncated to whole
            // pixels.
            private val mMarginSmall = ViewUtils.dpToPx(context, 2).toInt()
            private val mMarginLarge = ViewUtils.dpToPx(context, 5).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutManager = parent.layoutManager as GridLayoutManager
                val itemCount = layoutManager.itemCount
                val childLayoutPosition = parent.getChildAdapterPosition(view)
                if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
                    outRect.left = 0
                    // With 4 spans, position 0 gets 5dp left and 2dp right, positions 1 and 2 get
                    // 0 left and 2dp right, and position 3 gets 0 left and 5dp right.
                    if (childLayoutPosition % layoutManager.spanCount == 0) {
                        outRect.left = mMarginLarge
                    }
                    outRect.right = mMarginSmall
                    if ((childLayoutPosition + 1) % layoutManager.spanCount == 0) {
                        outRect.right = mMarginLarge
                    }

                    outRect.top = 0
                    // Positions 0 to 3 form the first row and get no top gap.
                    val flag = (childLayoutPosition < layoutManager.spanCount)
                    if (!flag) {
                        outRect.top = mMarginSmall
                    }
                }
            }
        }
        recyclerView.addItemDecoration(itemDecoration)
    }

}
