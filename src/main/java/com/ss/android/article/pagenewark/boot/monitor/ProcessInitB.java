package com.ss.android.article.pagenewark.boot.monitor;

import android.app.Application;
import android.os.SystemClock;

import com.bytedance.framwork.core.monitor.CoreLogger;
import com.bytedance.i18n.business.framework.init.service.InitTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-process start monitor: notes when the monitors started and, on "monitorApplicationInit",
 * records how long the Application took to get there (service "main_process_start").
 */
public class ProcessInitB implements InitTask {
  private long startUptime;

  @Override
  public void init(Application application) {
    startUptime = SystemClock.uptimeMillis();
  }

  @Override
  public void onEvent(String event) {
    if (!"monitorApplicationInit".equals(event) || startUptime == 0) {
      return;
    }
    JSONObject metric = new JSONObject();
    try {
      metric.put("duration", SystemClock.uptimeMillis() - startUptime);
    } catch (JSONException e) {
      return;
    }
    CoreLogger.monitorEvent("main_process_start", 0, metric, null);
  }
}
