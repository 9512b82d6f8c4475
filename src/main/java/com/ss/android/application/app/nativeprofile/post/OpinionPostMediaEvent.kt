package com.ss.android.application.app.nativeprofile.post

/**
 * EventBus event: an opinion with media was posted; the profile pages subscribe to it (onOpinionPostMedia) to refresh. It carries nothing.
 */
class OpinionPostMediaEvent
