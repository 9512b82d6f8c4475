package com.ss.android.application.article.video.event;

/**
 * EventBus event: the comment button of a feed item was clicked; the lists subscribe to it
 * (onCommentClickEvent) and open the comment panel. orderType is the order the comments are shown
 * in; detailView, when set, is handed to the panel as its "detail_view" extra.
 */
public class CommentClickEvent {
    public final String orderType;
    public String detailView;

    public CommentClickEvent(String orderType) {
        this.orderType = orderType;
    }
}
