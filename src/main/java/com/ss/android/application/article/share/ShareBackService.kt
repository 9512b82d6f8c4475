package com.ss.android.application.article.share

import android.app.Activity

/** Watches a share that left the app, to learn when the user comes back from the other app. */
interface ShareBackService {
    /**
     * A controller for a share started from [activity]; [onBack] runs when the user returns to the
     * app after the share went out. Null when share-back is not watched.
     */
    fun create(activity: Activity, onBack: () -> Unit): ShareBackController?
}
