/*
 * Statistics event that pairs an account status code with a dialog action string; the
 * SerializedName annotations give the keys these fields take when Gson serializes them.
 */
package com.ss.android.application.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class AccountInvalidDialogInteractEvent(@SerializedName("ugc_account_status")
                            private val status: Int,
                            @SerializedName("ugc_account_dialog_action")
                            private val action: String) : StatEvent() {

    override fun getTagName(): String {
        return "rd_ugc_account_invalid_dialog_interact"
    }
}
