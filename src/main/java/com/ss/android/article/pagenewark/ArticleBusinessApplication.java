/*
 * Application subclass that fills the UrlGlobals build and network settings before the base class
 * attaches its context. setupBuildConfig assigns fixed identifiers, flags, version values and
 * service keys. If the JVM property api.server is set, it then replaces scheme, host and port from
 * that URI. onCreate only delegates to ArticleApplication.
 */
package com.ss.android.article.pagenewark;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.ss.android.article.pagenewark.business.BusinessConfig;

public class ArticleBusinessApplication extends ArticleApplication {

  @Override
  protected void attachBaseContext(Context base) {
    // Runs before super.attachBaseContext so that code in the base class's attach step already
    // sees these globals.
    setupBuildConfig();
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  /**
   * Every field is assigned unconditionally on each call; only the server override below depends
   * on input.
   */
  private static void setupBuildConfig() {
    UrlGlobals.monitorEnabled = 111101;
    UrlGlobals.appId = 1111;
    UrlGlobals.devHost = "11.1.1.01";
    UrlGlobals.regionId = 1125;
    UrlGlobals.appName = "1125";
    UrlGlobals.packageName = "com.ss.android.article.master.id";
    UrlGlobals.isTestChannel = false;
    UrlGlobals.isLocalBuild = false;
    UrlGlobals.isAutoTestBuild = false;
    UrlGlobals.isBetaBuild = false;
    UrlGlobals.pushAppId = "YOUR_PUSH_APP_ID";
    UrlGlobals.pushAppKey = "YOUR_PUSH_APP_KEY";
    UrlGlobals.isI18nBuild = true;
    UrlGlobals.manifestPackageName = "com.ss.android.article.master.id";
    UrlGlobals.versionName = "11.1.1";
    UrlGlobals.versionCode = 1111;
    UrlGlobals.manifestVersionName = "11.1.1";
    UrlGlobals.manifestVersionCode = 1111;
    UrlGlobals.recordPagePath = "BaBe+";
    UrlGlobals.region = "in_id";
    // Shares the host list defined in BusinessConfig rather than a copy built here.
    UrlGlobals.hostList = BusinessConfig.hostList;
    UrlGlobals.consumerKey = "YOUR_CONSUMER_KEY";
    UrlGlobals.consumerSecret = "YOUR_CONSUMER_SECRET";
    UrlGlobals.googleApiKey = "YOUR_GOOGLE_API_KEY";
    UrlGlobals.analyticsApiKey = "YOUR_ANALYTICS_API_KEY";
    UrlGlobals.googleClientId = "YOUR_GOOGLE_CLIENT_ID";
    UrlGlobals.enableCrashReport = true;
    UrlGlobals.mockServerFlag = "false";
    UrlGlobals.appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
    UrlGlobals.isMonkeyBuild = false;
    UrlGlobals.updateVersionCode = 111101;
    UrlGlobals.updateVersionName = "11.1.1.01";
    UrlGlobals.isStagingEnv = false;
    UrlGlobals.isPreReleaseBuild = false;
    UrlGlobals.debugHostFlag = "false";
    UrlGlobals.extraBuildInfo = "";
    UrlGlobals.isLogEnabled = false;
    UrlGlobals.enableHttps = true;
    UrlGlobals.isCoverageBuild = false;
    UrlGlobals.isPluginDebug = false;
    UrlGlobals.channel = "gp";
    UrlGlobals.buildRevision = "01c5d96_20201127";
    UrlGlobals.enableNewBoot = true;
    // The API server's address (system property api.server, e.g. http://localhost:8080); unset keeps the hosts.
    String server = System.getProperty("api.server");
    // An empty or missing property skips the block, so scheme, baseHost and port keep whatever
    // values they already had.
    if (server != null && !server.isEmpty()) {
      // URI.create throws IllegalArgumentException on a malformed value, which would abort
      // attachBaseContext.
      java.net.URI uri = java.net.URI.create(server);
      UrlGlobals.scheme = uri.getScheme();
      UrlGlobals.baseHost = uri.getHost();
      UrlGlobals.port = Math.max(uri.getPort(), 0);
    }
  }
}
