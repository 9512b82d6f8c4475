package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.model.VideoUrl;

import java.util.List;

/** The data of the video URL-list API's answer: the PGC video's play URLs, one for each bitrate. */
public class VideoBitrateData {
    @SerializedName("url_list")
    public List<VideoUrl> mVideoUrls;
}
