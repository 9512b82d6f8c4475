package com.ss.android.application.article.notification.route;

import android.app.Activity;

/** The notification detail screen; the notification module sets it when it starts. */
public final class NotificationRouter {

  public static Class<? extends Activity> DETAIL_ACTIVITY;

  private NotificationRouter() {
  }
}
