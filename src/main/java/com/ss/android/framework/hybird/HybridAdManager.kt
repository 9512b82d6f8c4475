package com.ss.android.framework.hybird

/** The manager of the native ads that a hybrid (web) page shows. */
interface HybridAdManager
