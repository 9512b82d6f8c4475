package com.bytedance.i18n.business.framework.legacy.service.protocol

/** Whether requests are to go over plain http (where FeatureGate allows the downgrade). */
interface HttpProtocolSettings {
    fun isHttpForced(): Boolean
}
