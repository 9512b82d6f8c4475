package com.ss.android.application.article.article;

import com.ss.android.framework.image.GalleryImage;
import com.ss.android.framework.image.ImageInfo;

import java.util.List;

/** The images of an article as its detail page loads them: the thumbnails and the full pictures. */
public class ArticleDetail {
    public List<ImageInfo> mThumbnailImages;
    public List<GalleryImage> mGalleryItems;
}
