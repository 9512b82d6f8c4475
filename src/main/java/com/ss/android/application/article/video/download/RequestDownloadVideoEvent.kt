package com.ss.android.application.article.video.download

import com.ss.android.application.article.article.Article

/**
 * EventBus event: the share panel asks the open page to download an article's video
 * (onRequestDownloadVideo) of the article.
 */
class RequestDownloadVideoEvent(@JvmField val article: Article?)
