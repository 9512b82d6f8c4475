/*
 * Starts the APM monitor off the calling thread: init queues work on a thread pool, which runs
 * MonitorInitAction through InitActionRunner. The action registers the monitor settings URL and
 * builds a filtered copy of the TeaAgent header. It then configures the monitor with that header
 * and with providers for common parameters and the install id, and starts it. Ten seconds later it
 * records one memory usage event. The monitor's event callback frees image-loader memory when the
 * reach_top_java category is reported.
 */
package com.ss.android.application.app.core.util.slardar.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.i18n.business.framework.legacy.service.url.ApiUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.memory.MemoryWidget;
import com.bytedance.memory.model.MemoryWidgetConfig;
import com.ss.android.application.app.core.util.init.InitAction;
import com.ss.android.application.app.core.util.init.InitActionRunner;
import com.ss.android.common.applog.SlardarMonitorUtilsKt;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.framework.imageloader.base.ImageLoaderManager;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.host.AppInfoProvider;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.performance.MemoryUtils;
import com.ss.android.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlardarMonitorInit {

  public static void init(Context context) {
    ThreadPoolExecutors
        .execute(
            () -> initMonitorInternal(context)
        );
  }

  private static void initMonitorInternal(Context context) {
    InitActionRunner.run(context, new MonitorInitAction());
  }

  private static class MonitorInitAction implements InitAction {

    @Override
    public String getName() {
      return "SlardarMonitorInitAction";
    }

    @Override
    public boolean execute(Context context) {
      List<String> serviceList;
      serviceList = new ArrayList<>();
      serviceList.add(ApiUrls.monitorSettingsUrl);
      com.bytedance.framwork.core.a.a_2.a(serviceList);
      // 复制TeaAgent里的header信息
      JSONObject header = TeaAgent.getHeaderCopy();
      // A missing header or a failed copy each end init early with false, after reporting the
      // cause and before any monitor config is built.
      if (header == null) {
        ErrorReporter.report(new Exception("Init Monitor failed. Header is null"));
        return false;
      }

      // 过滤掉header中多余的字段
      JSONObject result = null;
      try {
        // The two-argument JSONObject constructor copies only the keys named by getHeaderKeys.
        // Names absent from the header are skipped, so the result holds at most those keys.
        result = new JSONObject(header, SlardarMonitorUtilsKt.getHeaderKeys());
      } catch (JSONException e) {
        StatisticReporter.reportException(e);
      }

      if (result == null) {
        ErrorReporter.report(new Exception("copyHeaders failed"));
        return false;
      }

      final com.bytedance.apm.config.d.a_2 config = com.bytedance.apm.config.d.a();

      config.a(result);
      config.a(true);
      config.a(3);
      config.a(s -> onEventReported(s));
      config.a(new MemoryWidget(MemoryWidgetConfig.newBuilder().build(),
          null));
      config.a(new com.bytedance.apm.core.b() {
        @Override
        public Map<String, String> a() {
          Map<String, String> commonParams = new HashMap<>();
          NetworkEnvironment env = ServiceLocator
              .getService(NetworkEnvironment.class);
          Map<String, String> envCommonParams = env.getCommonParams();
          // Environment params are copied first and app_name is put last, so the UrlGlobals value
          // overrides any same-named entry from the environment.
          commonParams.putAll(envCommonParams);
          commonParams.put("app_name", UrlGlobals.appName);
          return commonParams;
        }

        @Override
        public String b() {
          return null;
        }

        @Override
        public long c() {
          long iid;
          try {
            // A non-numeric install id such as "abc" gives 0 instead of throwing.
            iid = Long.valueOf(
                ServiceLocator
                    .getService(AppInfoProvider.class).getIid()
            );
          } catch (NumberFormatException e) {
            iid = 0;
          }
          return iid;
        }
      });

      com.bytedance.apm.a_2.a().a(config.a());

      // Posts the memory report 10 * 1000 = 10,000 ms after the monitor starts, on the pool's
      // handler.
      ThreadPoolExecutors.getHandler().postDelayed(() -> scheduleReport(context), 10 * 1000);
      return true;
    }

    private static void onEventReported(String category) {
      // Null or empty categories are ignored, and every category other than reach_top_java does
      // nothing.
      if (TextUtils.isEmpty(category)) {
        return;
      }
      if (category.equals("reach_top_java")) {
        try {
          // Skips the release when the image loader was never set up. Errors are swallowed so this
          // callback never throws into the monitor.
          if (!ImageLoaderManager.initialized.get()) {
            return;
          }
          ImageLoaderManager.getInstance().releaseMemory();
        } catch (Throwable ignored) {
        }
      }
    }

    private void scheduleReport(Context context) {
      // A failure while sampling memory is printed here rather than thrown from the delayed task.
      try {
        reportMemory(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void reportMemory(Context context) {
      long processMemory = com.bytedance.apm.util.b.d(context);
      long nativeMemory = com.bytedance.apm.util.b.e(context);
      Pair<Long, Long> javaMemoryInfo = MemoryUtils.getJavaMemoryInfo();
      long deviceMemory = MemoryUtils.getDeviceMemory(context);

      // processMemory fills the first two fields, and Java memory follows from the pair's first
      // then second value.
      EventTracker.track(context, new StatEvents.MemoryUsageEvent(
          (long) (double) processMemory,
          (long) (double) processMemory,
          (long) (double) nativeMemory,
          (long) (double) javaMemoryInfo.first,
          (long) (double) javaMemoryInfo.second,
          (long) (double) deviceMemory
      ));
    }
  }
}
