package com.ss.android.framework.download

/**
 * Options of one download handed to DownloadService.download.
 */
class DownloadOptions
