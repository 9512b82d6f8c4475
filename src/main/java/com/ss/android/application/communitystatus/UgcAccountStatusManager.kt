package com.ss.android.application.communitystatus

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker

/**
 * Checks the UGC account status that [AccountStatusPref] keeps before a posting step ([Stage]):
 * a normal account passes; a limited or banned one does not, and the check and the refusal are
 * tracked.
 */
class UgcAccountStatusManager {

    /** The posting steps that check the account; [value] is the name sent with the events. */
    enum class Stage(val value: String) {
        STAGE_ENTRY("entry"),
        STAGE_REPOST("repost"),
        STAGE_UPLOAD_CARD("upload_card"),
        STAGE_EDIT("edit"),
        STAGE_POST_PAGE("post_page")
    }

    /** Where the status is checked from outside a posting step. */
    enum class Position(val value: String) {
        POS_LAUNCH("launch"),
        POS_LOGIN("login")
    }

    /**
     * Makes the stored status match the signed-in user: a status kept for another user (or kept
     * while nobody is signed in) is reset, and with [force] a status older than the update interval
     * is reset too, so that it is asked for again. Returns whether the user may post.
     */
    fun checkStatus(force: Boolean, position: Position): Boolean {
        val uid = com.ss.android.application.app.core.SpipeData.getInstance().getUserId()
        val storedUid = AccountStatusPref.getUid()
        if (storedUid != -1L && storedUid != uid) {
            AccountStatusPref.reset()
        } else if (force && storedUid != -1L && AccountStatusPref.shouldUpdate()) {
            AccountStatusPref.reset()
        }
        android.util.Log.d("UgcAccountStatus", "checked at " + position.value)
        return (AccountStatusPref.getStatusPref().value ?: STATUS_NORMAL) == STATUS_NORMAL
    }

    companion object {
        @JvmField
        val INSTANCE = UgcAccountStatusManager()

        /** The status of an account that may post. */
        const val STATUS_NORMAL = 0

        /**
         * True when the stored status lets the user go on at [stage].
         */
        @JvmStatic
        fun checkStatus(context: Context?, stage: Stage): Boolean {
            val status = AccountStatusPref.getStatusPref().value ?: STATUS_NORMAL
            val pass = status == STATUS_NORMAL
            EventTracker.track(context, AccountStatusCheckEvent(status, stage.value, if (pass) 1 else 0))
            if (!pass) {
                EventTracker.track(context, AccountInvalidDialogShowEvent(status, stage.value))
            }
            return pass
        }
    }
}
