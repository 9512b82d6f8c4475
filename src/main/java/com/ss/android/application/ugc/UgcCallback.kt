package com.ss.android.application.ugc

/** Hears the host's UGC events; every member has a default, so a listener takes only what it needs. */
interface UgcCallback
