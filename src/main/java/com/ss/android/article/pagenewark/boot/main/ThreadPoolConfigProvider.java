package com.ss.android.article.pagenewark.boot.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.init.service.ThreadPoolConfigService;
import com.ss.android.framework.AppHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the thread pool config that the settings stored as JSON under "thread_pool_config" in the
 * "app_settings" preferences; null when there is none or it does not parse.
 */
public class ThreadPoolConfigProvider implements ThreadPoolConfigService {
  static final String PREFS = "app_settings";
  static final String KEY = "thread_pool_config";

  @Override
  public Object getThreadPoolConfig() {
    Context context = AppHolder.appContext;
    if (context == null) {
      return null;
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String json = prefs.getString(KEY, null);
    if (json == null || json.isEmpty()) {
      return null;
    }
    try {
      return new JSONObject(json);
    } catch (JSONException e) {
      return null;
    }
  }
}
