/*
 * One page of source items from a paged response, with a more flag and the int cursor for the next
 * page.
 */
package com.ss.android.application.article.subscribe;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.subscribe.SubscribeItem;

import java.util.List;

public class SubscribeSourcePage {

  @SerializedName("source")
  public List<SubscribeItem> source;

  @SerializedName("has_more")
  public boolean has_more;

  @SerializedName("next_cursor")
  public int next_cursor;
}
