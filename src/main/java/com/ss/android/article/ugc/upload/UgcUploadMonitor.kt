package com.ss.android.article.ugc.upload

/** Follows the upload tasks: a Listener hears each change of a task's status or progress. */
object UgcUploadMonitor {

    abstract class Listener {
        abstract fun onTaskChanged(task: UgcUploadTask?)
    }
}
