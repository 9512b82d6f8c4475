package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatisticEvent;

/**
 * Sent when a user taps a way into the post editor (the write fab, a shared link): the page it
 * was tapped on, where the editor was entered from and, for the nearby entrance, the post type
 * that was picked.
 */
public class OpinionShareEvent extends StatisticEvent {

  @SerializedName("page")
  private String page;

  @SerializedName("enter_from")
  private String enterFrom;

  @SerializedName("entrance_type")
  private String entranceType;

  @Override
  public String getTagName() {
    return "ugc_post_entrance_click";
  }

  public void setPage(String page) {
    this.page = page;
  }

  public String getPage() {
    return page;
  }

  public void setEnterFrom(String enterFrom) {
    this.enterFrom = enterFrom;
  }

  public String getEnterFrom() {
    return enterFrom;
  }

  public void setEntranceType(String entranceType) {
    this.entranceType = entranceType;
  }

  public String getEntranceType() {
    return entranceType;
  }
}
