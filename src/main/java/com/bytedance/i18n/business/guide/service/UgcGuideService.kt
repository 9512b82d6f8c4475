package com.bytedance.i18n.business.guide.service

import com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide
import com.ss.android.application.app.core.UgcFeedGuideSetting
import com.ss.android.application.app.core.UgcMeTabGuideSetting
import com.ss.android.framework.setting.SettingStore

/** The UGC guides (feed tips, me-tab tips, the UGC tab) and the server settings behind them. */
interface UgcGuideService {
    /** Stores what the app settings sent; a null argument leaves its value as it is. */
    fun updateFromAppSetting(
        ugcFeedGuideSetting: UgcFeedGuideSetting?,
        ugcMeTabGuideSetting: UgcMeTabGuideSetting?,
        showTab: Boolean?,
        tabGuide: UgcTabTipsGuide?
    )

    fun getMeTabGuideSetting(): UgcMeTabGuideSetting?

    /** Set once the user has clicked the me-tab tips. */
    fun getDidClickMeTipsFlag(): SettingStore.FlagModel

    fun shouldShowMeTabTips(): Boolean

    fun isShowUgcTab(): Boolean
}
