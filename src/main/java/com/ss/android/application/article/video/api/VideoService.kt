package com.ss.android.application.article.video.api

/**
 * The app's video service as its binder (VideoServiceBinder) hands it to a page bound in the same
 * process. The pages reach it through the helper types that their code names.
 */
interface VideoService : IVideoDownloadService, VideoHelper, VideoShareClient
