package com.bytedance.mediachooser.album;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A video of the device's albums, or one an edited post already had. The duration is in milliseconds. */
public class VideoInfo extends MediaInfo {
    private String videoPath = "";
    private long duration;
    private String resolution;

    @NonNull public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath == null ? "" : videoPath; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    /** "height×width", when known; empty when not. */
    @NonNull public String getResolution() { return resolution == null ? "" : resolution; }
    public void setResolution(@Nullable String resolution) { this.resolution = resolution; }

    /** The video's thumbnail, else the video file itself. */
    @NonNull
    @Override
    public String getShowImagePath() {
        String thumb = getThumbImagePath();
        return TextUtils.isEmpty(thumb) ? videoPath : thumb;
    }

    @Override
    public String toString() {
        return "VideoInfo(id=" + getId() + ", videoPath=" + videoPath + ", duration=" + duration
                + ", resolution=" + resolution + ", fromOriginal=" + isFromOriginalMedia() + ")";
    }
}
