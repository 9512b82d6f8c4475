package com.ss.android.application.article.video.download

/**
 * EventBus event: the share panel asks the open page to download an article's video
 * (onRequestDownloadVideo).
 */
class RequestDownloadVideoEvent
