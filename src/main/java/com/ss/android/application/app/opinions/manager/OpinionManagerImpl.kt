package com.ss.android.application.app.opinions.manager

/**
 * The opinions feature's manager that the opinion service hands out while the feature is on. The
 * manager takes no calls of its own yet.
 */
class OpinionManagerImpl : OpinionManager
