package com.ss.android.application.app.report.params;

/** The statistics params of an article list page. */
public class ArticleListParams extends com.ss.android.framework.statistic.event.StatisticParams {

}
