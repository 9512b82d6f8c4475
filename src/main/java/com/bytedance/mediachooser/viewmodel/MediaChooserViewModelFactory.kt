package com.bytedance.mediachooser.viewmodel

import android.content.Context
import com.bytedance.mediachooser.album.MediaInfo
import kotlinx.coroutines.Deferred

/**
 * Loads the device's albums ahead of the media chooser, so its view model finds them ready: one load task per
 * album bucket id.
 */
interface MediaChooserViewModelFactory {
    /** Starts loading the albums in the background. */
    fun startPreload(context: Context)

    /** The load task of a bucket, or null when none was started (or the loads were cancelled). */
    fun getLoadTask(bucketId: Int): Deferred<List<MediaInfo>?>?

    /** Cancels and forgets every load task. */
    fun cancelLoads()

    /** The same as startPreload, under the name that the post editor calls. */
    fun preload(context: Context) = startPreload(context)

    /** The same as cancelLoads, under the name that the post editor calls. */
    fun release() = cancelLoads()
}
