// Stands in for Google Play services' App Indexing Action (com.google.android.gms.appindexing),
// which no registry reachable here serves. It keeps the action's type, title and URL.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
  public static final String TYPE_VIEW = "http://schema.org/ViewAction";

  private final String type;
  private final String title;
  private final Uri url;

  private Action(String type, String title, Uri url) {
    this.type = type;
    this.title = title;
    this.url = url;
  }

  public static Action newAction(String type, String title, Uri url) {
    return new Action(type, title, url);
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public Uri getUrl() {
    return url;
  }
}
