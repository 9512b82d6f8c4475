package com.ss.android.application.social

/**
 * EventBus event: the signed-in user's profile changed (MainPageHelper and ProfileChangeObserver, onProfileChangeEvent). It carries nothing.
 */
class ProfileChangeEvent
