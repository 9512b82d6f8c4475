package com.ss.android.application.callback;

/** Makes a dislike panel service for a page; found through ServiceLocator. */
public interface DislikeServiceProvider {
    DislikeService create();
}
