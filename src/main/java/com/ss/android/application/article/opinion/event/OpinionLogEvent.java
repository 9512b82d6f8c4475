package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatisticEvent;

/** A trace of how an opinion link was handled: which path ran, and from which context. */
public class OpinionLogEvent extends StatisticEvent {

  @SerializedName("context_info")
  private String contextInfo;

  @Override
  public String getTagName() {
    return "opinion_log";
  }

  public void setContextInfo(String contextInfo) {
    this.contextInfo = contextInfo;
  }

  public String getContextInfo() {
    return contextInfo;
  }
}
