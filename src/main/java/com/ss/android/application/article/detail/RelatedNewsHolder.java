/*
 * Binds one related-item row in two steps: bindView must run first, giving the row its paddings
 * and finding its title, source and image views, and bind then fills those views from an article.
 * The position and article fields are public and keep what bind was last given, so other code can
 * read them back from the holder.
 */
package com.ss.android.application.article.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.article.article.Article;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.uilib.base.SSImageView;

/**
 * One related-item row of a detail page: the article's title, its source and its image (the
 * large image, else the middle one, else the first of its list; the image view hides without
 * one). The row gets the page's paddings.
 */
public class RelatedNewsHolder {
    private final Activity activity;
    private final int padLeft;
    private final int padTop;
    private final int padRight;
    private final int padBottom;
    public int position;
    public Article article;
    private TextView titleView;
    private TextView sourceView;
    private SSImageView imageView;

    public RelatedNewsHolder(Activity activity, int padLeft, int padTop, int padRight, int padBottom) {
        this.activity = activity;
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
    }

    /**
     * bind uses the three views found here without null checks, so calling it before this method
     * fails.
     */
    public void bindView(View view) {
        view.setPadding(padLeft, padTop, padRight, padBottom);
        titleView = view.findViewById(R.id.related_item_title);
        sourceView = view.findViewById(R.id.related_item_source);
        imageView = view.findViewById(R.id.related_item_image);
    }

    /**
     * The position and article are stored before the null check, so a null article leaves the
     * row's earlier title, source and image on screen.
     */
    public void bind(int position, Article article) {
        this.position = position;
        this.article = article;
        if (article == null) {
            return;
        }
        titleView.setText(article.mTitle);
        sourceView.setText(TextUtils.isEmpty(article.mSource) ? article.mAuthorName : article.mSource);
        ImageInfo image = getLargeImage(article);
        if (image == null) {
            image = article.mMiddleImage;
        }
        if (image == null && article.mImageInfoList != null && !article.mImageInfoList.isEmpty()) {
            image = article.mImageInfoList.get(0);
        }
        // A chosen image with an empty URL hides the view and does not fall back. For example, a
        // large image without a URL hides the row's image even when the middle image has one,
        // because the fallbacks run only while image is null.
        if (image != null && !TextUtils.isEmpty(image.mImageInfoUrl)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.load(image.mImageInfoUrl);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /** The article's large image, or null. */
    public static ImageInfo getLargeImage(Article article) {
        return article == null ? null : article.mLargeImage;
    }
}
