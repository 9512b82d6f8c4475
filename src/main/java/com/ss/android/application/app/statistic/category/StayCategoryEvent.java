package com.ss.android.application.app.statistic.category;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * A category (channel) page is left, with the time stayed on it.
 */
public class StayCategoryEvent extends StatEvent {

  /** 1 when the category is a subcategory of a tab. */
  @SerializedName("Is Subcategory")
  public int isSubCategory;

  /** Seconds stayed on the page. */
  @SerializedName("Stay Time")
  public double mStayTime;

  @SerializedName("Enter By")
  public String mEnterBy;

  @Override
  public String getTagName() {
    return "Stay Category";
  }
}
