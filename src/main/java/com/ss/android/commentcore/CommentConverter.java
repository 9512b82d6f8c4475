package com.ss.android.commentcore;

import com.ss.android.application.article.comment.CommentItem;
import com.ss.android.application.article.comment.GodComment;
import com.ss.android.buzz.TopComment;

/** Turns a comment of the comment list into the forms that a feed card shows. */
public class CommentConverter {
    private CommentConverter() {}

    /** [comment] as the top comment of a card. */
    public static TopComment toTopComment(CommentItem comment) {
        GodComment god = toGodComment(comment);
        TopComment top = new TopComment();
        top.setId(god.mId);
        top.setGroupId(comment.getGroupId());
        top.setText(god.mContent);
        top.setUserId(god.mUserId);
        top.setUserName(god.mUserName);
        top.setDiggCount(god.mDiggCount);
        return top;
    }

    /** [comment] as a god comment (the best comment shown under a card). */
    public static GodComment toGodComment(CommentItem comment) {
        if (comment instanceof GodComment) {
            return (GodComment) comment;
        }
        GodComment god = new GodComment();
        god.setGroupId(comment.getGroupId());
        god.mUserId = comment.getUserId();
        return god;
    }
}
