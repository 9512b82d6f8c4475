package com.ss.android.application.article.share.base

import com.ss.android.detailaction.DetailActionContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The share actions that the share rows (detail page, video end, share panel) offer, in order: the
 * share channels by their action id, with the "share again" action ([ACTION_RECENT_SHARE]) that a
 * share puts first. One instance lives for the app; rows read copies of the list.
 */
class ShareActionManager private constructor() {

    private val actions = CopyOnWriteArrayList<DetailActionContext>(DEFAULT_ACTION_TYPES.map { createAction(it) })

    /** A new action of type [type] (a share channel id, or [ACTION_RECENT_SHARE] ...). */
    fun createAction(type: Int): DetailActionContext = DetailActionContext(type)

    /**
     * The action a row shows in its slot [index] when no list is at hand: WhatsApp first, then
     * Facebook and the other default channels; slots past them get the last one.
     */
    fun getDefaultAction(index: Int): DetailActionContext =
        createAction(DEFAULT_ACTION_TYPES[index.coerceIn(0, DEFAULT_ACTION_TYPES.size - 1)])

    /**
     * The share actions a row offers for [params]: the list in order, without the channels that
     * [params] leaves out.
     */
    fun getActions(params: ShareParams?): List<DetailActionContext> =
        actions.filter { params == null || params.allows(it.getType()) }

    /** The share actions in order; a copy, which the caller may change. */
    fun getShareActions(): MutableList<DetailActionContext> = ArrayList(actions)

    /** The share actions offered for [item]; a copy, which the caller may change. */
    fun getShareActions(item: ShareItem): MutableList<DetailActionContext> = getShareActions()

    /** The action at [position] of the list, or null past its end. */
    fun getShareAction(position: Int): DetailActionContext? = actions.getOrNull(position)

    /**
     * Puts [action] at [position] of the list (clamped to the list); an action of the same type
     * that the list held is dropped first, so that each type stands once.
     */
    fun insertAction(action: DetailActionContext?, position: Int) {
        if (action == null) {
            return
        }
        synchronized(actions) {
            actions.removeAll { it.getType() == action.getType() }
            actions.add(position.coerceIn(0, actions.size), action)
        }
    }

    companion object {
        /** Shares to the channel that the user shared to last; its payload names the channel. */
        const val ACTION_RECENT_SHARE = 8

        /** The share channels offered by default, by action id: WhatsApp, Facebook, Messenger, Twitter, LINE, Instagram. */
        private val DEFAULT_ACTION_TYPES = intArrayOf(3, 1, 5, 2, 4, 12)

        private val manager by lazy { ShareActionManager() }

        @JvmStatic
        fun getInstance(): ShareActionManager = manager
    }
}
