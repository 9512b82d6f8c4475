package com.ss.android.ugc.worksapce.api

import android.content.Context

/** Clears the working files that the post composer and the video editor leave behind. */
interface WorkspaceClearService {
    fun clearWorkspace(context: Context)
}
