package com.ss.android.article.ugc.depend

/** What the UGC module tells the host about a post's progress; nothing by default. */
interface UgcHostCallback
