/*
 * Turns a flat list of SubscribeData into four kinds of row, chosen by each item's type: a header
 * with an optional view-more link, a tappable category name, a nested grid of hashtags or a nested
 * grid of sources. Callers set the click listeners and the items, then refresh. Each nested grid
 * gets a fresh child adapter on every bind, and the stored listeners are handed to that child
 * adapter at that moment. Header taps and category-row taps both go to the header listener.
 */
package com.ss.android.application.article.subscribe.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.subscribe.SubscribeData
import com.ss.android.application.article.subscribe.category.holder.CategoryHolder
import com.ss.android.application.article.subscribe.category.holder.SourceGridHolder
import com.ss.android.application.article.subscribe.category.holder.SubscribeGridHolder
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils

class CategoryListAdapter(private val context: Context?, private val eventParamHelper: EventParamHelper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns SubscribeData.type unchanged, so these values must match the
         * data. Any other value, such as 3, is shown as a source grid.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_CATEGORY = 2
        private const val VIEW_TYPE_HASH = 4
    }

    private val inflater: LayoutInflater
    /**
     * These callbacks are only stored here. The item and status callbacks are copied into each
     * nested source adapter when its row binds, so a listener set later reaches already-bound rows
     * only after they rebind.
     */
    private var onItemClickListener: ((SubscribeItem) -> Unit)? = null
    private var onHashtagClickListener: ((SubscribeTopic) -> Unit)? = null
    private var onStatusClickListener: ((SSImageView, Boolean, SubscribeItem) -> Unit)? = null
    private var onHashtagStatusClickListener: ((SSImageView, Boolean, SubscribeTopic) -> Unit)? = null
    private var onHeaderClickListener: ((SubscribeData) -> Unit)? = null

    /**
     * Filled by setItems. Its indexes are the adapter positions used by getItemViewType and
     * onBindViewHolder.
     */
    private var items: MutableList<SubscribeData> = ArrayList()
    /**
     * Each source-grid bind stores the adapter it has just created under that item, replacing any
     * earlier entry for it.
     */
    private val sourceAdaptersByItem: HashMap<SubscribeData, SourceListAdapter> = HashMap()

    init {
        inflater = LayoutInflater.from(context)
    }

    fun setOnItemClickListener(onItemClickListener: ((SubscribeItem) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnHashtagClickListener(onHashtagClickListener: ((SubscribeTopic) -> Unit)?) {
        this.onHashtagClickListener = onHashtagClickListener
    }

    fun setOnStatusClickListener(onStatusClickListener: ((SSImageView, Boolean, SubscribeItem) -> Unit)?) {
        this.onStatusClickListener = onStatusClickListener
    }

    fun setOnHashtagStatusClickListener(onHashtagStatusClickListener: ((SSImageView, Boolean, SubscribeTopic) -> Unit)?) {
        this.onHashtagStatusClickListener = onHashtagStatusClickListener
    }

    fun getOnHeaderClickListener(): ((SubscribeData) -> Unit)? {
        return onHeaderClickListener
    }

    fun setOnHeaderClickListener(onHeaderClickListener: ((SubscribeData) -> Unit)?) {
        this.onHeaderClickListener = onHeaderClickListener
    }

    /**
     * Replaces the contents without notifying RecyclerView; the caller has to refresh afterwards,
     * as the fragment does after loading.
     */
    fun setItems(list: List<SubscribeData>) {
        items.clear()
        items.addAll(list)
    }

    private class HeaderViewHolder(context: Context?, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryNameView: TextView = itemView.findViewById<View>(R.id.header_category_name) as TextView
        val viewMoreView: TextView = itemView.findViewById<View>(R.id.header_category_view_more) as TextView
    }

    /**
     * context must be non-null for every type except the header, because the other holders receive
     * it through !!.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        when (type) {
            VIEW_TYPE_HEADER -> {
                val itemView = inflater.inflate(R.layout.subscribe_category_list_header, parent, false)
                return HeaderViewHolder(context, itemView)
            }
            VIEW_TYPE_CATEGORY -> {
                val itemView = inflater.inflate(R.layout.subscribe_category_list_name, parent, false)
                return CategoryHolder(context!!, itemView)
            }
            VIEW_TYPE_HASH -> {
                val itemView = inflater.inflate(R.layout.subscribe_source_list_grid, parent, false)
                return SubscribeGridHolder(context!!, itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.subscribe_source_list_grid, parent, false)
                return SourceGridHolder(context!!, itemView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]
        if (viewHolder is HeaderViewHolder) {
            viewHolder.categoryNameView.setText(item.name)
            // Only a selected item shows view more. INVISIBLE keeps the link's space, so
            // unselected headers keep the same layout.
            if (item.isSelected) {
                ViewUtils.setVisibility(viewHolder.viewMoreView, View.VISIBLE)
                viewHolder.viewMoreView.setOnClickListener(object : ThrottledClickListener(300) {
                    override fun onThrottledClick(v: View) {
                        onHeaderClickListener?.invoke(item)
                    }
                })
            } else {
                ViewUtils.setVisibility(viewHolder.viewMoreView, View.INVISIBLE)
            }
        } else if (viewHolder is CategoryHolder) {
            viewHolder.categoryNameView.text = item.name
            // The whole row is clickable and reuses the header listener, with the same 300
            // throttle as the view-more link.
            viewHolder.itemView.setOnClickListener(object : ThrottledClickListener(300) {
                override fun onThrottledClick(v: View) {
                    onHeaderClickListener?.invoke(item)
                }
            })
        } else if (viewHolder is SourceGridHolder) {
            val categorySources = item.sources
            // A new child adapter is built on every bind, so a recycled row never keeps the
            // previous item's sources. The items are loaded and refreshed before the listeners are
            // attached.
            val adapter = SourceListAdapter(context!!, eventParamHelper)
            sourceAdaptersByItem[item] = adapter
            viewHolder.recyclerView.adapter = adapter
            adapter.replaceItems(categorySources)
            adapter.notifyDataSetChanged()
            adapter.followClickListener = onStatusClickListener
            adapter.itemClickListener = onItemClickListener
        } else if (viewHolder is SubscribeGridHolder){
            val categoryHashtags = (items[i].forums)
            // Hashtag rows follow the same pattern, using the item's forums and the two hashtag
            // listeners.
            val hashAdapter = HashtagListAdapter(context!!, eventParamHelper)
            viewHolder.recyclerView.adapter = hashAdapter
            hashAdapter.setItems(categoryHashtags)
            hashAdapter.notifyDataSetChanged()
            hashAdapter.setOnHashtagClickListener(onHashtagClickListener)
            hashAdapter.setOnStatusClickListener(onHashtagStatusClickListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
