/*
 * Startup task that defers AppsFlyer tracking until the main activity starts. init registers a
 * StartTrigger with StatisticStartService. shouldTrigger accepts only a non-null main activity,
 * and onTrigger then runs startAppsFlyerTracking. That method sets preinstall attribution from the
 * APK channel, chooses device identifiers, starts tracking with the configured dev key and sends
 * an "App Active" event.
 */
package com.ss.android.article.pagenewark.boot.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.statistic.StartTrigger;
import com.bytedance.i18n.business.framework.legacy.service.statistic.StatisticStartService;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.agilelogger.ALog;
import com.ss.android.application.app.tracking.appsflyer.AppsFlyerHelper;
import com.ss.android.framework.statistic.AppLog;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.i18n.apkinjector.impl.v2.ApkChannelReader;
import com.ss.android.utils.JsonUtils;
import com.ss.android.utils.kit.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerInitTask implements InitTask {

  @Override
  public void init(final Application application) {
    ServiceLocator.getService(StatisticStartService.class).registerTrigger(new StartTrigger() {
      @Override
      public void onTrigger(Activity activity) {
        startAppsFlyerTracking(application);
      }

      @Override
      public boolean shouldTrigger(Activity activity) {
        // A null activity never triggers, so the router's isMainActivity is never asked about
        // null.
        if (activity == null) return false;
        return TopBuzzRouter.INSTANCE.getActivityHelper().isMainActivity(activity);
      }
    });
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }

  void startAppsFlyerTracking(Application application) {
    String thirdPartyApkSource = null;
    // The channel is read from the installed APK file at getPackageCodePath; an empty result means
    // no injected channel.
    String apkChannel = new ApkChannelReader().readChannel(application.getPackageCodePath());
    if (!TextUtils.isEmpty(apkChannel)) {
      ALog.d("source_hook_info", "appsFlyerStartTracking force apk");
      try {
        // The channel text is parsed as JSON and its "apk_source" is used, falling back to "apk"
        // when the key is absent.
        apkChannel = JsonUtils.toJsonObject(apkChannel).optString("apk_source", "apk");
        thirdPartyApkSource = apkChannel;
        AppsFlyerLib.getInstance().setPreinstallAttribution(thirdPartyApkSource, "", "");
      } catch (Exception e) {
        StatisticReporter.report(e);
      }
    } else {
      ALog.d("source_hook_info", "appsFlyerStartTracking not force apk");
    }

    AppsFlyerLib.getInstance().setCollectIMEI(false);
    AppsFlyerLib.getInstance().setCollectAndroidID(true);
    // The Android ID is passed explicitly only on API 19 and above; below that, only the collect
    // flag is set.
    if (Build.VERSION.SDK_INT >= 19) {
      String androidId = AppLog.getAndroidId(application, true);
      AppsFlyerLib.getInstance().setAndroidIdData(androidId);
    }

    // Starts the SDK session, which must precede the trackEvent call below.
    AppsFlyerLib.getInstance().startTracking(application, UrlGlobals.appsFlyerDevKey /*appsflyer key*/);

    Map<String, Object> eventValues = new HashMap<>();
    // Locale values are ISO codes, so an en_US device sends Language "en" and Region "US".
    eventValues.put("Language", Locale.getDefault().getLanguage());
    eventValues.put("Region", Locale.getDefault().getCountry());
    AppsFlyerLib.getInstance().trackEvent(application, "App Active", eventValues);
    Logger.debug("AppsFlyer", "Send AppsFlyer App Active");
    // Runs after the event is queued, once per triggered start.
    AppsFlyerHelper.onAppActive(application);
  }
}
