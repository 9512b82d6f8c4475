package com.ss.android.article.ugc.draft.room

/** The saved drafts of the UGC composer. */
interface UgcDraftDao
