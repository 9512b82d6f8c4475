/*
 * Configures the splash ad library once and supplies the callbacks it needs: event handling, image
 * loading, tracking requests, image downloads and ad fetches all route to static helpers here.
 * Library events move to a ThreadTask worker, go to DeviceIdService and, for known labels, become
 * SplashEvents analytics. Images come from local files (GIF or bitmap) or decrypted bytes.
 * Downloads go through ImageManager, while tracking URLs and ad JSON go through HttpRequestClient.
 * handleAdClick turns a clicked ad's first action into a schema route, an in-app browser or an
 * external view intent.
 */
package com.ss.android.application.app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.HttpRequestClient;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.topbuzzBase.service.AdExtraProvider;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.i;
import com.ss.android.ad.splash.aa;
import com.ss.android.ad.splash.ab;
import com.ss.android.ad.splash.ac;
import com.ss.android.ad.splash.core.SplashAdManagerImpl;
import com.ss.android.ad.splash.core.track.TrackUrlResponse;
import com.ss.android.ad.splash.d_2;
import com.ss.android.ad.splash.f.k;
import com.ss.android.ad.splash.f_2;
import com.ss.android.ad.splash.g;
import com.ss.android.ad.splash.m;
import com.ss.android.ad.splash.n;
import com.ss.android.ad.splash.p;
import com.ss.android.ad.splash.s;
import com.ss.android.ad.splash.t;
import com.ss.android.ad.splash.u;
import com.ss.android.ad.splash.w;
import com.ss.android.ad.splash.z;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.application.article.ad.model.ad.AdEventModel;
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.image.manager.ImageManager;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.network.threadpool.ThreadTask;
import com.ss.android.utils.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class SplashAdHelper {
  public static w getSplashAdManager(Context context) {
    return n.a(context);
  }

  public static u getSplashAdSettings(Context context) {
    return n.b(context);
  }

  /**
   * Double-checked flag: volatile makes the write visible to threads that test it outside the
   * lock, so configureSplashAd runs at most once. The flag is set only after configuration
   * returns, so if it throws, the next call retries.
   */
  private static volatile boolean sInitialized = false;

  public static void initSplashAd(Context context) {
    if (!sInitialized) {
      synchronized (SplashAdHelper.class) {
        if (!sInitialized) {
          configureSplashAd(context);
          sInitialized = true;
        }
      }
    }
  }

  private static void configureSplashAd(Context context) {
    HashMap<String, String> extraParams = new HashMap<>();
    // ad_extra is always sent; legacy_app_id only when it is non-empty.
    extraParams.put("ad_extra", ServiceLocator.get(AdExtraProvider.class).getAdExtra(context, null));
    if (!TextUtils.isEmpty(UrlGlobals.legacyAppId)) {
      extraParams.put("legacy_app_id", UrlGlobals.legacyAppId);
    }

    n.a(
        context, new t.a_2().a(new SplashAdConfigProvider()).a(extraParams)
            .a(true).a()
    );
    // The setter chain begun here ends with a cache expiry of 7 * 24 * 60 * 60 * 1000 =
    // 604,800,000 ms, that is seven days, and a cache folder from getSplashCachePath.
    n.a(context).setEventListener(new m() {
      @Override
      public void a(com.ss.android.ad.splash.a.a_2 eventModel) {

      }

      @Override
      public void a(final String tag, final String label, final long value, final long extValue,
          final JSONObject extJson) {
        // The callback's arguments are final so the Runnable can capture them. onSplashEvent then
        // logs the event, hands it to DeviceIdService and tracks it off the calling thread.
        ThreadTask.submit(new Runnable() {
          @Override
          public void run() {
            onSplashEvent(tag, label, value, extValue, extJson);
          }
        });
      }
    }).setResourceLoader(new z() {

      @Override
      public void a(ImageView targetView, String localPath, int imageType, p loadCallback) {
        // Unencrypted files go to loadSplashImage; the overload below decrypts first.
        loadSplashImage(targetView, localPath, imageType, loadCallback);
      }

      @Override
      public void a(ImageView targetView, String localPath, int imageType, String secretKey, p loadCallback) {
        // A null result or any exception leaves the ImageView as it was and signals error().
        // Exceptions are also reported.
        try {
          byte[] decryptData = SplashAdManagerImpl.getInstance().decryptImage(localPath, secretKey);

          if (decryptData != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
            if (bitmap != null) {
              targetView.setImageBitmap(bitmap);
              return;
            }
          }
          loadCallback.error();
        } catch (Exception e) {
          ErrorReporter.report(e);
          loadCallback.error();
        }
      }
    }).setNetWork(new ac() {
      @Override
      public TrackUrlResponse a(String url) {
        return requestTrackUrl(url);
      }

      @Override
      public void a(String url, String localPath, g imageInfo, ac.a_2 saveCallback) {

      }

      @Override
      public aa b(String resourceId) {
        return null;
      }

      @Override
      public aa a(String url, String localPath) {
        // The url is passed on as loadCachedAd's resource id, which is appended to
        // BaseUrls.httpsIUrl.
        return loadCachedAd(url);
      }

      @Override
      public boolean a(String url, String localPath, g imageInfo) {
        // Uses the context given to configureSplashAd; true only when the downloaded file exists.
        return downloadImage(context, url, localPath);
      }

      @Override
      public aa a(String resourceId, int apiVersion, HashMap<String, String> params,
          JSONObject creativeData) {
        return null;
      }

      @Override
      public boolean a(g imageInfo) {
        return false;
      }

      @Override
      public boolean a(String url, boolean exactMatch) {
        return false;
      }
    }).setSupportFirstRefresh(true).setSplashAdCacheExpireTime(7 * 24 * 60 * 60 * 1000L).
        setSplashAdLocalCachePath(getSplashCachePath(context), true).setSupportVideoEngine(true);
    // UI settings: bottom banner height 107, the theme, scale type 1 for both video and image, and
    // the skip label chosen below.
    ab builder =
        n.c(context).setBottomBannerHeight(107).setLogoDrawableId(new d_2() {
          @Override
          public int a(int loopCount) {
            // The same logo is returned for every loopCount.
            return R.drawable.splash_top_logo;
          }
        }).setSplashTheme(R.style.Theme_Splash)
            .setSplashVideoScaleType(1).setSplashImageScaleType(1).
        setWifiLoadedResourceId(false, 0);

    // isBuzz picks which of two skip-label strings the builder uses.
    if (UrlGlobals.isBuzz) {
      builder.setSkipResourceId(R.string.buzz_splash_ad_skip);
    } else {
      builder.setSkipResourceId(R.string.splash_ad_skip);
    }
  }

  /**
   * Returns null for an empty URL or on any exception, and the response body is ignored. codeOut
   * is an out-list the client may fill: its first entry becomes the response code, e.g. 200, or 0
   * when it stays empty. The user agent comes from NetworkEnvironment.
   */
  static TrackUrlResponse requestTrackUrl(String realTrackUrl) {
    if (TextUtils.isEmpty(realTrackUrl)) {
      return null;
    }

    try {
      ArrayList<Integer> codeOut = new ArrayList<>();
      ServiceLocator.get(HttpRequestClient.class).getWithStatus(realTrackUrl, codeOut);

      return new TrackUrlResponse.Builder()
          .userAgent(ServiceLocator.get(NetworkEnvironment.class).getUserAgent())
          .responseCode(!codeOut.isEmpty() ? codeOut.get(0) : 0).build();

    } catch (Exception e) {
    }

    return null;
  }

  static void onSplashEvent(String tag, String label, long value, long extValue, JSONObject extJson) {
    Log.d("SplashAdManagerHolder", "onEvent :  tag = " + tag + " label = " + label + " value = " + value + " ext_value = " + extValue + " extJson = " + (extJson == null ? "" : extJson.toString()));
    AdEventModel mob = new AdEventModel
        .Builder()
        .setTag(tag)
        .setLabel(label)
        .setValue(value)
        .setExtValue(extValue)
        .setExtJson(extJson)
        .build();
    // Every event reaches DeviceIdService, whatever its label.
    ServiceLocator.get(DeviceIdService.class).onAdEvent(mob);

    SplashEvents.AdEvent event = null;

    // Nine labels map to analytics events; e.g. label "click" builds AdClickEvent, tracked as
    // "ad_click". Any other label leaves event null, so nothing is tracked.
    if ("show".equals(label)) {
      event = new SplashEvents.AdShowEvent();
    } else if ("click".equals(label)) {
      event = new SplashEvents.AdClickEvent();
    } else if ("skip".equals(label)) {
      event = new SplashEvents.AdSkipEvent();
    } else if ("not_showing_reason".equals(label)) {
      event = new SplashEvents.NotShowingReasonEvent();
    } else if ("should_show".equals(label)) {
      event = new SplashEvents.ShouldShowEvent();
    } else if ("download_image_succeed".equals(label)) {
      event = new SplashEvents.DownloadImageSucceedEvent();
    } else if ("download_image_failed".equals(label)) {
      event = new SplashEvents.DownloadImageFailedEvent();
    } else if ("play_over".equals(label)) {
      event = new SplashEvents.PlayOverEvent();
    } else if ("play_break".equals(label)) {
      event = new SplashEvents.PlayBreakEvent();
    }

    if (event != null) {
      com.bytedance.common.utility.g.b("SplashAdManagerHolder", "send event");
      // value is passed as the ad id and extJson as extra data.
      reportAdEvent(event, value, extJson);
    }
  }

  private static void reportAdEvent(SplashEvents.AdEvent event, long adId,
      JSONObject adExtraData) {
    // An ad id of 123 becomes "123"; the position is always "splash".
    event.mAdId = String.valueOf(adId);
    event.mAdPosition = "splash";

    event.combineJsonObjectV3(adExtraData);

    EventTracker.trackInContext(BaseApplication.getInstance(), event);
  }

  static void loadSplashImage(ImageView imageView, String localPath, int imageType,
      p loadCallback) {
    com.bytedance.common.utility.g.b("SplashAdManagerHolder", "localPath-->" + localPath);

    // Returns without calling loadCallback when k.a(localPath) is true.
    if (k.a(localPath)) {
      return;
    }

    // type 1 is a GIF, played once
    if (imageType == 1) {
      try {
        GifDrawable gifDrawable = new GifDrawable(localPath);
        // Plays once; gifPlayEnd is posted on the view after getDuration() milliseconds, the
        // length of that single play.
        gifDrawable.setLoopCount(1);
        imageView.setImageDrawable(gifDrawable);
        imageView.postDelayed(() -> loadCallback.gifPlayEnd(), gifDrawable.getDuration());
      } catch (Exception e) {
        // A GIF that cannot be opened signals error() and is reported.
        loadCallback.error();
        StatisticReporter.reportException(e);
      }
    } else {
      Bitmap bitmap = BitmapFactory.decodeFile(localPath);
      // decodeFile yields null for a missing or undecodable file; then error() fires and the view
      // is left unchanged. On success no callback is made.
      if (bitmap == null) {
        loadCallback.error();
        return;
      }
      imageView.setImageBitmap(BitmapFactory.decodeFile(localPath));
    }
  }

  static boolean downloadImage(Context context, String realImageUrl, String localPath) {

    // localPath is split into folder and name for ImageManager, e.g. splashCache/a.png gives
    // folder splashCache and name a.png.
    File imageFile = new File(localPath);

    try {
      File file =
          ImageManager.getInstance(context).download(realImageUrl, imageFile.getParent(), imageFile.getName());

      // A null or missing file returns false without any report.
      if (file != null && file.exists()) {
        return true;
      }
    } catch (Exception e) {
      StatisticReporter.reportException(e);
      // Only exceptions are tracked, with the message, URL, path and whether the ad settings use
      // TTNet.
      SplashEvents.ImageDownloadFailedEvent event = new SplashEvents.ImageDownloadFailedEvent();
      event.errorMessage = e.getMessage();
      event.url = realImageUrl;
      event.path = localPath;
      event.usingTTNet = BuzzAdServiceProvider.instance.getAdRepository().getSettings().isUsingTTNet();
      EventTracker.track(event);
    }

    return false;
  }

  static aa loadCachedAd(String resourceId) {
    // Returns null without a request when k.a(resourceId) is true.
    if (k.a(resourceId)) {
      return null;
    }

    try {
      String response = ServiceLocator.get(HttpRequestClient.class).get(buildAdUrl(resourceId));
      JSONObject json = new JSONObject(response);
      return new aa(new aa.a_2()
          .a(true)
          .a(json));
    } catch (Exception e) {
      // Request and JSON parse failures alike are tracked with their message, then null is
      // returned.
      SplashEvents.LoadAdFailedEvent event = new SplashEvents.LoadAdFailedEvent();
      event.errorMessage = e.getMessage();
      EventTracker.track(event);
    }

    return null;
  }

  private static String getSplashCachePath(Context context) {
    // Builds <external storage>/Android/data/<package>/splashCache/, ending in a slash.
    return Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
        + context.getPackageName() + "/" + "splashCache/";
  }

  private static String buildAdUrl(String adUrl) {
    return BaseUrls.httpsIUrl + adUrl;
  }

  /**
   * Supplies string values to the splash library, looked up on each call: app name, the fixed
   * "topbuzz" and "gp", the version code (from both d and f), channel, update version code, locale
   * language, device id and install id. The other methods return null, and n returns 0.
   */
  static class SplashAdConfigProvider implements f_2 {

    @Override
    public String a() {
      return null;
    }

    @Override
    public String b() {
      return UrlGlobals.appName;
    }

    @Override
    public String c() {
      return "topbuzz";
    }

    @Override
    public String d() {
      return String.valueOf(UrlGlobals.versionCode);
    }

    @Override
    public String e() {
      return UrlGlobals.channel;
    }

    @Override
    public String f() {
      return String.valueOf(UrlGlobals.versionCode);
    }

    @Override
    public String g() {
      return "gp";
    }

    @Override
    public String h() {
      return String.valueOf(UrlGlobals.updateVersionCode);
    }

    @Override
    public String i() {
      // Read on every call from AppCore's current locale, e.g. "en".
      return AppCore.getInstance().getLocale().getLanguage();
    }

    @Override
    public String j() {
      return ServiceLocator.get(DeviceIdService.class).getDeviceId();
    }

    @Override
    public String k() {
      return ServiceLocator.get(DeviceIdService.class).getInstallId();
    }

    @Override
    public String l() {
      return null;
    }

    @Override
    public String m() {
      return null;
    }

    @Override
    public long n() {
      return 0;
    }

    @Override
    public String o() {
      return null;
    }

    @Override
    public String p() {
      return null;
    }

    @Override
    public String q() {
      return null;
    }

    @Override
    public String r() {
      return null;
    }

    @Override
    public String s() {
      return null;
    }
  }

  /**
   * Needs a non-null ad with a non-empty action list. Only the first action is used, its a field
   * as the URL and its b field as the click type. Returns whether a target was opened, and false
   * for a missing ad or empty actions.
   */
  public static boolean handleAdClick(Activity context, s clickAd) {
    if (clickAd != null && clickAd.b() != null && !clickAd.b().isEmpty()) {
      s.b action = (s.b) clickAd.b().get(0);
      String adUrl = action.a;
      int adClickType = action.b;
      String title = clickAd.a();
      com.bytedance.common.utility.g.b("SplashAdManagerHolder", "handleAdClick, url-->" + adUrl);
      // 打开落地页方式（1=内应用打开,2=app 内打开,3=外应用打开）
      if (adClickType == 1) {
        return SchemaHandler.getInstance().handle(context, adUrl, null);
      } else if (adClickType == 2) {
        // In Buzz builds type 2 also goes through SchemaHandler; otherwise it opens the in-app
        // browser with the ad title.
        if (UrlGlobals.isBuzz) {
          return SchemaHandler.getInstance().handle(context, adUrl, null);
        } else {
          return openBrowser(context, adUrl, title);
        }

      } else {
        // Type 3 and any other value, e.g. 0, open an external view intent.
        return openExternal(context, adUrl);
      }
    }

    return false;
  }

  private static boolean openBrowser(Context context, String url, String title) {
    if (TextUtils.isEmpty(url)) {
      return false;
    } else {
      try {
        Intent intent;
        if (UrlGlobals.isBuzz) {
          // The path string depends on isBuzz; any failure here or in starting the activity
          // returns false.
          intent = i.a(context, "//buzz/browser_activity").b();
        } else {
          intent = i.a(context, "//browser_activity").b();
        }
        intent.setData(Uri.parse(url));
        if (!TextUtils.isEmpty(title)) {
          intent.putExtra("title", title);
        }

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        return true;
      } catch (Throwable t) {
        return false;
      }
    }
  }

  private static boolean openExternal(Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    } else {
      try {
        // No new-task flag is added here; handleAdClick passes an Activity. A Throwable, e.g. when
        // no app handles the URL, is logged and yields false.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return true;
      } catch (Throwable t) {
        com.bytedance.common.utility.g.b("SplashAdManagerHolder", "start activity failed");
        return false;
      }
    }
  }
}
