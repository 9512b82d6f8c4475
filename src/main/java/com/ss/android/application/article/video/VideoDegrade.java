package com.ss.android.application.article.video;

/**
 * The fallback that the server gives for a video that cannot play as it is ("degrade" of a video model).
 */
public class VideoDegrade {
}
