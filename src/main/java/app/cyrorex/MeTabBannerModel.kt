/*
 * A read-through wrapper over the display settings singleton that exposes the banner switch, image
 * string and click link. Each getter queries the settings on every call.
 */
package app.cyrorex

import com.ss.android.application.app.userguide.DisplaySettingsModel

class MeTabBannerModel {
    private val mSettingDisplayModel = DisplaySettingsModel.getInstance()

    /**
     * Me tab banner开关
     */
    fun isMeTabBannerEnabled(): Boolean {
        return mSettingDisplayModel.isMeTabBannerEnabled()
    }

    /**
     * Me tab banner图片url
     */
    fun getMeTabBannerImageUrl(): String {
        return mSettingDisplayModel.getMeTabBannerImageUrl()
    }

    /**
     * Me tab banner点击跳转链接
     */
    fun getMeTabBannerLinkUrl(): String {
        return mSettingDisplayModel.getMeTabBannerLinkUrl()
    }

}
