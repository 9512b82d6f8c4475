package com.ss.android.application.commentbusiness;

/**
 * EventBus event: the comment count of the article groupId changed. A negative commentCount means
 * only the change is known: subscribers then take their own count plus delta and store it back
 * with {@link #setCommentCount}, so that later subscribers see the full count.
 */
public class CommentCountEvents {
    private final long groupId;
    private int commentCount;
    private final int delta;

    public CommentCountEvents(long groupId, int commentCount, int delta) {
        this.groupId = groupId;
        this.commentCount = commentCount;
        this.delta = delta;
    }

    /** An event names an article when its group id is positive. */
    public boolean isValid() {
        return groupId > 0;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDelta() {
        return delta;
    }

    public long groupId() {
        return getGroupId();
    }

    public int count() {
        return getCommentCount();
    }

    public void updateCount(int commentCount) {
        setCommentCount(commentCount);
    }

    public int delta() {
        return getDelta();
    }
}
