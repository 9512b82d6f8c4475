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

  void onRefresh();

  void openPage(Bundle args);

  void openCategoryPage(Bundle args);
}
