package com.ss.android.application.article.video.api;

/** A page that listens to the playback of a video. */
public interface VideoPlaybackListener {

}
