// Stands in for the share SDK's com.ss.i18n.share.service.PollenSharePlatform (the share SDK is
// not served): the platforms that a share can go to.
package com.ss.i18n.share.service;

public enum PollenSharePlatform {
    FACEBOOK,
    FACEBOOK_STORY,
    FB_MESSAGER,
    TWITTER,
    WHATSAPP,
    WHATSAPP_CONTACT,
    LINE,
    KAKAO_TALK,
    KAKAO_STORY,
    EMAIL,
    MESSAGE,
    XENDER,
    SYSTEM
}
