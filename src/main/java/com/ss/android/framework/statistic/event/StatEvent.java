package com.ss.android.framework.statistic.event;

import android.content.Context;

import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.Map;

/**
 * An event in the v3 form: a name and a flat set of parameters. Subclasses name the event in
 * {@link #getTagName()} and declare its parameters as {@code @SerializedName} fields.
 */
public abstract class StatEvent extends StatisticEvent {

  /** Adds the helper's parameters (this event's own win) and sends the event. */
  public void send(Context context, EventParamHelper helper) {
    if (helper != null) {
      Map<String, Object> own = toMap();
      combineMapV3(helper.getParams());
      combineMapV3(own);
    }
    EventTracker.track(context, this);
  }

  /** An event whose name is given when it is made, as {@link StatisticEvent#toV3} gives. */
  static class Named extends StatEvent {
    private final transient String mName;

    Named(String name) {
      mName = name;
    }

    @Override
    public String getTagName() {
      return mName;
    }
  }
}
