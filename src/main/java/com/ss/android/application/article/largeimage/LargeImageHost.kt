package com.ss.android.application.article.largeimage

/**
 * A screen that shows the large-image viewer; set on a LargeImageViewer as its listener.
 */
interface LargeImageHost
