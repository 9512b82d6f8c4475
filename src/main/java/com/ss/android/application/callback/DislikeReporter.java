package com.ss.android.application.callback;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.event.StatisticEntry;

import java.util.List;

/** Sends the dislike reasons that the user picked for an article to the server, and tracks them. */
public interface DislikeReporter {
    void reportDislike(Article article, List<? extends StatisticEntry> events);
}
