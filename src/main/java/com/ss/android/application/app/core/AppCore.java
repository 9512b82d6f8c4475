package com.ss.android.application.app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ss.android.framework.AppHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's core state: the activities that run (the top one), the launch count, the app's locale
 * and the settings that pages read (auto play, web view, swipe hint, search style...), stored in
 * the "app_setting" preferences, with the listeners that pages register. One instance, reached
 * through getInstance, inst or get.
 */
public class AppCore extends AppData {

  /** A page that is told of AppCore's changes. */
  public interface Listener {
  }

  public interface Observer {
  }

  public interface Callback {
  }

  /** Told when the shared article data change. */
  public interface DataListener {
  }

  /** Told when the app state (foreground, settings loaded) changes. */
  public interface StateListener {
  }

  public interface SettingListener {
  }

  public interface SettingsListener {
  }

  public interface RefreshListener {
  }

  public interface ListDataListener {
  }

  public interface AdImpressionCallback {
    /** The ad [adId] was shown. */
    void onAdViewed(long adId);

    /** The ad [adId] was dismissed. */
    void onAdDismissed(long adId);
  }

  public interface AdRefreshCallback {
  }

  private static volatile AppCore sInstance;

  public static AppCore getInstance() {
    if (sInstance == null) {
      synchronized (AppCore.class) {
        if (sInstance == null) {
          sInstance = new AppCore();
        }
      }
    }
    return sInstance;
  }

  public static AppCore inst() {
    return getInstance();
  }

  public static AppCore get() {
    return getInstance();
  }

  /** Darkens images in night mode; null (no filter) in day mode. */
  public static ColorFilter getNightModeFilter() {
    if (!getInstance().isNightMode()) {
      return null;
    }
    ColorMatrix matrix = new ColorMatrix();
    matrix.setScale(0.5f, 0.5f, 0.5f, 1f);
    return new ColorMatrixColorFilter(matrix);
  }

  // ---- flags that pages set and read ----

  /** Set by the web view's setting; BrowserFragment then uses ByteWebView. */
  public volatile boolean byteWebViewEnabled;

  /** While true, feed taps do not open the detail page. */
  public volatile boolean blockOpenDetail;

  /** Set when the feed must refresh; a feed page clears it when it resumes. */
  public volatile boolean needRefreshFeed;

  /** The version of the feeds' content; a page that loaded under another version loads anew. */
  private volatile long refreshVersion;

  public long getRefreshVersion() {
    return refreshVersion;
  }

  /** The last known location, kept for the location query. */
  public volatile Location mCurrentLocation;

  public final LaunchHelper launchHelper = new LaunchHelper();

  private final AlertManager alertManager = new AlertManager();

  private final ActivityTracker activityTracker = new ActivityTracker();

  private final List<Object> listeners = new CopyOnWriteArrayList<>();

  private volatile boolean ready;

  protected AppCore() {
  }

  // ---- listeners ----

