package com.ss.android.application.article.feed.immersive;

/** The adapter of an immersive list (one item a screen): the position it shows. */
public interface ImmersiveArticleAdapter {
    int getCurrentPosition();
}
