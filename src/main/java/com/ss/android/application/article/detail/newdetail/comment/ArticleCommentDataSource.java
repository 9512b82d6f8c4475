package com.ss.android.application.article.detail.newdetail.comment;

import com.ss.android.application.commentbusiness.comment.CommentDataSource;
import com.ss.android.application.commentbusiness.comment.DataFilterType;

/** The comments of one article, as a comment list reads them: the group, the time they were read, their state and count. */
public class ArticleCommentDataSource implements CommentDataSource {
    private final long groupId;
    private long timestamp;
    private int state;
    private long count;
    private DataFilterType filterType = DataFilterType.ALL;

    public ArticleCommentDataSource(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public DataFilterType getFilterType() {
        return filterType;
    }
}
