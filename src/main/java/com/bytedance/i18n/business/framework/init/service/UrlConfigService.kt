package com.bytedance.i18n.business.framework.init.service

import com.ss.android.common.applog.UrlConfig

/** The server region that the analytics logs are sent to. */
interface UrlConfigService {

    /** Sets the region; null takes the one that BaseUrls chose for the current locale. */
    fun setUrlConfig(config: UrlConfig?)

    fun getUrlConfig(): UrlConfig
}
