package com.ss.android.framework.statistic.event.v3;

import com.ss.android.framework.statistic.event.StatEvent;

import java.util.Map;

/**
 * A v3 event made only of combined parameters. Its name is the "event_name" parameter when one
 * was combined in, else {@link #DEFAULT_NAME}.
 */
public class StatisticsEventV3 extends StatEvent {

  public static final String KEY_EVENT_NAME = "event_name";
  public static final String DEFAULT_NAME = "statistics_event_v3";

  @Override
  public String getTagName() {
    Map<String, Object> params = toMap();
    Object name = params.get(KEY_EVENT_NAME);
    return name == null || String.valueOf(name).isEmpty() ? DEFAULT_NAME : String.valueOf(name);
  }
}
