package com.ss.android.article.ugc.draft.room

import androidx.room.Dao

/** The saved drafts of the UGC composer. */
@Dao
interface UgcDraftDao
