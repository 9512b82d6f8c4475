package com.ss.android.topbuzz.card.action.listener;

import android.view.View;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** A page that takes the actions of its cards. */
public interface CardActionListener {
    /** The topic of [item] was tapped at [clickedBy]. */
    void onTopicClick(ArticleItem item, View itemView, String clickedBy);

    /** The dislike button of [item] at [position] (5 for an ad) was tapped. */
    void onDislikeClick(ArticleItem item, View view, int position, EventParamHelper statParam);

    void onRepostShareClick(ArticleItem item, View anchorView, DetailActionParam entrance);

    void onSaveClick(ArticleItem item, View anchorView);

    void onRepostClick(ArticleItem item, View anchorView, DetailActionParam entrance);
}
