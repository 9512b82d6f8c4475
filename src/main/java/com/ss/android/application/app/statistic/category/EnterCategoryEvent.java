package com.ss.android.application.app.statistic.category;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * A category (channel) page is entered.
 */
public class EnterCategoryEvent extends StatEvent {

  /** 1 when the category is a subcategory of a tab. */
  @SerializedName("Is Subcategory")
  public int isSubCategory;

  @SerializedName("Enter By")
  public String mEnterBy;

  @Override
  public String getTagName() {
    return "Enter Category";
  }
}
