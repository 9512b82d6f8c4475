package com.ss.android.application.article.video.api;

/** A page that hosts a video player. */
public interface VideoHost {

}
