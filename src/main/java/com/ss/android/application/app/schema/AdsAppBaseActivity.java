package com.ss.android.application.app.schema;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;

/**
 * Opens the app's links that come from ads, web pages and feed cards ("sslocal://...",
 * "snssdk1125://...", links of other apps). Started with a link as its data, it hands the link to
 * {@link SchemaHandler} and finishes; the static helpers do the same for callers that are already
 * in an activity. The local schemes "sslocal" and "localsdk" are first turned into the app's
 * scheme, "snssdk" and the region id.
 */
public class AdsAppBaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    Uri data = intent != null ? intent.getData() : null;
    if (data != null) {
      Bundle extras = intent.getExtras();
      SchemaHandler.getInstance().handleUrl(this, convertSchemaUrl(data.toString()), extras, false, null);
    }
    finish();
  }

  /** The app's own scheme: "snssdk" and the region id. */
  public static String getAppScheme() {
    return "snssdk" + UrlGlobals.regionId;
  }

  /** Turns a "sslocal://" or "localsdk://" link into one of the app's scheme; others stay. */
  public static String convertSchemaUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
      return getAppScheme() + url.substring(scheme.length());
    }
    return url;
  }

  public static String resolveUrl(String url) {
    return convertSchemaUrl(url);
  }

  public static String convertToDeepLink(String url) {
    return convertSchemaUrl(url);
  }

  public static String wrapUrl(String url) {
    return convertSchemaUrl(url);
  }

  /**
   * Opens a link of the app or of another app. Returns false for an empty link, a web page (which
   * the caller's browser shows) or a link that nothing opens.
   */
  public static boolean startAdsApp(Context context, String url) {
    if (context == null || TextUtils.isEmpty(url)) {
      return false;
    }
    String scheme = Uri.parse(url).getScheme();
    if (TextUtils.isEmpty(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
      return false;
    }
    return SchemaHandler.getInstance().handleUrl(context, convertSchemaUrl(url), null, false, null);
  }

  /**
   * Opens the link with the given extras; throws ActivityNotFoundException when nothing opens it,
   * as starting an activity for it would.
   */
  public static void openPage(Context context, String url, Bundle extras) {
    if (!SchemaHandler.getInstance().handleUrl(context, convertSchemaUrl(url), extras, false, null)) {
      throw new ActivityNotFoundException("No activity opens " + url);
    }
  }

  public static void openDeepLink(Context context, String url) {
    openPage(context, url, null);
  }

  public static void open(Activity activity, String url) {
    openPage(activity, url, null);
  }
}
