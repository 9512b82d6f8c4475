package com.bytedance.i18n.business.share

/**
 * The platforms a share through the share SDK can go to; [platformName] is the "platform" of its
 * events.
 */
enum class LunaShareAction(val platformName: String) {
    FACEBOOK("facebook"),
    FACEBOOK_STORY("facebook_story"),
    TWITTER("twitter"),
    FB_MESSAGER("messenger"),
    WHATSAPP("whatsapp"),
    WHATSAPP_STATUS("whatsapp_status"),
    WHATSAPP_APK("whatsapp_apk"),
    WHATSAPP_CONTACT("whatsapp_contact"),
    LINE("line"),
    KAKAO_TALK("kakao_talk"),
    KAKAO_STORY("kakao_story"),
    EMAIL("email"),
    MESSAGE("sms"),
    XENDER("xender"),
    SYSTEM("system");

    companion object {
        /** The action whose [platformName] is [name], or null. */
        @JvmStatic
        fun fromPlatformName(name: String?): LunaShareAction? = values().firstOrNull { it.platformName == name }
    }
}
