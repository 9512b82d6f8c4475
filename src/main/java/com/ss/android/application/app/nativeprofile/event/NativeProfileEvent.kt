package com.ss.android.application.app.nativeprofile.event

/** Asks for the profile page of user [userId] ([userName] shown while it loads) to open. */
class NativeProfileEvent(
    @JvmField val open: Boolean,
    @JvmField val userId: Long,
    @JvmField val userName: String?
)
