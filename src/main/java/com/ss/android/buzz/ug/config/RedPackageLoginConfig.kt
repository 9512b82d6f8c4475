/*
 * Gson-mapped red-package login settings stored by UgSpModel. The three banner texts can be read
 * from outside but are set only by Gson, and they stay null when the JSON omits them. The style
 * flag is private and defaults to false.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class RedPackageLoginConfig {
    /**
     * 是否启用红包登录样式
     */
    @SerializedName("enable_red_package_login_style")
    private var enableRedPackageLoginStyle: Boolean = false

    /**
     * 生日输入Banner的文案配置
     */
    @SerializedName("red_package_login_birthday_text")
    var redPackageBirthdayText: String? = null
        private set

    /**
     * 登录页Banner的文案配置
     */
    @SerializedName("red_package_login_sign_text")
    var redPackageLoginText: String? = null
        private set

    /**
     * 验证码输入页Banner的文案配置
     */
    @SerializedName("red_package_login_otp_text")
    var redPackageOtpText: String? = null
        private set


    companion object LoginConfigCompanion {

    }
}
