package com.ss.android.application.social

/** Makes the sign-in flow of one social account channel (what a SocialLoginProvider gives). */
interface SocialLoginFactory
