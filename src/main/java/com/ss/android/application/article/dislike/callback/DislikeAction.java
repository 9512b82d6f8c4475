package com.ss.android.application.article.dislike.callback;

/** A dislike of an article (the reason chosen and the item). */
public class DislikeAction {

}
