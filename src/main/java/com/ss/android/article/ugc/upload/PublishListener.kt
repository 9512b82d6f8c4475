package com.ss.android.article.ugc.upload

/**
 * Hears of the publishing of the user's posts (a service; PublishTaskListener implements it).
 */
interface PublishListener {
    /** A publish starts. */
    fun onStart()

    /** Writes out the publish state kept in memory; a listener that keeps none has nothing to write. */
    fun flush() {}
}
