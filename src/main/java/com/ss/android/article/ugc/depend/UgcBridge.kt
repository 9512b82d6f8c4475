package com.ss.android.article.ugc.depend

/** Calls from the UGC module back into host screens; the host adds what it serves. */
interface UgcBridge
