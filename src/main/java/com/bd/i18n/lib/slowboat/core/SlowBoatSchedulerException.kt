package com.bd.i18n.lib.slowboat.core

/**
 * Thrown by the slow-boat upload scheduler when it cannot run an upload task (no uploader, a task
 * it does not know, a failed step); [errorCode] says which.
 */
class SlowBoatSchedulerException @JvmOverloads constructor(
    val errorCode: Int,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    override fun toString(): String = "SlowBoatSchedulerException(errorCode=$errorCode, message=$message)"
}
