package com.ss.android.application.article.ad.dislike;

/** Told when the user disliked an ad. */
public interface AdDislikeCallback {
    void onDislike();
}
