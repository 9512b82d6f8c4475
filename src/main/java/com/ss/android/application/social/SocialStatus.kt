package com.ss.android.application.social

/** The state of the user's social sign-in; every member has a default. */
interface SocialStatus
