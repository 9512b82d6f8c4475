package com.bytedance.i18n.business.framework.legacy.service.netsdk

/**
 * A debug override of the network stack type (0 OkHttp, 1 TTNet); -1 when none is set. Read only
 * while FeatureGate.isSdkTypeOverrideEnabled().
 */
interface NetSdkTypeProvider {
    fun getSdkType(): Int
}
