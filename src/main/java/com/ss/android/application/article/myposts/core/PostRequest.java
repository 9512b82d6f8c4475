package com.ss.android.application.article.myposts.core;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;

import java.util.HashMap;
import java.util.Map;

/**
 * A request about one of the user's own posts: withdrawing (deleting) the post {@link #itemId}.
 * {@link #toParams()} gives the form that the app's NetworkClient posts, its "url" entry naming the
 * delete API.
 */
public class PostRequest {

  public static final String DELETE_PATH = "/article/pgc/delete";

  public String itemId;

  public Map<String, String> toParams() {
    Map<String, String> params = new HashMap<>();
    params.put("url", "/api/" + UrlGlobals.appId + DELETE_PATH);
    if (itemId != null) {
      params.put("item_id", itemId);
    }
    return params;
  }
}
