/*
 * Feeds a horizontal RecyclerView with football team and league cards, followed by an entry with
 * id -100 that opens the favor dialog. Every list change goes through loadTeams. It builds the
 * next list from the given items or from SubscribedTeamStore, then sends it as a refresh message
 * to a main-looper handler. handleMessage passes that list to updateTeams, which swaps the
 * contents and notifies the view. Clicking a subscribed card opens its topic page; clicking any
 * other card runs a login-gated subscribe request, and the outcome updates the store and calls
 * loadTeams again.
 */
package com.ss.android.application.app.football.cards.viewholder

import android.content.Context
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.router.RouteBuilder
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.football.stat.FootballEventReporter
import com.ss.android.application.app.football.entity.FootballTeamItemModel
import com.ss.android.application.app.football.myfavor.favordialog.FavorDialog
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.detail.newdetail.comment.CommentTextUtils as RichTextTinker
import com.ss.android.application.article.opinion.sug.helper.TopicEventHelper
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.framework.AppHolder
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.ResponseCallback
import com.ss.android.uilib.ThrottledClickListener
import java.lang.ref.WeakReference

/**
 * The RecyclerView is held weakly; once it is gone, updateTeams still replaces the data but sends
 * no notification.
 */
class SubscribeHorizontalAdapter(val context: Context, val eventParamHelper: EventParamHelper, private var recyclerViewRef: WeakReference<RecyclerView>?) : RecyclerView.Adapter<ItemViewHolder>(), AdapterHost,
    MessageHandler.MessageCallback {

    /**
     * The what value that tags refresh messages; handleMessage ignores messages with any other
     * value.
     */
    val refreshMessageWhat = 9981
    /**
     * Bound to the main looper, so the list swap and notify in updateTeams run on the main thread
     * even when store or network callbacks arrive elsewhere.
     */
    val handler = MessageHandler(Looper.getMainLooper(), this)

    companion object

    /**
     * Backing list read by onBindViewHolder and getItemCount; only updateTeams replaces its
     * contents.
     */
    private val teamItems = ArrayList<FootballTeamItemModel>()

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val item = teamItems[position]

        item.let {
            viewHolder.bind(it, position, object : ThrottledClickListener() {
                override fun onThrottledClick(v: View?) {
                    val id = item.id?.toLongOrNull()
                    // The branch is chosen at click time, so once a subscribe success sets
                    // hasSubscribe, the same card opens the topic page instead of subscribing
                    // again.
                    if (item.hasSubscribe) {
                        openTopicPage(item)
                    } else {
                        toggleSubscription(item)
                    }
                }
            })
        }
    }

    /**
     * Every position inflates the same item layout; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.football_feed_subscribe_horizontal_item, parent, false)

        return ItemViewHolder(itemView, eventParamHelper)
    }

    override fun getItemCount(): Int {
        return teamItems.size
    }

    override fun handleMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        if (msg.what == refreshMessageWhat) {

            // An obj that is not a list casts to null, which updateTeams ignores.
            updateTeams(msg.obj as? MutableList<FootballTeamItemModel>)
        }
    }

    private fun toggleSubscription(feedItem: FootballTeamItemModel) {
        // A missing or non-numeric id becomes 0 and goes on down the subscribe path.
        val id = feedItem.id?.toLongOrNull() ?: 0L
        //添加
        if (id == -100L) {
            // The -100 entry appended by loadTeams and buildDisplayTeams is the add card: it opens
            // the favor dialog directly, with no login and no request.
            eventParamHelper.put("source", "follow_button_click")
            FavorDialog.show(context, eventParamHelper)
            return
        }

        // Read before the login flow starts, so it records whether the user was already logged in;
        // it is then passed to loadItemsWithFlag.
        val isLogin = SpipeData.instance().isLogin()
        ServiceLocator.get(LoginService::class.java)
            .loginWithCallback(context, "follow", eventParamHelper, object : ResultCallback {
                override fun onResult(ok: Boolean) {
                    if (!ok) return
                    // Items that are neither team nor league yield a null topic, which is still
                    // passed on.
                    val topic :SubscribeTopic? = when{
                        feedItem.isTeam() -> {
                            feedItem.toSubscribeFootballTeamItem()}
                        feedItem.isLeague() -> {
                            feedItem.toSubscribeFootballLeagueItem()
                        }
                        else -> null
                    }
                    // Requests the opposite of the item's current hasSubscribe state.
                    ServiceLocator.get(SubscribeService::class.java)
                        .getSubscribeManager()
                        .loadItemsWithFlag(
                            !feedItem.hasSubscribe,
                            topic,
                            object : SubscribeManager.SubscribeCallback {
                                // Left empty; only onResultWithCode drives the list refresh.
                                override fun onResult(
                                    success: Boolean,
                                    groupId: Long,
                                    serverState: Boolean
                                ) {
                                }

                                override fun onResultWithCode(
                                    success: Boolean,
                                    groupId: Long,
                                    serverState: Boolean,
                                    statusCode: Int
                                ) {
                                    // This local list shadows the adapter's teamItems field; the
                                    // field changes only when the resulting message reaches
                                    // updateTeams.
                                    var teamItems = ArrayList<FootballTeamItemModel>()

                                    if (success) {
                                        feedItem.hasSubscribe = serverState
                                        // On a confirmed subscribe, loadTeams receives just this
                                        // item, so the view shows it plus the add entry. An
                                        // unsubscribe or a failed request passes an empty list,
                                        // which makes loadTeams rebuild from the store.
                                        if (serverState) {
                                            SubscribedTeamStore.subscribedIds().add(groupId)
                                            teamItems.add(feedItem)
                                        } else {
                                            SubscribedTeamStore.subscribedIds().remove(groupId)
                                            SubscribedTeamStore.teamsByKey().remove(groupId.toString())
                                        }
                                    }
                                    loadTeams(teamItems)
                                }

                                override fun onComplete() {}
                            },
                            isLogin
                        )
                    // The report and the second favor dialog sit outside the subscribe callback,
                    // so they run after every successful login whatever the request outcome.
                    FootballEventReporter.report(
                        id.toString(),
                        feedItem.name,
                        "match_entity_recommend_card"
                    )
                    eventParamHelper.put("source", "match_entity_click")
                    FavorDialog.show(context, eventParamHelper)
                }
            })
    }

    private fun openTopicPage(feedItem: FootballTeamItemModel) {
        val id = feedItem.id?.toLongOrNull() ?: 0L
        // A derived helper carries the topic fields into both the click event and the route
        // extras.
        val cardHelper = EventParamHelper(
            eventParamHelper,
            RichTextTinker::class.java.name
        )
        cardHelper.put("topic_id", id.toString())
        cardHelper.put("topic_click_by", "group_detail")
        cardHelper.put("topic_class", 1)
        cardHelper.put("topic_name", feedItem.name)
        cardHelper.put("topic_click_by", "icon")
        TopicEventHelper.onTopicClick(cardHelper)
        FootballEventReporter.report(
            id.toString(),
            feedItem.name,
            "match_entity_followed_card"
        )
        // Opens the hashtag detail route with the parsed id and the forum type mapped from
        // itemType.
        RouteBuilder.create(AppHolder.application, "//topbuzz/hashtag_detail")
            .param("forum_id", id.toString())
            .param("forum_type", getForumType(feedItem).toString())
            .extras(cardHelper.toBundle(null))
            .open()
    }

    private fun getForumType(feedItem: FootballTeamItemModel): Int {
        // itemType 1 maps to 4 and 2 maps to 5; any other value gives 0.
        return when (feedItem.itemType) {
            1 -> 4
            2 -> 5
            else -> 0
        }
    }

    override fun loadTeams(data: MutableList<FootballTeamItemModel>) {
        // An empty list means rebuild. If the store already has entries, they are used directly;
        // otherwise the store is loaded first, and a load failure shows a single -200 entry
        // instead.
        if (data.isEmpty()) {
            val all = SubscribedTeamStore.teamsByKey()
            if (all == null || all.isEmpty()) {
                SubscribedTeamStore.load(context, object : ResponseCallback() {
                    override fun onSuccess() {
                        var teamItems = ArrayList<FootballTeamItemModel>()
                        teamItems.addAll(buildDisplayTeams())
                        val msg = Message.obtain()
                        msg.what = refreshMessageWhat
                        msg.obj = teamItems
                        handler.sendMessage(msg)
                    }

                    override fun onFailure() {
                        var teamItems = ArrayList<FootballTeamItemModel>()
                        teamItems.add(FootballTeamItemModel((-200).toString()))
                        val msg = Message.obtain()
                        msg.what = refreshMessageWhat
                        msg.obj = teamItems
                        handler.sendMessage(msg)
                    }
                })
            } else {
                var teamItems = ArrayList<FootballTeamItemModel>()
                teamItems.addAll(buildDisplayTeams())
                val msg = Message.obtain()
                msg.obj = teamItems
                msg.what = refreshMessageWhat
                handler.sendMessage(msg)
            }
        } else {
            // A non-empty list is shown as given with the add entry appended; for example, one
            // subscribed team gives two cards.
            var teamItems = ArrayList<FootballTeamItemModel>()
            teamItems.addAll(data)
            teamItems.add(FootballTeamItemModel((-100L).toString()))
            val msg = Message.obtain()
            msg.obj = teamItems
            msg.what = refreshMessageWhat
            handler.sendMessage(msg)
        }
    }

    fun updateTeams(newItems: MutableList<FootballTeamItemModel>?) {
        if (newItems == null) return
        // The list is replaced wholesale, which is why notifyDataSetChanged is used rather than
        // finer-grained notifications.
        teamItems.clear()
        teamItems.addAll(newItems)
        recyclerViewRef?.get()?.let { recyclerView ->
            if (recyclerView.isComputingLayout) {
                // RecyclerView rejects adapter notifications during a layout pass, so the notify
                // is posted to run after the current pass.
                handler.post {
                    notifyDataSetChanged()
                }
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Lets AdapterHost callers attach this object as a plain adapter.
     */
    override fun asAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        return this
    }

    // At most three teams of the first key, followed by the "add" entry
    fun buildDisplayTeams(): MutableList<FootballTeamItemModel> {
        val result = ArrayList<FootballTeamItemModel>()
        val all = SubscribedTeamStore.teamsByKey()
        val list = all[SubscribedTeamStore.teamKeys().first()]
        // Caps the count at three: a list of 5 gives 3 cards, a list of 2 gives 2, and a missing
        // list gives 0, leaving only the add entry.
        val size = if (list == null) 0 else if (list.size < 3) list.size else 3
        for (index in 0 until size) {
            result.add(list!![index])
        }
        result.add(FootballTeamItemModel((-100).toString()))
        return result
    }
}
