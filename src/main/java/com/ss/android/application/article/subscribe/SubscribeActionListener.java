package com.ss.android.application.article.subscribe;

import android.os.Bundle;

import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;

/**
 * Host callbacks for header clicks. The bundles carry the arguments of the page to open.
 */
public interface SubscribeActionListener {

  void onSourceClicked(SubscribeItem item);

  void onForumClicked(SubscribeTopic item);

  /** The header asks for the list to be loaded again; a host with nothing to reload ignores it. */
  default void onRefresh() { }

  /** Opens one of the user's own following lists (the args name which); same as openMySourceList. */
  default void openPage(Bundle args) { openMySourceList(args); }

  /** Opens the category list of sources or topics to follow; same as openMoreSource. */
  default void openCategoryPage(Bundle args) { openMoreSource(args); }

  /** Opens the list of all sources. */
  void openSourceList();

  /** Opens the user's own following list; extra's keys win over the host's. */
  void openMySourceList(Bundle extra);

  /** Opens the page of more sources to follow. */
  void openMoreSource(Bundle extra);
}
