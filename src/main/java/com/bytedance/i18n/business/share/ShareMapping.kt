/*
 * Translates a LunaShareAction into the PollenSharePlatform used by the share service. The when
 * has no else branch, so it must cover every action and a new action will not compile until it
 * gets a case here.
 */
package com.bytedance.i18n.business.share

import com.ss.i18n.share.service.PollenSharePlatform

fun LunaShareAction.toTargetPlatform(): PollenSharePlatform {
    return when (this) {
        LunaShareAction.FACEBOOK -> PollenSharePlatform.FACEBOOK
        LunaShareAction.TWITTER -> PollenSharePlatform.TWITTER

        // The plain, status and APK WhatsApp actions all collapse onto WHATSAPP, so the target no
        // longer tells them apart; WHATSAPP_CONTACT keeps its own platform.
        LunaShareAction.WHATSAPP,
        LunaShareAction.WHATSAPP_STATUS,
        LunaShareAction.WHATSAPP_APK -> PollenSharePlatform.WHATSAPP

        LunaShareAction.WHATSAPP_CONTACT -> PollenSharePlatform.WHATSAPP_CONTACT

        LunaShareAction.XENDER -> PollenSharePlatform.XENDER

        LunaShareAction.FACEBOOK_STORY -> PollenSharePlatform.FACEBOOK_STORY

        LunaShareAction.KAKAO_TALK -> PollenSharePlatform.KAKAO_TALK
        LunaShareAction.KAKAO_STORY -> PollenSharePlatform.KAKAO_STORY

        LunaShareAction.EMAIL -> PollenSharePlatform.EMAIL

        LunaShareAction.FB_MESSAGER -> PollenSharePlatform.FB_MESSAGER

        LunaShareAction.SYSTEM -> PollenSharePlatform.SYSTEM

        LunaShareAction.LINE -> PollenSharePlatform.LINE

        LunaShareAction.MESSAGE -> PollenSharePlatform.MESSAGE
    }
}
