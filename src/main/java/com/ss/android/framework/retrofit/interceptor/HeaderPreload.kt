package com.ss.android.framework.retrofit.interceptor

/** The parsed "Preload" response header: the same thing as PreloadInfo, under the name the preload helper uses. */
typealias HeaderPreload = PreloadInfo
