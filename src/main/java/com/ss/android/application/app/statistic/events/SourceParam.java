package com.ss.android.application.app.statistic.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatisticParams;

/**
 * Where a page was opened from: the source page, its tab and channel. Carried between screens as
 * JSON (Gson), so the keys are the serialized names below.
 */
public class SourceParam extends StatisticParams {

  @SerializedName("Source")
  public String mSource;

  @SerializedName("Source Tab")
  public String mSourceTab;

  @SerializedName("Source Channel")
  public String mSourceChannel;

  @SerializedName("Source Channel Parameter")
  public String mSourceChannelParameter;
}
