package com.ss.android.application.app.statistic.events;

import com.ss.android.framework.statistic.event.StatEvent;

/**
 * A search is started (the search bar or a history word is clicked); the page's params are
 * combined in by the caller.
 */
public class SearchClickEvent extends StatEvent {

  @Override
  public String getTagName() {
    return "Search Click";
  }
}
