package com.ss.android.application.ugc

/** Opens the host's pages from the UGC screens; every member has a default. */
interface UgcNavigatorContract
