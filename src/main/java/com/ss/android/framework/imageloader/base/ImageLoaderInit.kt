package com.ss.android.framework.imageloader.base

/**
 * The image loader's set-up, handed to each ImageLoaderInitHook when the loader starts.
 */
interface ImageLoaderInit
