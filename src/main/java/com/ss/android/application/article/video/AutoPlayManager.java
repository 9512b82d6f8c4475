package com.ss.android.application.article.video;

/** Manages the auto-play of a list's videos. */
public class AutoPlayManager {
    public interface Callback {}
}
