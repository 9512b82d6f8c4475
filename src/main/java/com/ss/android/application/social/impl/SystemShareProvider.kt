package com.ss.android.application.social.impl

/** The registry's mark that the system's share sheet is offered. */
class SystemShareProvider
