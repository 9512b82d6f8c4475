/*
 * Binds a list of subscribe items into grid cells: each bind sets the item's name, icon and follow
 * icon, and wires two tap handlers that forward to the optional itemClickListener and
 * followClickListener. Items live in subscribeList, which replaceItems sets and onBindViewHolder
 * and getItemCount read by position, so cell order is the order of the list last passed in.
 */
package com.ss.android.application.article.subscribe.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.subscribe.category.holder.SourceItemHolder
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView

class SourceListAdapter(private val context: Context, private val eventParamHelper: EventParamHelper) : RecyclerView.Adapter<SourceItemHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val subscribeList: MutableList<SubscribeItem> = ArrayList()
    /**
     * Ids whose titles onBindViewHolder draws at 10sp instead of 12sp.
     */
    private val subscribedIds: MutableList<Long> = ArrayList()
    var itemClickListener:((item: SubscribeItem) -> Unit)? = null
    /**
     * Called after the icon has already flipped, with the status from before the tap, so true
     * means the item was followed when it was tapped.
     */
    var followClickListener:((view: SSImageView, status: Boolean, item: SubscribeItem) -> Unit)? = null

    /**
     * Clears the old items, then copies in the new ones in the same order.
     */
    fun replaceItems(list: List<SubscribeItem>) {
        subscribeList.clear()
        subscribeList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceItemHolder {
        val itemView = inflater.inflate(R.layout.subscribe_source_list_grid_item, parent, false)
        return SourceItemHolder(context, itemView)
    }

    override fun onBindViewHolder(holder: SourceItemHolder, position: Int) {
        val item = subscribeList[position]
        holder.titleView.text = item.name
        // Reset to 12 on every bind because holders are reused; without it, a cell once bound to a
        // subscribed id would keep showing 10.
        holder.titleView.textSize = 12f
        holder.titleView.tag = item.id.toString()
        if (subscribedIds.contains(item.id)) {
            holder.titleView.textSize = 10f
        }
        scheduleTagWidthFix(holder.titleView)
        holder.iconView.placeholder(R.drawable.ic_pgc_empty).withDefaults().load(item.iconUrl)

        val status = item.followStatus
        // Only a status of 1 counts as followed; 0 or any other value shows the subscribe icon.
        val showSubscribeStatus = status == 1
        setFollowIcon(holder.followStatusView, showSubscribeStatus)

        // clicks within 300 ms are ignored
        holder.listItemView.setOnClickListener(object : ThrottledClickListener(300L) {
            override fun onThrottledClick(view: View?) {
                itemClickListener?.invoke(item)
            }
        })

        // The icon flips at once; the listener receives the item's status from before the flip
        // (read at the tap, as a follow result changes it without a new bind).
        holder.followStatusView.setOnClickListener {
            // switch status
            val following = item.followStatus == 1
            setFollowIcon(holder.followStatusView, !following)
            followClickListener?.invoke(holder.followStatusView, following, item)
        }
    }

    /**
     * Picks the subscribed or the subscribe drawable; a null view is ignored.
     */
    private fun setFollowIcon(followIcon: SSImageView?, followed: Boolean) {
        if (followed) {
            followIcon?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            followIcon?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }

    private fun scheduleTagWidthFix(titleView: TextView) {
        // listener removes itself after the first layout pass
        titleView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun getItemCount() = subscribeList.size

}
