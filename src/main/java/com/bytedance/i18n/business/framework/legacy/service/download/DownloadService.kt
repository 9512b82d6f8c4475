/*
 * Declares a single blocking download call that reports success as a Boolean, and nests an
 * implementation that never downloads.
 */
package com.bytedance.i18n.business.framework.legacy.service.download

import com.ss.android.framework.download.DownloadOptions
import org.apache.http.message.BasicNameValuePair

interface DownloadService {
    /**
     * Any Exception may escape, so callers must catch failures as well as check the returned
     * Boolean.
     */
    @Throws(Exception::class)
    fun download(
        count: Int,
        url: String,
        dir: String,
        alt_dir: String,
        name: String,
        publisher: ProgressPublisher<String>,
        key: String,
        options: DownloadOptions?,
        headers: List<BasicNameValuePair>?,
        metadata: Array<String>?,
        flags: IntArray?
    ): Boolean

    class NoOpDownloadService : DownloadService {
        override fun download(
            count: Int,
            url: String,
            dir: String,
            alt_dir: String,
            name: String,
            publisher: ProgressPublisher<String>,
            key: String,
            options: DownloadOptions?,
            headers: List<BasicNameValuePair>?,
            metadata: Array<String>?,
            flags: IntArray?
        ): Boolean {
            // Returns false for every input without using url, dir, publisher or any other
            // argument, so each call reads as a failed download and no progress is published here.
            return false
        }
    }
}
