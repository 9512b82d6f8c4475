package com.ss.android.article.ugc.quicksend.model

/**
 * The stage of a queued publish task, stored with the task so that a restarted app resumes it
 * where it stopped. Codes: 0 pending (queued, its new topics not created yet), 1 created (ready to
 * schedule), 2 scheduled (to upload), 3 uploading, 4 uploaded (post-upload), 5 publishing, 6
 * failed, 7 published. A failed stage keeps its error code and text.
 */
data class TaskStatusHolder(
    val code: Int,
    val errorCode: Int = 0,
    val errorString: String? = null
) {
    /** Whether the task still moves on: every stage but failed and published. */
    fun isActive(): Boolean = code != CODE_FAIL && code != CODE_SUCCESS

    val isFailed: Boolean get() = code == CODE_FAIL

    val isSuccess: Boolean get() = code == CODE_SUCCESS

    /** The stage as the task's row stores it. */
    fun toStatus(): PublishStatus = PublishStatus(code, errorString ?: "", errorCode)

    companion object {
        const val CODE_PENDING = 0
        const val CODE_CREATED = 1
        const val CODE_SCHEDULED = 2
        const val CODE_UPLOADING = 3
        const val CODE_UPLOAD_SUCCESS = 4
        const val CODE_PUBLISHING = 5
        const val CODE_FAIL = 6
        const val CODE_SUCCESS = 7

        /** The stage of a newly queued task. */
        @JvmStatic
        fun pending(): TaskStatusHolder = TaskStatusHolder(CODE_PENDING)

        /** The stage of a task whose content is made (its new topics created), ready to schedule. */
        @JvmStatic
        fun create(): TaskStatusHolder = TaskStatusHolder(CODE_CREATED)

        @JvmStatic
        fun scheduled(): TaskStatusHolder = TaskStatusHolder(CODE_SCHEDULED)

        @JvmStatic
        fun uploading(): TaskStatusHolder = TaskStatusHolder(CODE_UPLOADING)

        @JvmStatic
        fun uploadSuccess(): TaskStatusHolder = TaskStatusHolder(CODE_UPLOAD_SUCCESS)

        @JvmStatic
        fun publishing(): TaskStatusHolder = TaskStatusHolder(CODE_PUBLISHING)

        @JvmStatic
        fun success(): TaskStatusHolder = TaskStatusHolder(CODE_SUCCESS)

        @JvmStatic
        fun fail(errorCode: Int, errorString: String?): TaskStatusHolder =
            TaskStatusHolder(CODE_FAIL, errorCode, errorString)
    }
}
