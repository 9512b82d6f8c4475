package com.ss.android.framework.image;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

/**
 * One picture of a gallery: its caption and its image.
 * Gson reads and writes it as an entry of an article's "gallery" JSON (GalleryImageJsonAdapter).
 */
@JsonAdapter(GalleryImageJsonAdapter.class)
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
