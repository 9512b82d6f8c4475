package com.bytedance.i18n.business.opinions.service

import java.util.concurrent.atomic.AtomicReference

/**
 * The publish guide shown once on a page with a write entrance: whether it was shown, and the
 * guide config (an OpinionGuideConfig) that holds its text.
 */
interface OpinionGuideService {
    fun isGuideShown(): Boolean
    fun setGuideShown(shown: Boolean)
    fun getGuideConfig(): AtomicReference<Any?>
}
