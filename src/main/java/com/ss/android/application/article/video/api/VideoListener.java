package com.ss.android.application.article.video.api;

/** A page that listens to the video player. */
public interface VideoListener {

}
