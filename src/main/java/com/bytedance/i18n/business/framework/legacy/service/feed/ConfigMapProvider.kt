/*
 * Exposes the feed's page parameters as a holder of a map keyed by String, plus one flag model.
 */
package com.bytedance.i18n.business.framework.legacy.service.feed

import com.ss.android.framework.setting.SettingStore.FlagModel
import com.ss.android.framework.setting.SettingStore.SettingHolder

interface ConfigMapProvider {
    fun getConfigMap(): SettingHolder<HashMap<String, FeedPageParams>>

    fun getFlagModel(): FlagModel
}
