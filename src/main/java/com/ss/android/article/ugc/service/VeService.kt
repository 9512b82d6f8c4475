package com.ss.android.article.ugc.service

import kotlinx.coroutines.Deferred

/**
 * The video-editing work the publish flow needs: a cover (key frame) image of the video to post,
 * and loading what an edited video needs before it is published.
 */
interface VeService {
    /**
     * Makes a key frame of the video at [videoPath] for the task [taskId]; the result is the frame
     * image's uri on the server, or null when no frame can be taken or put there.
     */
    fun getKeyFrameUriAsync(taskId: String, videoPath: String): Deferred<String?>

    /** Starts loading the edit resources of the video [videoId]; returns at once. */
    fun loadAsync(commonParams: String?, videoId: String)

    /** Whether the service can take work now. */
    fun isReady(): Boolean

    /** Waits until the service can take work; false when it never will. */
    suspend fun awaitReady(): Boolean
}
