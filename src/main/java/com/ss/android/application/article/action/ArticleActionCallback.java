package com.ss.android.application.article.action;

import com.ss.android.application.article.dislike.callback.DislikeAction;

/** Takes the dislike actions of an article. */
public interface ArticleActionCallback {
    void onShowDislike();
    void onDislikeSelected(DislikeAction action);
}
