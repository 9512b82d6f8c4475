package com.ss.android.application.article.video;

/** What the video of a card relates to (its card and the position in the list). */
public class VideoRelateInfo {

}
