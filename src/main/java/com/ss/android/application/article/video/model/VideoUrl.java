package com.ss.android.application.article.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a video's url list (the "url_list" of a video model and of the PGC bitrate API).
 */
public class VideoUrl implements VideoBitrate {

    @SerializedName("url")
    public String url;

    @SerializedName("definition")
    public String definition;

    @Override
    public String getDefinition() {
        return definition;
    }

    @Override
    public String getPlayUrl() {
        return url;
    }
}
