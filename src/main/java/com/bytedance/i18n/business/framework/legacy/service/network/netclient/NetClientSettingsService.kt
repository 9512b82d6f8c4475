package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** The network client's switches that are read on each request. */
interface NetClientSettingsService {
    fun getSettings(): Settings

    interface Settings {
        /** Whether TTNet posts go gzip-compressed (postV2) instead of plain. */
        fun isPostV2Enabled(): Boolean
    }
}
