package com.ss.android.framework.hybird

/**
 * The host page's callback that a hybrid (web) bridge is given with JsBridge.setHybridCallback;
 * a marker type, as no caller calls a member of it yet.
 */
interface HybridCallback
