package com.bytedance.i18n.business.share.service

/**
 * What a share through the share SDK is about; [typeName] is the "share_type" of its events.
 */
enum class LunaShareType(val typeName: String) {
    ARTICLE("article"),
    PROFILE("profile"),
    TOPIC("topic");
}
