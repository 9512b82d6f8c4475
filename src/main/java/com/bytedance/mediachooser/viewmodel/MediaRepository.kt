/*
 * Loads gallery media for the chooser. startPreload launches background image and video queries
 * keyed by bucket id and stores them in a shared map, which getLoadTask hands out and cancelLoads
 * cancels and empties. The other methods run per-request queries on the common executor, map a
 * chooser mode (1 image, 2 video, 4 or any other value mixed) to a bucket type or album list, and
 * tally media per album. getLoadTask returns null until startPreload has run.
 */
package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.net.Uri
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.BucketInfo
import com.bytedance.mediachooser.album.BucketType
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.testchooser.MediaLoader
import com.bytedance.testchooser.model.ChooserMedia
import com.bytedance.testchooser.model.ProcessedMedia
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object MediaRepository: MediaChooserViewModelFactory {

    /**
     * Shared by startPreload, getLoadTask and cancelLoads. A repeated startPreload overwrites the
     * entries, so only the newest task per id stays reachable.
     */
    private val loadTasks = mutableMapOf<Int, Deferred<List<MediaInfo>?>>()

    override fun startPreload(context: Context) {
        loadTasks[4098] = GlobalScope.async(ThreadPools.getCommonExecutor()) {
            getMediaInfoList(4098, context, null)
        }
        // The video task keeps only entries whose showImagePath file FileUtils.isInvalidFile
        // accepts, while the image task returns its list unfiltered.
        loadTasks[4097] = GlobalScope.async(ThreadPools.getCommonExecutor()) {
            val temp = getMediaInfoList(4097, context, null)
            val mediaInfos: MutableList<MediaInfo> = mutableListOf()
            temp.forEach { mediaInfo ->
                if (!FileUtils.isInvalidFile(File(mediaInfo.showImagePath))) {
                    mediaInfos.add(mediaInfo)
                }
            }
            mediaInfos
        }
    }

    /**
     * Returns null for any id that was never preloaded, and for every id after cancelLoads.
     */
    override fun getLoadTask(bucketId: Int): Deferred<List<MediaInfo>?> ?= loadTasks[bucketId]

    override fun cancelLoads() {
        loadTasks.forEach {
            it.value.cancel()
        }
        // Clearing after cancelling makes later getLoadTask calls get null rather than a cancelled
        // Deferred.
        loadTasks.clear()
    }

    fun getMediaInfoList(
        bucketId: Int,
        context: Context,
        mChooserConfig: ImageChooserConfig?
    ): List<MediaInfo> {
        // The ids 4096, 4098 and 4097 pick the bucket type directly. Any other id falls back to
        // the config's mode, and a null config gives MEDIA_ALL. For example, id 12 with mode 2
        // passes 12 to VIDEO_ALL.getBucketData.
        return when (bucketId) {
            4096 -> BucketType.MEDIA_ALL.getBucketData(context, bucketId)
            4098 -> BucketType.IMAGE_ALL.getBucketData(context, bucketId)
            4097 -> BucketType.VIDEO_ALL.getBucketData(context, bucketId)
            else -> {
                when(mChooserConfig?.chooserMode) {
                    4 -> BucketType.MEDIA_ALL.getBucketData(context, bucketId)
                    1 -> BucketType.IMAGE_ALL.getBucketData(context, bucketId)
                    2 -> BucketType.VIDEO_ALL.getBucketData(context, bucketId)
                    else -> BucketType.MEDIA_ALL.getBucketData(context, bucketId)
                }
            }
        }
    }

    suspend fun loadVideoInfoByOption(context: Context, chooserOption: ChooserOption?): List<ChooserMedia> {
        // A null option short-circuits to an empty list without calling MediaLoader, but the block
        // still runs on the common executor.
        return withContext<List<ChooserMedia>>(ThreadPools.getCommonExecutor()) {
            if (chooserOption != null) MediaLoader.loadVideoInfoByOption(
                context,
                chooserOption
            ) else emptyList()
        }
    }

    suspend fun loadImageInfoByOptionFirstToShow(
        context: Context,
        chooserOption: ChooserOption?
    ): List<ChooserMedia> {
        return withContext<List<ChooserMedia>>(ThreadPools.getCommonExecutor()) {
            if (chooserOption != null) MediaLoader.loadImageInfoByOptionFirstToShow(
                context,
                chooserOption
            ) else emptyList()
        }
    }

    suspend fun updateImageInfoWithMimeType(
        imageList: List<ChooserMedia>,
        options: ChooserOption
    ): List<ChooserMedia> {
        return withContext<List<ChooserMedia>>(ThreadPools.getCommonExecutor()) {
            MediaLoader.updateImageInfoWithMimeType(
                imageList,
                options
            )
        }
    }

    /**
     * Mode 4 and any unknown mode both yield the mixed album list. The true flag is passed only
     * for the image and video lists.
     */
    fun getBucketList(context: Context, mChooserConfig: ImageChooserConfig): List<BucketInfo> {
        when (mChooserConfig.chooserMode) {
            1 -> return AlbumHelper.getImageBucketList(
                context, true
            )
            2 -> return AlbumHelper.getVideoBucketList(
                context,
                true
            )
            4 -> return AlbumHelper.getMediaBucketList(context)
            else -> return AlbumHelper.getMediaBucketList(context)
        }
    }

    fun countMediaInBuckets(mediaList: List<MediaInfo>, bucketList: List<BucketInfo>): List<BucketInfo> {
        val countMap = hashMapOf<Int, Int>()
        // 统计出错时上报并忽略
        if (!mediaList.isNullOrEmpty()) {
            try {
                for (media in mediaList) {
                    if (!countMap.containsKey(media.bucketId)) {
                        countMap[media.bucketId] = 1
                        continue
                    }
                    countMap[media.bucketId]?.let {
                        countMap[media.bucketId] = it + 1
                    }
                }
            } catch (e: Exception) {
                StatisticReporter.reportError(e)
            }
        }

        // Mutates the passed BucketInfo objects. A bucket missing from the map keeps its earlier
        // count, so an empty media list returns only buckets whose existing count is already
        // positive.
        bucketList.forEach {
            countMap[it.id]?.run {
                it.count = this
            }
        }
        return bucketList.filter { it.count > 0 }
    }

    fun getChooserMedia(context: Context, uri: Uri, isVideo: Boolean, chooserOption: ChooserOption?): ChooserMedia? {
        // Only the image path receives chooserOption; the video path ignores it.
        return if (isVideo) MediaLoader.getChooserMedia(context, uri) else MediaLoader.getChooserMedia(context, uri, chooserOption)
    }

    fun processMediaList(context: Context, media: List<ChooserMedia>, type: MediaChooserType?, filterMimeType: Boolean?): List<ProcessedMedia> {
        // A null filterMimeType is treated as true.
        return MediaLoader.processMediaList(context, media, type, filterMimeType ?: true)
    }
}
