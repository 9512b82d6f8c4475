package com.ss.android.framework.retrofit.network

import com.bytedance.i18n.business.framework.legacy.service.netsdk.NetSdkTypeProvider
import com.ss.android.framework.setting.SettingStore

/** The debug override of the network stack type, kept in SharedPreferences; -1 when unset. */
object NetSdkTypeOverride : SettingStore(), NetSdkTypeProvider {
    val sdkType = ShareSdkSettings("net_sdk_type_override", -1)

    override fun getPrefName(): String = "net_sdk_type_override"

    override fun getSdkType(): Int = sdkType.value ?: -1
}
