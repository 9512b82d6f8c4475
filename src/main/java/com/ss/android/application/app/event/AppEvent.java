package com.ss.android.application.app.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * App-wide statistic events.
 */
public class AppEvent {

  /** Whether the user granted the app permission to share to social apps (1) or not (0). */
  public static class AuthPermissionEvent extends StatEvent {
    @SerializedName("Is Auth Permission")
    public int mIsAuthPermission;

    @Override
    public String getTagName() {
      return "Auth Permission";
    }
  }
}
