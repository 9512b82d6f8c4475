package com.ss.android.application.article.video.event

/**
 * EventBus event: the video comment panel got bad parameters (CategoryFeedFragment.onVideoCommentParamErrorEvent). It carries nothing.
 */
class VideoCommentParamErrorEvent
