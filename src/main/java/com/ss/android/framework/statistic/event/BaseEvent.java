package com.ss.android.framework.statistic.event;

/**
 * A v3 event named after its class: "GuideShowEvent" is sent as "guide_show" (a trailing "Event"
 * is dropped, the rest is written in snake case).
 */
public abstract class BaseEvent extends StatEvent {

  @Override
  public String getTagName() {
    String name = getClass().getSimpleName();
    if (name.endsWith("Event") && name.length() > "Event".length()) {
      name = name.substring(0, name.length() - "Event".length());
    }
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isUpperCase(c)) {
        if (i > 0) {
          out.append('_');
        }
        out.append(Character.toLowerCase(c));
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }
}
