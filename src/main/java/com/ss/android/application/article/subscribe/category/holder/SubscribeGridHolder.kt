/*
 * Builds the four-column nested grid used in a subscribe row. In a vertical layout, its decoration
 * gives the first and last columns a 5dp outer margin, gives every other right side 2dp, and
 * starts each row after the first 2dp lower.
 */
package com.ss.android.application.article.subscribe.category.holder

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.utils.ViewUtils

class SubscribeGridHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val recyclerView: RecyclerView = itemView.findViewById(R.id.subscribe_source_grid)

    init {
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        // Lets the RecyclerView skip re-measuring itself when its adapter contents change.
        recyclerView.setHasFixedSize(true)
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val mMarginSmall = ViewUtils.dpToPx(context, 2).toInt()
            private val mMarginLarge = ViewUtils.dpToPx(context, 5).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutManager = parent.layoutManager as GridLayoutManager
                val itemCount = layoutManager.itemCount
                val childLayoutPosition = parent.getChildAdapterPosition(view)
                // Horizontal grids get no offsets, since outRect is left as it was passed in.
                if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
                    outRect.left = 0
                    if (childLayoutPosition % layoutManager.spanCount == 0) {
                        outRect.left = mMarginLarge
                    }
                    outRect.right = mMarginSmall
                    // (position + 1) % 4 == 0 picks the last column, which is positions 3, 7, 11
                    // and so on.
                    if ((childLayoutPosition + 1) % layoutManager.spanCount == 0) {
                        outRect.right = mMarginLarge
                    }

                    outRect.top = 0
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
