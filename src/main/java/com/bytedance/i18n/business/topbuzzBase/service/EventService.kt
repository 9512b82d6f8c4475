package com.bytedance.i18n.business.topbuzzBase.service

/**
 * The event service of the topbuzz module, as [TopbuzzServiceApi] hands it out; [Default] is the one of the fallback service. It takes
 * no calls of its own yet.
 */
interface EventService {
    class Default : EventService
}
