package com.ss.android.application.app.statistic.events;

import com.ss.android.framework.statistic.event.EventParamsBuilder;

/**
 * The parameters of a page, gathered from its source and view params (combineEvent) and handed to
 * the events and bridges of that page.
 */
public class PageEventParams extends EventParamsBuilder {
}
