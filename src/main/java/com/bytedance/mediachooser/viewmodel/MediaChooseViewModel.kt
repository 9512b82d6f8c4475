/*
 * Loads media items and album buckets from MediaRepository on a worker executor and publishes them
 * as LiveData for a chooser screen. Selection changes pushed to mediaSelectState update
 * selectedMediaList and the shared max-count flag. Items pushed to mediaSelectEvent are put at the
 * front of the lists. Each bucketIdEvent filters displayMediaList from allMediaInfos and marks the
 * current bucket in bucketList. getFullMediaInfo must finish before the all-media bucket ids can
 * show anything.
 */
package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.mediachooser.album.BucketInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MediaChooseViewModel : ViewModel(), MediaChooseViewModelContract, CoroutineScope {

    /**
     * Set only after getFullMediaInfo publishes its result; until then, bucket events for the
     * all-media ids are ignored.
     */
    var fullInfoLoaded = false
    private val job = Job()
    val allMediaInfos = ArrayList<MediaInfo>()

    override val mediaSelectEvent = MutableLiveData<MediaInfo>()

    override val mediaSelectState = MutableLiveData<MediaInfo>()

    override val selectedMediaList = MediatorLiveData<MutableList<MediaInfo>>()

    override var maxCount = 1

    /**
     * getFullMediaInfo gives this one instance to every item it loads, so updating it through any
     * such item changes it for all of them.
     */
    override val maxCountStatus = MaxCountStatus(false)

    override val bucketIdEvent = MutableLiveData<Int>()

    override val displayMediaList = MediatorLiveData<MutableList<MediaInfo>>()

    override val bucketList = MediatorLiveData<MutableList<BucketInfo>>()

    override var outputUri: Uri? = null

    val repository: MediaRepository = MediaRepository

    override var selectedUri: Uri? = null

    /**
     * Launched work resumes on the main thread and is cancelled together with job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    init {
        selectedMediaList.value = ArrayList()

        selectedMediaList.addSource(mediaSelectState) { info ->
            if (info == null) return@addSource
            val list = selectedMediaList.value ?: return@addSource

            // Example: with maxCount 3 and two items selected, selecting a third sees size 2 ==
            // maxCount - 1 and sets the reached state before adding. Deselecting from 3 clears it.
            if (!list.contains(info) && info.isSelect) {
                if (list.size == maxCount - 1) {
                    updateMaxCountStatus(true)
                }
                list.add(info)
            } else if (list.contains(info) && !info.isSelect) {
                if (list.size == maxCount) {
                    updateMaxCountStatus(false)
                }
                list.remove(info)
            }

            // Renumbers from 1 after every change, so removing the second of three items gives the
            // old third index 2.
            for ((i, mediaInfo) in list.withIndex())
                mediaInfo.selectIndex = i + 1
            selectedMediaList.value = list
        }

        displayMediaList.addSource(mediaSelectEvent) { info ->
            val list = displayMediaList.value ?: return@addSource
            // An item already present is not added again. New items go to the front of both the
            // display list and the master list.
            if (!list.contains(info)) {
                list.add(0, info)
                displayMediaList.value = list
            }
            if (!allMediaInfos.contains(info)) allMediaInfos.add(0, info)
        }

        displayMediaList.addSource(bucketIdEvent) { bucketId: Int? ->
            // bucket ids 4097 and 4098 show every loaded media item
            val newList = if (bucketId != null && (bucketId == 4097 || bucketId == 4098)) {
                // Before the full load, the event leaves the display list as it is.
                if (!fullInfoLoaded) return@addSource
                allMediaInfos
            } else {
                // A null bucketId matches nothing and yields an empty list.
                val list = ArrayList<MediaInfo>()
                for (info in allMediaInfos) {
                    val id = info.bucketId
                    if (bucketId != null && id == bucketId) {
                        list.add(info)
                    }
                }
                list
            }
            displayMediaList.value = newList
        }

        bucketList.addSource(bucketIdEvent) { bucketId ->
            val list = bucketList.value ?: ArrayList()
            // Only matching buckets are marked; flags on other buckets are cleared.
            for (buckeInfo in list) {
                val id = buckeInfo.id
                // A null bucketId clears the flag on every bucket.
                buckeInfo.isCurrent = bucketId != null && id == bucketId
            }
            bucketList.value = list
        }
    }

    override fun updateMaxCountStatus(reachMax: Boolean, sync: Boolean) {
        val selectList = displayMediaList.value ?: return
        // The flag is written through the first displayed item, relying on the shared
        // maxCountStatus object.
        if (selectList.size > 0) selectList[0].maxCountStatus.update(reachMax)
        // Passing sync = true uses setValue, which must run on the main thread. Otherwise
        // postValue is used, which can be called from any thread.
        if (sync) displayMediaList.value = selectList
        else displayMediaList.postValue(selectList)
    }

    override fun getFullMediaInfo(bucketId: Int, context: Context, chooserConfig: ImageChooserConfig): Job {
        return launch {
            val mediaInfos = withContext(ThreadPools.getCommonExecutor()) {
                val list = ArrayList<MediaInfo>()

                val task = repository.getLoadTask(bucketId)
                // Uses a pending load task from the repository when there is one. If there is no
                // task, or it returns null, the repository is queried directly. Items from the
                // task have isSelect reset to false.
                val mediaList = if (null == task) repository.getMediaInfoList(bucketId, context, chooserConfig)
                else {
                    val infos = task.await()
                    if (null == infos) repository.getMediaInfoList(bucketId, context, chooserConfig)
                    else {
                        for (info in infos) {
                            info.isSelect = false
                        }
                        infos
                    }
                }
                for (mediaInfo in mediaList) {
                    mediaInfo.maxCountStatus = maxCountStatus
                    list.add(mediaInfo)
                }
                return@withContext list
            }
            // Back on the main thread, the master list is replaced before the flag is set and the
            // list is published.
            allMediaInfos.clear()
            allMediaInfos.addAll(mediaInfos)
            fullInfoLoaded = true
            displayMediaList.value = mediaInfos
        }
    }

    override fun getBucketInfo(context: Context, chooserConfig: ImageChooserConfig): Job {
        return launch {
            val list = withContext(ThreadPools.getCommonExecutor()) {
                val bucketInfos = repository.getBucketList(context, chooserConfig)
                for (buckeInfo in bucketInfos) {
                    val id = buckeInfo.id
                    // Only the first bucket matching the last bucketIdEvent value is marked.
                    if (id == bucketIdEvent.value) {
                        buckeInfo.isCurrent = true
                        break
                    }
                }
                // Bucket counts are computed only once media items are loaded. Otherwise, the
                // buckets are returned as fetched.
                if (allMediaInfos.isNotEmpty()) repository.countMediaInBuckets(allMediaInfos, bucketInfos)
                else bucketInfos
            }
            bucketList.value = list.toMutableList()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops pending loads from writing LiveData after the ViewModel is cleared.
        job.cancel()
    }

    /**
     * Returns a new list, so callers can change it without altering selectedMediaList. The
     * MediaInfo objects themselves are still shared.
     */
    override fun copySelectedMedia(): ArrayList<MediaInfo> {
        val arrayList = ArrayList<MediaInfo>()
        val selectedList = selectedMediaList.value
        arrayList.addAll(selectedList ?: arrayListOf())
        return arrayList
    }
}
