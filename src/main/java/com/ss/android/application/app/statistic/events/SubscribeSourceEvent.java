package com.ss.android.application.app.statistic.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * A click on a subscribed source in the subscribe pages.
 */
public class SubscribeSourceEvent extends StatEvent {

  @SerializedName("Subscribe Source ID")
  public String mSubscribeSourceId;

  @Override
  public String getTagName() {
    return "Subscribe Source";
  }
}
