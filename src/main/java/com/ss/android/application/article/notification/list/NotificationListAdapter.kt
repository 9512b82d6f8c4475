package com.ss.android.application.article.notification.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.application.article.notification.list.viewholder.LoadStateViewHolder
import com.ss.android.application.article.notification.list.viewholder.MediaNotificationViewHolder
import com.ss.android.article.master.id.R
import com.ss.android.notification.DefaultNotificationItem
import com.ss.android.notification.NotificationItem

/**
 * The notification list: a row per notification (MediaNotificationViewHolder), then, while more
 * pages wait or the last load failed, the load-state row. Showing that row in its loading state
 * asks [retryListener] for the next page; its retry button asks again after an error.
 */
class NotificationListAdapter(private val retryListener: LoadRetryListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<NotificationItem>()
    private val loadStateItem = DefaultNotificationItem()

    /** 0 loading, 1 no connection, 2 network error, 3 unknown error (LoadStateViewHolder's codes). */
    private var loadState = 0

    /** Shows [notifications]; [more] keeps the load-state row under them. */
    fun setItems(notifications: List<NotificationDto.NotificationItem>, more: Boolean) {
        items.clear()
        items.addAll(notifications)
        if (more) items.add(loadStateItem)
        loadState = 0
        notifyDataSetChanged()
    }

    /** The last load failed with [code]: the load-state row shows the error and its retry button. */
    fun showError(code: Int) {
        loadState = code
        if (!items.contains(loadStateItem)) items.add(loadStateItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] === loadStateItem) TYPE_LOAD_STATE else TYPE_MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_STATE) {
            LoadStateViewHolder(inflater.inflate(R.layout.notification_load_state, parent, false))
                .apply { setRetryListener(retryListener) }
        } else {
            MediaNotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadStateViewHolder) {
            holder.showState(loadState)
        } else if (holder is MediaNotificationViewHolder) {
            val notification = items[position] as NotificationDto.NotificationItem
            holder.itemView.findViewById<TextView>(R.id.notification_content).text = notification.mContent
            holder.bindNotification(notification)
        }
    }

    companion object {
        private const val TYPE_MEDIA = 0
        private const val TYPE_LOAD_STATE = 1
    }
}
