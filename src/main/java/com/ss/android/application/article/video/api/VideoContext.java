package com.ss.android.application.article.video.api;

/** A page that plays videos in its list. */
public interface VideoContext {

}
