package com.ss.android.application.app.statistic.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * The page a user enters: which view, tab and channel. Pages hand it on as their "view" params,
 * and it is combined into the events sent from the page.
 */
public class PageEnterEvent extends StatEvent {

  @SerializedName("View")
  public String mView;

  @SerializedName("View Tab")
  public String mViewTab;

  @SerializedName("View Channel")
  public String mViewChannel;

  @Override
  public String getTagName() {
    return "Page Enter";
  }
}
