package com.ss.android.application.article.opinion.bus;

/**
 * Posted on the EventBus when a text post has been published from the post editor: the group and item
 * of the post (of the edited article when edit is true) and the category it was written from.
 */
public class OpinionTextPostedEvent {
    private long groupId;
    private long itemId;
    private String categoryName;
    private boolean edit;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
