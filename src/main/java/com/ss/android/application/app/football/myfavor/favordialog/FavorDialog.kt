/*
 * Builds a multi-choice dialog from the subscribed team store and turns each check change into a
 * follow or unfollow request. show copies the store's items under the store's own lock and keeps
 * only teams and leagues, once per id. It hands the chosen item to follow, which acts only after
 * the login callback reports success. The follow manager's coded result then sets the item's flag
 * and updates the store's subscribed id set; the item is the store's own object, so the next show
 * reads the new flag.
 */
package com.ss.android.application.app.football.myfavor.favordialog

import android.content.Context
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.football.cards.viewholder.SubscribedTeamStore
import com.ss.android.application.app.football.entity.FootballTeamItemModel
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.dialog.UiAlertDialog

/**
 * The "my favourite teams" dialog: the teams and leagues of the subscribed team store, each checked
 * while followed; checking one follows it and unchecking unfollows it (after the login gate). The
 * show is reported with the helper's params (its "source" says what opened it).
 */
object FavorDialog {

    @JvmStatic
    fun show(context: Context, eventParamHelper: EventParamHelper) {
        val store = SubscribedTeamStore.teamsByKey()
        // The copy is taken inside synchronized(store) so the flatten does not race writers that
        // lock the same map. distinctBy keeps the first item per id, so an item found in two store
        // lists shows once, and all items with a null id collapse into one.
        val teams = synchronized(store) { store.values.flatten() }
            .filter { it.isTeam() || it.isLeague() }
            .distinctBy { it.id }
        val builder = UiAlertDialog.Builder(context).setTitle(R.string.favor_dialog_title)
        if (teams.isEmpty()) {
            // An empty list gets a message instead of choices, but it still gets the Done button
            // and the show event.
            builder.setMessage(R.string.favor_dialog_empty)
        } else {
            // Names and check states both come from the same list, so the index which maps
            // straight back to teams[which]; a null name shows as an empty row.
            builder.setMultiChoiceItems(teams.map { it.name.orEmpty() }.toTypedArray(),
                teams.map { it.hasSubscribe }.toBooleanArray()) { _, which, checked ->
                follow(context, teams[which], checked, eventParamHelper)
            }
        }
        // Done has no listener because each follow already ran when its box was checked, so
        // closing only dismisses.
        builder.setPositiveButton(R.string.favor_dialog_done, null).show()
        val event = object : StatEvent() {
            override fun getTagName(): String = "favor_dialog_show"
        }
        event.combineMapV3(eventParamHelper.params)
        EventTracker.track(event)
    }

    private fun follow(context: Context, item: FootballTeamItemModel, follow: Boolean, eventParamHelper: EventParamHelper) {
        ServiceLocator.get(LoginService::class.java).loginWithCallback(context, "follow", eventParamHelper, object : ResultCallback {
            override fun onResult(ok: Boolean) {
                if (!ok) return
                // Any item that is not a team is sent as a league; the filter above leaves only
                // those two kinds.
                val topic = if (item.isTeam()) item.toSubscribeFootballTeamItem() else item.toSubscribeFootballLeagueItem()
                ServiceLocator.get(SubscribeService::class.java).getSubscribeManager()
                    .loadItems(follow, topic, object : SubscribeManager.SubscribeCallback {
                        // This plain callback is left empty; only onResultWithCode changes state.
                        override fun onResult(done: Boolean, id: Long, isFollowingList: Boolean) {}

                        override fun onResultWithCode(done: Boolean, id: Long, isFollowingList: Boolean, code: Int) {
                            if (!done) return
                            // The flag takes isFollowingList rather than the requested direction,
                            // so the item holds what the result reports.
                            item.hasSubscribe = isFollowingList
                            if (isFollowingList) SubscribedTeamStore.subscribedIds().add(id) else SubscribedTeamStore.subscribedIds().remove(id)
                        }
                    })
            }
        })
    }
}
