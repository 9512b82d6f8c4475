/*
 * Builds a VideoTask around the upload task only when its uploadInfo is UgcVideoUploadInfo; for
 * every other upload info type it returns null.
 */
package com.ss.android.article.ugc.publish.video

import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.task.UgcTask
import com.ss.android.article.ugc.upload.task.UgcTaskFactory
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo

class VideoTaskFactory : UgcTaskFactory {

    override fun create(task: UgcUploadTask): UgcTask?{
        if (task.uploadInfo is UgcVideoUploadInfo){
            return VideoTask(task)
        }
        return null;
    }
}
