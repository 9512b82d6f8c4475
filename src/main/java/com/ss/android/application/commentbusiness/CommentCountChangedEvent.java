package com.ss.android.application.commentbusiness;

/** EventBus event: the comment count of the group [groupId] changed; a negative count means only [delta] is known. */
public class CommentCountChangedEvent {
    private final long groupId;
    private int commentCount;
    private final int delta;

    public CommentCountChangedEvent(long groupId, int commentCount, int delta) {
        this.groupId = groupId;
        this.commentCount = commentCount;
        this.delta = delta;
    }

    public boolean isValid() {
        return groupId > 0;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int count) {
        commentCount = count;
    }

    public int getDelta() {
        return delta;
    }
}
