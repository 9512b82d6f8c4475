package com.ss.android.framework.statistic.event;

import android.content.Context;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * An event with a name ({@link #getTagName()}) and its parameters. {@link #toV3} gives the event
 * in the v3 form, with the page's parameters from an {@link EventParamHelper} added.
 */
public abstract class StatisticEvent extends StatisticParams {

  /** The name that the event is reported under. */
  public abstract String getTagName();

  /**
   * This event in the v3 form: the same name, the helper's parameters, then this event's own
   * (which win over the helper's). A null helper adds nothing.
   */
  public StatEvent toV3(EventParamHelper helper) {
    StatEvent.Named v3 = new StatEvent.Named(getTagName());
    if (helper != null) {
      v3.combineMapV3(helper.getParams());
    }
    v3.combineMapV3(toMap());
    return v3;
  }

  public StatEvent toV3Event(EventParamHelper helper) {
    return toV3(helper);
  }

  public static void send(Context context, StatisticEvent event) {
    EventTracker.track(context, event);
  }

  public static void send(StatisticEvent event) {
    EventTracker.track(event);
  }
}
