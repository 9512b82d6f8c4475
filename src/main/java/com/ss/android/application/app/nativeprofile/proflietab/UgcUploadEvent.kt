package com.ss.android.application.app.nativeprofile.proflietab

/**
 * EventBus event: a UGC upload finished; the feed refreshes its list (onUGCUpload). It carries nothing.
 */
class UgcUploadEvent
