package com.ss.android.application.app.statistic.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * A click on a source category in the subscribe pages, by the category's id.
 */
public class SubscribeCategoryEvent extends StatEvent {

  @SerializedName("Subscribe Source Category")
  public long mSubscribeSourceCategory;

  @Override
  public String getTagName() {
    return "Subscribe Category";
  }
}
