/*
 * A picture entry for the chooser: MediaInfo's fields plus the picture's file path, which is also
 * the path shown for it and so takes part in MediaInfo's equals and hashCode.
 */
package com.bytedance.mediachooser.album;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

/** A picture of the device's albums, or one an edited post already had. */
public class ImageInfo extends MediaInfo {
    private String imagePath = "";

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        super(in);
        // Read after the base fields, in the order writeToParcel writes them; the setter turns a
        // null string back into an empty path.
        setImagePath(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imagePath);
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @NonNull public String getImagePath() { return imagePath; }
    /**
     * Null becomes empty, so getShowImagePath, which MediaInfo's equals and hashCode call, never
     * returns null.
     */
    public void setImagePath(String imagePath) { this.imagePath = imagePath == null ? "" : imagePath; }

    @NonNull
    @Override
    public String getShowImagePath() { return imagePath; }

    @Override
    public String toString() {
        return "ImageInfo(id=" + getId() + ", imagePath=" + imagePath + ", uri=" + getUri() + ", mimeType=" + getMimeType()
                + ", size=" + getImageWidth() + "x" + getImageHeight() + ", fromOriginal=" + isFromOriginalMedia() + ")";
    }
}
