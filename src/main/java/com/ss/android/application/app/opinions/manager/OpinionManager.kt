package com.ss.android.application.app.opinions.manager

/**
 * The opinions feature's manager, handed out by the opinion service. It takes no calls of its own
 * yet; [NoOpOpinionManager] is the one used when the feature is off.
 */
interface OpinionManager {
    class NoOpOpinionManager : OpinionManager
}
