package com.ss.android.application.article.video.download

/**
 * EventBus event: a failed video download should be retried (VideoDetailFragment.onRetryDownloadVideo). It carries nothing.
 */
class RetryDownloadVideoEvent
