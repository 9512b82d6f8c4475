package com.bytedance.i18n.business.framework.init.service

/** The device fingerprint that requests carry as "fp". */
interface FingerprintService {
    fun getFingerprint(): String?
}
