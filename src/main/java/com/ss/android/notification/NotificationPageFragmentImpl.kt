package com.ss.android.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.notification.service.NotificationPageFragment
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonObject
import com.ss.android.application.app.event.RetrofitBuilderFactory
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.application.article.notification.list.LoadRetryListener
import com.ss.android.application.article.notification.list.NotificationListAdapter
import com.ss.android.article.master.id.R
import com.ss.android.buzz.db.NotificationDaoWrapper
import com.ss.android.framework.NotificationReadBody
import com.ss.android.framework.retrofit.ArticleApiClient
import com.ss.android.network.threadpool.mainDispatcher
import com.ss.android.notification.model.NotificationPage
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.IOException

/**
 * The notification tab's page: the server's notifications, a page at a time (the next one when
 * the list's end shows), each page kept in the notification table and marked read on the server;
 * "No notifications yet" when there are none. A refresh loads the first page anew.
 */
class NotificationPageFragmentImpl : NotificationPageFragment(), LoadRetryListener {
    /** How many refreshes the page had, and the reason of the last one (-1 before any). */
    var refreshCount = 0
        private set
    var lastRefreshReason = -1
        private set

    private val adapter = NotificationListAdapter(this)
    private val shown = mutableListOf<NotificationDto.NotificationItem>()
    private var cursor: Long? = null
    private var hasMore = false
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.notification_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.notification_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        load(true)
    }

    override fun refresh(reason: Int) {
        refreshCount++
        lastRefreshReason = reason
        load(true)
    }

    /** The load-state row asks for the next page (or, before any page came, the first). */
    override fun onRetry() {
        load(shown.isEmpty() && cursor == null)
    }

    private fun load(first: Boolean) {
        if (loading || (!first && !hasMore && shown.isNotEmpty())) return
        loading = true
        val from = if (first) null else cursor
        CoroutineScope(mainDispatcher).launch {
            val answer = withContext(Dispatchers.IO) { fetch(from) }
            loading = false
            val page = answer.page
            if (page == null) {
                if (view != null) showError(answer.error)
                return@launch
            }
            if (first) shown.clear()
            shown.addAll(answer.rows)
            cursor = page.nextCursor()
            hasMore = page.hasMore
            if (view != null) showList()
        }
    }

    /**
     * Asks the server for the page after [from], keeps it in the notification table (a first page
     * replaces its list's rows) and marks its notifications read; on failure an error code of
     * LoadStateViewHolder (2 network error, 3 unknown).
     */
    private fun fetch(from: Long?): Answer {
        val params = mutableMapOf<String, Any>("count" to PAGE_SIZE)
        if (from != null) {
            params["cursor"] = from
            params[ArticleApiClient.KEY_MAX_CURSOR] = from
        }
        val client = ServiceLocator.get(NetworkClient::class.java)
        val answer = try {
            client.getNotificationList(params, JsonObject())
        } catch (e: IOException) {
            return Answer(2)
        } catch (e: Exception) {
            return Answer(3)
        } ?: return Answer(3)
        val json = try { JSONObject(answer) } catch (e: Exception) { return Answer(3) }
        if (json.optString("message") != "success") return Answer(3)
        val gson = GsonProvider.getGson()
        val page = try { gson.fromJson(answer, NotificationPage::class.java) } catch (e: Exception) { return Answer(3) }
        val beans = page.notifications.orEmpty()
        val dao = NotificationDaoWrapper()
        try {
            if (from == null) beans.mapNotNull { it.listId }.distinct().forEach { dao.deleteByListId(it) }
            dao.insertNotifications(beans)
        } catch (e: Exception) {
            return Answer(3)
        }
        if (beans.isNotEmpty()) {
            try {
                val read = JSONObject(client.postNotificationRead(NotificationReadBody(beans.map { it.msgId })) ?: "")
                if (read.optString("message") == "success") EventBus.getDefault().post(RetrofitBuilderFactory())
            } catch (e: Exception) {
                // Not marked read this time; the list shows all the same.
            }
        }
        val rows = try { gson.fromJson(answer, NotificationDto::class.java).mItems.orEmpty() } catch (e: Exception) { return Answer(3) }
        return Answer(0, page, rows)
    }

    /** A page of the list ([page] and its [rows]), or an [error] code when [page] is null. */
    private class Answer(
        val error: Int,
        val page: NotificationPage? = null,
        val rows: List<NotificationDto.NotificationItem> = emptyList()
    )

    private fun showList() {
        adapter.setItems(shown.toList(), hasMore)
        val empty = view?.findViewById<TextView>(R.id.notification_empty_text) ?: return
        empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        empty.setText(R.string.notification_empty)
    }

    private fun showError(code: Int) {
        view?.findViewById<TextView>(R.id.notification_empty_text)?.visibility = View.GONE
        adapter.showError(code)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
