package com.bytedance.mediachooser.album;

import androidx.annotation.NonNull;

/** A picture of the device's albums, or one an edited post already had. */
public class ImageInfo extends MediaInfo {
    private String imagePath = "";

    @NonNull public String getImagePath() { return imagePath; }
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
