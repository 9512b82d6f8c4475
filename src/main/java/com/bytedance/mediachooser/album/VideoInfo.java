/*
 * A video entry for the chooser: MediaInfo's fields plus the video file, its duration and its
 * resolution. The parcel constructor reads these after the base fields, in the order writeToParcel
 * writes them, so both must change together. The path shown for the video is its thumbnail when
 * one is set, else the video file.
 */
package com.bytedance.mediachooser.album;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A video of the device's albums, or one an edited post already had. The duration is in milliseconds. */
public class VideoInfo extends MediaInfo {
    private String videoPath = "";
    private long duration;
    private String resolution;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        super(in);
        // Goes through the setter so a null string becomes an empty path.
        setVideoPath(in.readString());
        duration = in.readLong();
        // Resolution stays nullable here; getResolution turns null into an empty string.
        resolution = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(videoPath);
        dest.writeLong(duration);
        dest.writeString(resolution);
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @NonNull public String getVideoPath() { return videoPath; }
    /**
     * Null becomes empty, which keeps getShowImagePath non-null when there is no thumbnail.
     */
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
        // TextUtils.isEmpty treats null and "" alike: with thumbnail "" and video path "/a.mp4",
        // the shown path is "/a.mp4".
        return TextUtils.isEmpty(thumb) ? videoPath : thumb;
    }

    @Override
    public String toString() {
        return "VideoInfo(id=" + getId() + ", videoPath=" + videoPath + ", duration=" + duration
                + ", resolution=" + resolution + ", fromOriginal=" + isFromOriginalMedia() + ")";
    }
}
