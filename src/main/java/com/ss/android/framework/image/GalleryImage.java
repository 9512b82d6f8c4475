package com.ss.android.framework.image;

import java.io.Serializable;

/**
 * One picture of a gallery: its caption and its image.
 */
public class GalleryImage implements Serializable {

    public String mDescription;

    public ImageInfo mImageInfo;

    public GalleryImage(String description, ImageInfo imageInfo) {
        this.mDescription = description;
        this.mImageInfo = imageInfo;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    /** The image to show; null when the picture has none. */
    public ImageInfo toImageInfo() {
        return mImageInfo;
    }
}
