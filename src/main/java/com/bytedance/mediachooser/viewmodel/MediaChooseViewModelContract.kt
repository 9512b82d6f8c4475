package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.mediachooser.album.BucketInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import kotlinx.coroutines.Job

/** What the media chooser's screens read and drive in its view model. */
interface MediaChooseViewModelContract {
    /** A media item to put at the front of the shown list (one just captured, say). */
    val mediaSelectEvent: MutableLiveData<MediaInfo>
    /** A media item whose selection changed. */
    val mediaSelectState: MutableLiveData<MediaInfo>
    val selectedMediaList: MediatorLiveData<MutableList<MediaInfo>>
    var maxCount: Int
    val maxCountStatus: MaxCountStatus
    /** The album to show. */
    val bucketIdEvent: MutableLiveData<Int>
    val displayMediaList: MediatorLiveData<MutableList<MediaInfo>>
    val bucketList: MediatorLiveData<MutableList<BucketInfo>>
    var outputUri: Uri?
    var selectedUri: Uri?

    /** Raises or drops the "selection full" flag; [sync] sets the shown list at once (main thread only). */
    fun updateMaxCountStatus(reachMax: Boolean, sync: Boolean = true)

    fun getFullMediaInfo(bucketId: Int, context: Context, chooserConfig: ImageChooserConfig): Job

    fun getBucketInfo(context: Context, chooserConfig: ImageChooserConfig): Job

    fun copySelectedMedia(): ArrayList<MediaInfo>
}
