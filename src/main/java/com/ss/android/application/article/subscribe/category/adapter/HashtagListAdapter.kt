/*
 * Binds a list of hashtag topics into grid items that show the name with a leading #, the avatar
 * and a follow icon. A row tap passes the topic to the hashtag listener. A tap on the follow icon
 * flips the icon at once, then hands the icon, the state before the tap and the topic to the
 * status listener, which decides what happens next. setItems replaces the data without notifying,
 * so the owner refreshes afterwards.
 */
package com.ss.android.application.article.subscribe.category.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.application.article.subscribe.category.holder.HashtagItemHolder
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView

class HashtagListAdapter(private val context: Context, private val eventParamHelper: EventParamHelper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val inflater: LayoutInflater

    /**
     * Replaced as a whole by setItems; binding positions index into it.
     */
    private var items: ArrayList<SubscribeTopic> = ArrayList()

    private var onHashtagClickListener: ((SubscribeTopic) -> Unit)? = null
    private var onStatusClickListener: ((SSImageView, Boolean, SubscribeTopic) -> Unit)? = null
    
    /**
     * Topics whose id is in this list get a smaller title in bindItem.
     */
    private var followedIds: ArrayList<Long> = ArrayList()

    init {

        inflater = LayoutInflater.from(context)
    }

    fun getOnHashtagClickListener(): ((SubscribeTopic) -> Unit)? {
        return onHashtagClickListener
    }

    fun setItems(list: List<SubscribeTopic>) {
        items.clear()
        items.addAll(list)
    }

    fun setOnHashtagClickListener(onHashtagClickListener: ((SubscribeTopic) -> Unit)?) {
        this.onHashtagClickListener = onHashtagClickListener
    }

    fun setOnStatusClickListener(onStatusClickListener: ((SSImageView, Boolean, SubscribeTopic) -> Unit)?) {
        this.onStatusClickListener = onStatusClickListener
    }

    fun getOnStatusClickListener(): ((SSImageView, Boolean, SubscribeTopic) -> Unit)? {
        return onStatusClickListener
    }

    /**
     * Shows the subscribed drawable when following and the subscribe drawable otherwise, the same
     * choice the fragment makes for source rows.
     */
    private fun setStatusIcon(imageView: SSImageView?, following: Boolean) {
        if (following) {
            imageView?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            imageView?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }

    /**
     * Registers a listener that unregisters itself on the next global layout pass; each bind adds
     * a new one to the text view.
     */
    private fun scheduleTagWidthFix(textView: TextView) {
        textView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutRemover(textView))
    }

    // Builds a listener that would remove itself, but never registers it.
    private class GlobalLayoutRemover(var view: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * viewType is ignored and every row uses the same grid item layout, which is why
     * onBindViewHolder can cast without checking.
     */
    fun inflateHolder(parent: ViewGroup, viewType: Int): HashtagItemHolder {
        val v: View
        v = inflater.inflate(R.layout.subscribe_hashtag_list_grid_item, parent, false)
        val holder = HashtagItemHolder(context, v)
        return holder
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as HashtagItemHolder, position)
    }

    fun bindItem(holder: HashtagItemHolder, position: Int) {
        val topic = items[position]
        holder.titleView.text = "#" + topic.name
        // The size is reset to 12 on every bind so that a recycled holder does not keep a 10 set
        // for an earlier topic. A topic whose id is found in followedIds ends at 10.
        holder.titleView.textSize = 12f
        // The tag holds the id as text; for example, id 42 is stored as "42".
        holder.titleView.tag = topic.id.toString()
        if (followedIds.contains(topic.id))
            holder.titleView.textSize = 10f
        scheduleTagWidthFix(holder.titleView)
        if (topic.forumReferType != 4) {

        }
        holder.iconView.placeholder(R.drawable.vector_hashtag_placeholder).applyDefaults().loadImage(topic.avatar?.url)

        // Only a userSubscription of exactly 1 counts as following. A value of 0 or any other
        // value shows the subscribe icon.
        val following = topic.userSubscription == 1
        setStatusIcon(holder.followStatusView, following)
        
        holder.listItemView.setOnClickListener(object : ThrottledClickListener(300) {
            override fun onThrottledClick(view: View?) {
                onHashtagClickListener?.invoke(topic)
            }
        })

        // The icon flips before the listener runs. The flag passed is the state captured when this
        // row was bound, not the icon's current look, so it stays the same until the row is bound
        // again.
        holder.followStatusView.setOnClickListener({
            setStatusIcon(holder.followStatusView, !following)
            onStatusClickListener?.invoke(holder.followStatusView, following, topic)
        })
        

    }
}
