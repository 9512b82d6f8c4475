package com.ss.android.application.article.video;

/**
 * The referer values that the server asks a video's page to send with its requests ("referer_vars" of a video model).
 */
public class VideoRefererVars {
}
