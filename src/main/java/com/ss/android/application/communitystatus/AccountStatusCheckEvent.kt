/*
 * Statistics event with an account status, a non-null stage and an integer check result; Gson uses
 * the SerializedName keys, and getTagName always returns the same tag.
 */
package com.ss.android.application.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class AccountStatusCheckEvent(@SerializedName("ugc_account_status")
                            private val status: Int,
                            @SerializedName("ugc_account_stage")
                            private val stage: String,
                            @SerializedName("ugc_account_check_result")
                            private val result: Int) : StatEvent() {

    override fun getTagName(): String {
        return "rd_ugc_account_status_check"
    }
}
