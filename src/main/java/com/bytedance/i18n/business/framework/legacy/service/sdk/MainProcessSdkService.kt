package com.bytedance.i18n.business.framework.legacy.service.sdk

/** Starts the SDKs that only the main process runs, after SdkInitService set them up. */
interface MainProcessSdkService {
    fun init()
}
