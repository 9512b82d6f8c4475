package com.ss.android.application.app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.ss.android.framework.AppHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Debug switches (kept in the "app_debug" preferences) and the web helpers that depend on them:
 * the user agent sent by the API client and the web views, and loading a url with its headers.
 */
public final class AppDebugHelper {

  private AppDebugHelper() {
  }

  private static SharedPreferences prefs() {
    Context context = AppHolder.appContext;
    return context == null ? null : context.getSharedPreferences("app_debug", Context.MODE_PRIVATE);
  }

  /** True in a debuggable build or when UrlGlobals turns debugging on. */
  public static boolean isDebug() {
    if (UrlGlobals.debugEnabled) {
      return true;
    }
    Context context = AppHolder.appContext;
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /** The debug switch that makes the browser use ByteWebView. */
  public static boolean isByteWebViewEnabled() {
    SharedPreferences p = prefs();
    return p != null && p.getBoolean("byte_web_view", false);
  }

  /**
   * The web view's user agent: a debug override when set, else UrlGlobals.userAgent, else the
   * system web view's default (or webView's own when given).
   */
  public static String getWebViewUserAgent(Context context, WebView webView) {
    SharedPreferences p = prefs();
    String custom = p == null ? null : p.getString("user_agent", null);
    if (!TextUtils.isEmpty(custom)) {
      return custom;
    }
    if (!TextUtils.isEmpty(UrlGlobals.userAgent)) {
      return UrlGlobals.userAgent;
    }
    if (webView != null) {
      return webView.getSettings().getUserAgentString();
    }
    try {
      return context == null ? System.getProperty("http.agent") : WebSettings.getDefaultUserAgent(context);
    } catch (RuntimeException e) {
      return System.getProperty("http.agent");
    }
  }

  /** The user agent of the API client: the web view's, with the app's name and version. */
  public static String getUserAgent(Context context, WebView webView) {
    String ua = getWebViewUserAgent(context, webView);
    StringBuilder sb = new StringBuilder(ua == null ? "" : ua);
    if (!TextUtils.isEmpty(UrlGlobals.appName)) {
      sb.append(' ').append(UrlGlobals.appName);
      if (!TextUtils.isEmpty(UrlGlobals.versionName)) {
        sb.append('/').append(UrlGlobals.versionName);
      }
    }
    return sb.toString().trim();
  }

  /**
   * Loads url in webView with a Referer header when referer is given and an Accept-Language header
   * when acceptLanguage is true. useAd marks the load as an ad landing page in the debug log.
   */
  public static void loadUrl(String url, WebView webView, String referer, boolean useAd, boolean acceptLanguage) {
    if (webView == null || TextUtils.isEmpty(url)) {
      return;
    }
    Map<String, String> headers = new HashMap<>();
    if (!TextUtils.isEmpty(referer)) {
      headers.put("Referer", referer);
    }
    if (acceptLanguage) {
      headers.put("Accept-Language", AppCore.getInstance().getLocale().toLanguageTag().toLowerCase(Locale.ROOT));
    }
    if (useAd && isDebug()) {
      android.util.Log.d("AppDebugHelper", "ad landing page: " + url);
    }
    if (headers.isEmpty()) {
      webView.loadUrl(url);
    } else {
      webView.loadUrl(url, headers);
    }
  }
}
