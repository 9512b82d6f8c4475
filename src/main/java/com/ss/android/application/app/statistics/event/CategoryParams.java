package com.ss.android.application.app.statistics.event;

import com.ss.android.framework.statistic.event.StatisticParams;

/** The params of a feed list page (its source and view), combined into the events the page sends. */
public class CategoryParams extends StatisticParams {
}
