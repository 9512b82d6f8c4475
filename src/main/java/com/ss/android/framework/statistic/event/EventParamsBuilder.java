package com.ss.android.framework.statistic.event;

/**
 * Collects the parameters of a page from several sources (combineEvent) and gives them, as one
 * JSON object, to whoever subscribes to {@link #getObservable()}.
 */
public class EventParamsBuilder extends StatisticParams {
}
