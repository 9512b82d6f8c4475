package com.ss.android.application.app.statistic;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * The v1 statistics events of the detail pages (keys in title case), each a nested class; sent
 * with EventTracker after {@link StatEvent#toV3}, which adds the page's parameters.
 */
public final class V1Events {

  private V1Events() {
  }

  /** The item is saved; mViewSection is where the button sits. */
  public static class FavorEvent extends StatEvent {
    @SerializedName("View Section")
    public String mViewSection;

    @Override
    public String getTagName() {
      return "Favor";
    }
  }

  public static class UnfavorEvent extends FavorEvent {
    @Override
    public String getTagName() {
      return "Unfavor";
    }
  }

  public static class DiggEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Digg";
    }
  }

  public static class UndiggEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Undigg";
    }
  }

  /** How long the page was shown, in seconds. */
  public static class StayPageEvent extends StatEvent {
    @SerializedName("Stay Time")
    public double mStayTime;

    @Override
    public String getTagName() {
      return "Stay Page";
    }

    /** This event in the v3 form, with the page's parameters. */
    public StatEvent withParams(EventParamHelper helper) {
      return toV3(helper);
    }
  }

  /** A page is entered; it takes where from out of the page's parameters. */
  public static class EnterPageEvent extends StatEvent {
    @SerializedName("Enter From")
    public String mEnterFrom;

    public EnterPageEvent(EventParamHelper helper) {
      mEnterFrom = helper != null ? helper.getParam("enter_from") : null;
    }

    @Override
    public String getTagName() {
      return "Enter Page";
    }
  }
}
