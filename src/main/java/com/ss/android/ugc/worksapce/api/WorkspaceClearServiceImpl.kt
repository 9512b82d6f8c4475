package com.ss.android.ugc.worksapce.api

import android.content.Context
import java.io.File

/**
 * The UGC workspace is the "ugc_workspace" folder in the app's files and cache folders (and in the
 * external cache when there is one): recordings, edited clips, key frames and cut images of posts
 * in progress. Clearing deletes what those folders hold and keeps the folders themselves.
 */
class WorkspaceClearServiceImpl : WorkspaceClearService {

    override fun clearWorkspace(context: Context) {
        val roots = listOfNotNull(context.filesDir, context.cacheDir, context.externalCacheDir)
        roots.map { File(it, WORKSPACE_DIR) }
            .filter { it.isDirectory }
            .forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    companion object {
        const val WORKSPACE_DIR = "ugc_workspace"
    }
}
