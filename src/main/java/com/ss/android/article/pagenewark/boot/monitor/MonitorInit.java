package com.ss.android.article.pagenewark.boot.monitor;

import android.app.Application;

import com.bytedance.framwork.core.monitor.CoreLogger;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.ss.android.utils.AppFlags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last monitor task: records that the monitors are up, with the process they run in
 * (event "monitor_init").
 */
public class MonitorInit implements InitTask {

  @Override
  public void init(Application application) {
    JSONObject extra = new JSONObject();
    try {
      extra.put("process", String.valueOf(AppFlags.processName()));
    } catch (JSONException e) {
      return;
    }
    CoreLogger.logEvent("monitor_init", 0, null, extra);
  }
}
