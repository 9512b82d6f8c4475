package com.ss.android.topbuzz.base.ui.feed.util

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the list-update callback that hands a diff's changes on to an adapter, each position moved
 * by offset (the rows that the adapter shows before the list, such as headers).
 */
object ImageSizeProvider {

    @JvmStatic
    fun create(adapter: RecyclerView.Adapter<*>?, offset: Int): ListUpdateCallback? {
        if (adapter == null) return null
        return object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) =
                adapter.notifyItemRangeInserted(position + offset, count)

            override fun onRemoved(position: Int, count: Int) =
                adapter.notifyItemRangeRemoved(position + offset, count)

            override fun onMoved(fromPosition: Int, toPosition: Int) =
                adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)

            override fun onChanged(position: Int, count: Int, payload: Any?) =
                adapter.notifyItemRangeChanged(position + offset, count, payload)
        }
    }
}
