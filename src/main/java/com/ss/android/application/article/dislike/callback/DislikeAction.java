package com.ss.android.application.article.dislike.callback;

/** A dislike of an article (the reason chosen and the item). */
public class DislikeAction {
    /** The item disliked. */
    public com.ss.android.coremodel.ItemIdInfo item;
    /** The reason chosen (reason types joined by commas). */
    public String reason;

}
