package com.ss.android.buzz.social

/** The buzz side's view of the social sign-in state; every member has a default. */
interface SocialStatusService
