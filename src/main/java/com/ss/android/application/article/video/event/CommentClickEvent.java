package com.ss.android.application.article.video.event;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * EventBus event: the comment button of a feed item was clicked; the lists subscribe to it
 * (onCommentClickEvent) and open the comment panel. orderType is the order the comments are shown
 * in; detailView, when set, is handed to the panel as its "detail_view" extra. article is the item
 * whose button was clicked and eventParamHelper the statistics params that the panel gets.
 */
public class CommentClickEvent {
    public final String orderType;
    public String detailView;
    public final Article article;
    public final EventParamHelper eventParamHelper;

    public CommentClickEvent(String orderType) {
        this(null, null, orderType);
    }

    public CommentClickEvent(Article article, EventParamHelper eventParamHelper, String orderType) {
        this.article = article;
        this.eventParamHelper = eventParamHelper;
        this.orderType = orderType;
    }
}
