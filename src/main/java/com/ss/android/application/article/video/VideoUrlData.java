package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;

/** The data of the video URL API's answer: the play URL of a PGC video. */
public class VideoUrlData {
    @SerializedName("url")
    public String mVideoUrl;
}
