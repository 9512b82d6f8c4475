package com.ss.android.article.ugc.depend

import com.google.gson.annotations.SerializedName

/**
 * The UGC settings that the server sends under `ugc_settings`.
 */
open class UgcSettings {
    /** Minutes between two fetches of the account's posting status. */
    @SerializedName("account_status_update_interval")
    private val accountStatusUpdateInterval: Int? = null

    fun getAccountStatusUpdateInterval(): Int = accountStatusUpdateInterval ?: DEFAULT_ACCOUNT_STATUS_UPDATE_INTERVAL

    companion object {
        const val DEFAULT_ACCOUNT_STATUS_UPDATE_INTERVAL = 30
    }
}
