/*
 * Holds the download link and version, read from the file_link and version JSON fields.
 */
package com.ss.android.common.util.apkdownload

import com.google.gson.annotations.SerializedName

class ApkInfo(
    @SerializedName("file_link")
    val link: String? = null,
    @SerializedName("version")
    private val version: Int? = 0
)
