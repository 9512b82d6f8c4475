/*
 * Maps image URLs to files in an app-named folder on external storage. A file name is
 * FileNameUtils.fromUrl of the URL plus an image suffix taken from the URL. The folder is computed
 * once, then reused through cachedDir, unless a directory is passed in explicitly. Lookup methods
 * return a File, or true, only when the file already exists.
 */
package com.ss.android.common.util

import android.os.Environment
import com.bytedance.common.utility.FileNameUtils
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.framework.image.manager.ImageManager
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppUrlUtils
import com.ss.android.utils.kit.Logger
import java.io.File
import java.util.Locale

object ImageStorage {
    /**
     * Stays null until getImageDir succeeds; after a failure it remains null, so the next call
     * tries again.
     */
    private var cachedDir: String? = null

    fun getImagePath(url: String): String {
        val suffix = getImageSuffix(url = url)
        // The name depends only on the URL, so the same URL always maps to the same file name
        // within a folder.
        return FileNameUtils.fromUrl(url) + suffix
    }

    /** Whether the image of url is stored on the device. */
    fun checkImage(url: String?): Boolean = isImageCached(url)

    /** Whether the image of url was saved to the app's picture folder. */
    fun isImageSaved(url: String?): Boolean = isImageCached(url)

    fun isImageCached(url: String?, cachedImageDir: String? = null): Boolean {
        val imageFile = getImageFile(url, cachedImageDir)
        // getImageFile already returns null for missing files, so this is true exactly when a file
        // exists for the URL.
        return imageFile != null && imageFile.exists()
    }

    private fun isValidDotIndex(suffixIndex: Int, url: String) =
        suffixIndex > 0 && suffixIndex + 1 < url.length

    fun getImageFile(url: String?, cachedImageDir: String? = null): File? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            // An explicit cachedImageDir overrides the shared folder. If getImageDir yields null,
            // java.io.File falls back to the child name alone.
            val path = cachedImageDir ?: getImageDir()
            val file = File(path, getImagePath(url))
            if (file.exists()) {
                file
            } else {
                null
            }
        } catch (ignored: Exception) {
            ErrorReporter.report(ignored)
            null
        }
    }

    fun getImageDir(): String? {
        if (cachedDir == null) {
            try {
                val fileDir = ArticleBaseBuildConfig.APP_NAME.let {
                    // An app name of "babe" in any letter case becomes the folder name "BaBe";
                    // other names are used unchanged.
                    if (it.lowercase(Locale.getDefault()) == "babe") "BaBe" else it
                }
                if (isLegacyStorage()) {
                    val fileDirectory = File(Environment.getExternalStorageDirectory(), fileDir)
                    // The folder is created only when AppUrlUtils allows it, but its path is
                    // cached either way.
                    if (AppUrlUtils.shouldCreateDir()) {
                        if (!fileDirectory.exists()) {
                            fileDirectory.mkdirs()
                        }
                    }
                    cachedDir = fileDirectory.absolutePath
                } else {
                    // Under scoped storage only the Download/<name> path string is built; no
                    // directory is created here.
                    cachedDir = "${Environment.getExternalStorageDirectory()}${File.separatorChar}${Environment.DIRECTORY_DOWNLOADS}${File.separatorChar}$fileDir"
                }
            } catch (ignored: Exception) {
                ErrorReporter.report(ignored)
            }
        }
        return cachedDir
    }

    private fun getImageSuffix(filePath: String? = null, url: String? = null): String {
        val defaultSuffix = ".jpg"
        if (url == null && filePath == null) {
            return defaultSuffix
        }
        var suffix = defaultSuffix

        try {
            // getImagePath passes only url, so filePath is null on that path.
            val imageType = FileUtils.getImageType(filePath)
            when (imageType) {
                FileUtils.ImageType.PNG -> suffix = ".png"
                FileUtils.ImageType.GIF -> suffix = ".gif"
                else -> suffix = defaultSuffix
            }
            // A known, non-UNKNOWN type ends the lookup: PNG gives ".png", GIF gives ".gif", and
            // any other known type gives ".jpg" without looking at the URL.
            if (FileUtils.ImageType.UNKNOWN != imageType) return suffix
            if (url.isNullOrEmpty()) return suffix
            val suffixIndex = url.lastIndexOf('.')
            if (isValidDotIndex(suffixIndex, url)) {
                val urlSuffix = url.substring(suffixIndex)
                // The match ignores case, and the URL's own spelling is kept: "a/b.PNG" gives
                // ".PNG". A query string such as "b.jpg?x=1" fails the endsWith check and keeps
                // ".jpg".
                if (urlSuffix.endsWith(".jpg", true) ||
                    urlSuffix.endsWith(".jpeg", true) ||
                    urlSuffix.endsWith(".png", true) ||
                    urlSuffix.endsWith(".gif", true) ||
                    urlSuffix.endsWith(".bmp", true)
                ) {
                    suffix = urlSuffix
                }
            }
        } catch (e: Exception) {
            // After an exception the suffix is the last value assigned before the failure, ".jpg"
            // at the start.
            ErrorReporter.report(e)
            Logger.d(ImageManager.getLogTag(), "getSuffix exception $e")
        }
        return suffix
    }
}