  public void addListener(Object listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void addListener(DataListener listener) {
    addListener((Object) listener);
  }

  public void addListener(StateListener listener) {
    addListener((Object) listener);
  }

  public void removeListener(Object listener) {
    listeners.remove(listener);
  }

  /** The registered listeners of one kind. */
  public <T> List<T> getListeners(Class<T> type) {
    List<T> out = new java.util.ArrayList<>();
    for (Object listener : listeners) {
      if (type.isInstance(listener)) {
        out.add(type.cast(listener));
      }
    }
    return out;
  }

  // ---- launch ----

  /** Counts the launch; the core is ready from then on. */
  public void onLaunch(Context context) {
    write("active_count", getActiveCount() + 1);
    write("last_launch_time", System.currentTimeMillis());
    ready = true;
  }

  public boolean isReady() {
    return ready;
  }

  /** How many times the app was launched. */
  public int getActiveCount() {
    return readInt("active_count", 0);
  }

  /** 1 when the app was opened from a link or push, 0 from the launcher. */
  public int getLaunchMode() {
    return readInt("launch_mode", 0);
  }

  public void setLaunchMode(int mode) {
    write("launch_mode", mode);
  }

  // ---- activities ----

  public ActivityTracker getActivityTracker() {
    return activityTracker;
  }

  /** The activity in front, or null when none is started. */
  public Activity getTopActivity() {
    return activityTracker.top();
  }

  @Override
  public Activity getCurrentActivity() {
    return getTopActivity();
  }

  public Activity currentActivity() {
    return getTopActivity();
  }

  public AlertManager getAlertManager() {
    return alertManager;
  }

  // ---- locale ----

  /** The app's language: the one stored ("app_language"), else the device's. */
  public Locale getLocale() {
    String tag = readString("app_language", null);
    if (!TextUtils.isEmpty(tag)) {
      return Locale.forLanguageTag(tag);
    }
    return Locale.getDefault();
  }

  /** The language of the content the feed asks for; the app's language unless set apart. */
  public Locale getContentLocale() {
    String tag = readString("content_language", null);
    if (!TextUtils.isEmpty(tag)) {
      return Locale.forLanguageTag(tag);
    }
    return getLocale();
  }

  /** The release build number sent with every request. */
  public String getReleaseBuild() {
    return readString("release_build", "");
  }

  // ---- server settings ----

  /** The server's app settings as last received, as JSON text ("{}" before any). */
  public String getSettingsJson() {
    return readString("settings_json", "{}");
  }

  public void setSettingsJson(String json) {
    write("settings_json", json);
  }

  public boolean isNightMode() {
    return readBoolean("night_mode", false);
  }

  public String getSearchIconStyle() {
    return readString("search_icon_style", "");
  }

  public String getSearchMode() {
    return readString("search_mode", "");
  }

  /** The config that feed articles are parsed with (see AppData.getConfig). */
  public Object getArticleParseConfig() {
    return getConfig();
  }

  public boolean isDataSaverOn() {
    return readBoolean("data_saver", false);
  }

  public boolean isRelatedBalanceEnabled() {
    return readBoolean("related_balance", false);
  }

  public boolean isRelatedBalanceEnabledSecondPage() {
    return readBoolean("related_balance_second_page", false);
  }

  public boolean isGifClickToDetailEnabled() {
    return readBoolean("gif_click_to_detail", true);
  }

  public boolean isSurfaceViewEnabled() {
    return readBoolean("surface_view", false);
  }

  public boolean isVolumeWaveEnabled() {
    return readBoolean("volume_wave", false);
  }

  /** Auto play in feeds: 0 always, 1 on Wi-Fi only (the default), 2 never. */
  public int getAutoPlaySetting() {
    return readInt("auto_play", 1);
  }

  public int getHomeAutoPlaySetting() {
    return readInt("home_auto_play", getAutoPlaySetting());
  }

  public int getVideoAutoPlaySetting() {
    return readInt("video_auto_play", getAutoPlaySetting());
  }

  /** The bottom tab the app was on when it last stopped. */
  public String getCurrentTabName() {
    return readString("current_tab_name", null);
  }

  public void setCurrentTabName(String name) {
    write("current_tab_name", name);
  }

  // ---- web view ----

  public String getWebUserAgent() {
    Context context = AppHolder.appContext;
    String custom = readString("web_user_agent", null);
    if (!TextUtils.isEmpty(custom) || context == null) {
      return custom;
    }
    try {
      return WebSettings.getDefaultUserAgent(context);
    } catch (RuntimeException e) {
      return System.getProperty("http.agent");
    }
  }

  public boolean isCustomViewEnabled() {
    return readBoolean("web_custom_view", true);
  }

  public boolean isHwAccelerationDisabled() {
    return readBoolean("web_hw_acceleration_disabled", false);
  }

  /** The web page's text size level: 0 small, 1 medium, 2 large, 3 extra large. */
  public int getFontSizeLevel() {
    return getFontSize();
  }

  /** Applies the stored web settings (user agent, text zoom by font size) to a web view. */
  public void applyWebViewSettings(WebView webView) {
    if (webView == null) {
      return;
    }
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    String ua = readString("web_user_agent", null);
    if (!TextUtils.isEmpty(ua)) {
      settings.setUserAgentString(ua);
    }
    int[] zoom = {85, 100, 115, 130};
    int level = Math.max(0, Math.min(zoom.length - 1, getFontSize()));
    settings.setTextZoom(zoom[level]);
  }

  /** The schema bridge of a browser page showing webView, with the page's statistic params. */
  public com.ss.android.framework.hybird.WebViewCallback createSchemaHandler(Context context, WebView webView,
      com.ss.android.framework.statistic.event.StatisticParams params) {
    return new com.ss.android.application.app.schema.SchemaJsBridge(context, webView, params);
  }

  /** Same as {@link #createSchemaHandler}: the schema bridge of a page showing webView. */
  public com.ss.android.framework.hybird.WebViewCallback createBridge(Context context, WebView webView,
      com.ss.android.framework.statistic.event.StatisticParams params) {
    return createSchemaHandler(context, webView, params);
  }

  /**
   * True when the app handles this url itself instead of the web view: its own scheme links and
   * app-store links.
   */
  public boolean interceptUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String lower = url.toLowerCase(Locale.ROOT);
    return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("about:")
        || lower.startsWith("javascript:") || lower.startsWith("file://") || lower.startsWith("data:"));
  }

  public boolean shouldHandleUrl(String url) {
    return interceptUrl(url);
  }

  // ---- swipe hint on the detail page ----

  public boolean isSwipeHintEnabled() {
    return readBoolean("swipe_hint_enabled", false);
  }

  public int getSwipeHintMinCount() {
    return readInt("swipe_hint_min_count", 3);
  }

  public boolean isSwipeCheckedByDefault() {
    return readBoolean("swipe_checked_by_default", false);
  }

  public int getSwipeCheckLimit() {
    return readInt("swipe_check_limit", 0);
  }

  public String getSwipeHintText() {
    return readString("swipe_hint_text", "");
  }

  /** Stores server values into the "app_setting" preferences in one edit. */
  public void updateSettings(java.util.Map<String, ?> values) {
    SharedPreferences p = prefs();
    if (p == null || values == null) {
      return;
    }
    for (java.util.Map.Entry<String, ?> e : values.entrySet()) {
      write(e.getKey(), e.getValue());
    }
  }

  /** Counts the launches and keeps the first launch time. */
  public final class LaunchHelper {
    public void init(Context context) {
      if (readLong("first_launch_time", 0L) == 0L) {
        write("first_launch_time", System.currentTimeMillis());
      }
      write("launch_helper_count", readInt("launch_helper_count", 0) + 1);
    }

    public long getFirstLaunchTime() {
      return readLong("first_launch_time", 0L);
    }
  }

  /** Shows a plain message dialog on the activity in front. */
  public final class AlertManager {
    public void showAlert(String message) {
      final Activity activity = getTopActivity();
      if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
        return;
      }
      activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, null)
          .show());
    }
  }

  /** Keeps the started activities, the last one started in front. */
  public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final List<WeakReference<Activity>> started = new CopyOnWriteArrayList<>();

    Activity top() {
      for (int i = started.size() - 1; i >= 0; i--) {
        Activity a = started.get(i).get();
        if (a != null && !a.isFinishing()) {
          return a;
        }
      }
      return null;
    }

    /** The last started activity of the given type that is not finishing, or null. */
    public Activity find(Class<?> type) {
      for (int i = started.size() - 1; i >= 0; i--) {
        Activity a = started.get(i).get();
        if (a != null && !a.isFinishing() && type.isInstance(a)) {
          return a;
        }
      }
      return null;
    }

    private void remove(Activity activity) {
      for (WeakReference<Activity> ref : started) {
        Activity a = ref.get();
        if (a == null || a == activity) {
          started.remove(ref);
        }
      }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      remove(activity);
      started.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
      remove(activity);
      started.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      remove(activity);
    }
  }
}
