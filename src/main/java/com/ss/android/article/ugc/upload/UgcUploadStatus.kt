package com.ss.android.article.ugc.upload

/**
 * The stages of a post in the upload queue, in their order. FINISHED, FAILED, STOPPED and DELETED
 * end a task.
 */
enum class UgcUploadStatus {
    WAITING,
    UPLOADING,
    PROCESSING,
    PUBLISHING,
    FINISHED,
    FAILED,
    STOPPED,
    DELETED;

    val isEnded: Boolean get() = this == FINISHED || this == FAILED || this == STOPPED || this == DELETED
}
