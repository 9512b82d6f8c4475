/*
 * Statistics event that pairs an account status code with a stage string that may be null; the
 * SerializedName annotations set the serialized keys.
 */
package com.ss.android.application.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class AccountInvalidDialogShowEvent(@SerializedName("ugc_account_status")
                            private val status: Int,
                            @SerializedName("ugc_account_stage")
                            private val stage: String?) : StatEvent() {

    override fun getTagName(): String {
        return "rd_ugc_account_invalid_dialog_show"
    }
}
