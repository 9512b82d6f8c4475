// Stands in for the splash ad SDK's clicked-ad info `s` (not rebuilt): the ad's title (a) and its
// click actions (b), each an s.b with its URL (a) and how to open it (b).
package com.ss.android.ad.splash;

import java.util.ArrayList;
import java.util.List;

public class s {
  private final String mTitle;
  private final List<b> mActions = new ArrayList<>();

  public s(String title, List<b> actions) {
    mTitle = title;
    if (actions != null) {
      mActions.addAll(actions);
    }
  }

  public String a() {
    return mTitle;
  }

  public List<b> b() {
    return mActions;
  }

  public static class b {
    public String a;
    public int b;

    public b(String url, int clickType) {
      a = url;
      b = clickType;
    }
  }
}
