package com.ss.android.application.article.comment;

/** What a detail page keeps of its comment section. */
public class CommentHelper {
}
