package com.ss.android.application.article.video;

/**
 * A URL that the app chose to play a video from (the primary or the backup one); set on the device, never parsed.
 */
public class VideoPlayUrl {
}
