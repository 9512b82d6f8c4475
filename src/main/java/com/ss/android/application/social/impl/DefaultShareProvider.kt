package com.ss.android.application.social.impl

/** The registry's mark that shares without a channel of their own go to the system's share sheet. */
class DefaultShareProvider
