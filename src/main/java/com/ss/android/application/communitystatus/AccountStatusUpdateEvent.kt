/*
 * Statistics event for one attempt to update the account status. It records where the attempt
 * happened, the status and result codes, and three flags stored as Ints. Boolean.toInt in this
 * package turns a Boolean into 1 or 0 for such Int fields.
 */
package com.ss.android.application.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class AccountStatusUpdateEvent(@SerializedName("ugc_account_status")
                            private val status: Int,
                            @SerializedName("ugc_account_update_position")
                            private val position: String,
                            @SerializedName("force_update")
                            private val forceUpdate: Int,
                            @SerializedName("ignore_for_did_not_login")
                            private val ignoreForDidNotLogin: Int,
                            @SerializedName("ignore_for_interval")
                            private val ignoreForInterval: Int,
                            @SerializedName("ugc_account_update_result")
                            private val result: Int) : StatEvent() {

    override fun getTagName(): String {
        return "rd_ugc_account_status_update"
    }
}
