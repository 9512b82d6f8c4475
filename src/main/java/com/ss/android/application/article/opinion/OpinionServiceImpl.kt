/*
 * Implements OpinionSettingService by forwarding every call to the OpinionModel singleton. The
 * class keeps no state of its own, so any number of instances read and write the same stored
 * settings and flags, and no setup call is needed first.
 */
package com.ss.android.application.article.opinion

import com.bytedance.i18n.business.opinions.service.OpinionSettingService
import com.ss.android.framework.setting.SettingStore.SettingHolder

class OpinionServiceImpl() : OpinionSettingService {

    private val model = OpinionModel

    override fun getSettingHolder() : SettingHolder<OpinionSettings> {
        return model.getSettingHolder()
    }

    override fun updateSetting(settings : OpinionSettings? , opinionGuideText : OpinionGuideText?) {
        model.updateSetting(settings , opinionGuideText)
    }

    override fun setEnabled(enabled : Boolean) {
        model.setEnabled(enabled)
    }

    override fun getGuideSettingHolder() : SettingHolder<OpinionGuideText> {
        return model.getGuideSettingHolder()
    }

    override fun setGuideEnabled(enabled : Boolean) {
        model.setGuideEnabled(enabled)
    }

    /**
     * Returns the entrance-guide flag stored by OpinionModel.
     */
    override fun isEnabled() : Boolean {
        return model.isEnabled()
    }

    override fun isGuideEnabled() : Boolean {
        return model.isGuideEnabled()
    }
}
