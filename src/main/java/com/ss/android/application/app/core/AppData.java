package com.ss.android.application.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ss.android.framework.AppHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared in-memory data and its stored app settings: the article lists handed from one
 * page to the next (by list type and key), the feed caches, and the values kept in the
 * "app_setting" preferences. AppCore extends it; {@link #inst()} returns that one instance.
 */
public class AppData {

  static final String PREF_NAME = "app_setting";

  private final Map<String, Object> articleLists = new ConcurrentHashMap<>();

  private final Map<String, Object> feedCaches = new ConcurrentHashMap<>();

  private final Map<String, Object> articles = new ConcurrentHashMap<>();

  private volatile java.util.List<?> articleItems;

  public static AppData inst() {
    return AppCore.getInstance();
  }

  /** The config that articles read from JSON are parsed with: whether the data saver is on. */
  public Object getConfig() {
    return getParseConfig();
  }

  /** What article parsing is told: whether the data saver is on. */
  public boolean getParseConfig() {
    return AppCore.getInstance().isDataSaverOn();
  }

  // ---- article lists handed between pages ----

  private static String listKey(int listType, String key) {
    return listType + ":" + (key == null ? "" : key);
  }

  /**
   * Keeps data (a page's card list) under its list type and key, so that the page opened next can
   * read it with {@link #getArticleListData}. A null data removes the entry.
   */
  public void saveArticleListData(Object data, int listType, String key) {
    String k = listKey(listType, key);
    if (data == null) {
      articleLists.remove(k);
    } else {
      articleLists.put(k, data);
    }
  }

  public void saveListData(Object data, int listType, String key) {
    saveArticleListData(data, listType, key);
  }

  public void setDetailListData(Object data, int listType, String key) {
    saveArticleListData(data, listType, key);
  }

  public void putArticleList(Object data, int listType, String key) {
    saveArticleListData(data, listType, key);
  }

  /** The data kept under the list type and key, or null. */
  @SuppressWarnings("unchecked")
  public <T> T getArticleListData(int listType, String key) {
    return (T) articleLists.get(listKey(listType, key));
  }

  public <T> T getArticleList(int listType, String key) {
    return getArticleListData(listType, key);
  }

  public <T> T getArticleData(int listType, String key) {
    return getArticleListData(listType, key);
  }

  /** Keeps one article by its key (its item key), for a page that edits or reposts it. */
  public void putArticle(String key, Object article) {
    if (key == null) {
      return;
    }
    if (article == null) {
      articles.remove(key);
    } else {
      articles.put(key, article);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T getArticle(String key) {
    return key == null ? null : (T) articles.get(key);
  }

  /** The items a repost or detail page starts from. */
  public void setArticleItems(java.util.List<?> items) {
    articleItems = items;
  }

  @SuppressWarnings("unchecked")
  public <T> java.util.List<T> getArticleItems() {
    return (java.util.List<T>) articleItems;
  }

  // ---- feed caches ----

  public void putFeedCache(int listType, String key, Object cache) {
    feedCaches.put(listKey(listType, key), cache);
  }

  @SuppressWarnings("unchecked")
  public <T> T getFeedCache(int listType, String key) {
    return (T) feedCaches.get(listKey(listType, key));
  }

  public void removeFeedCache(int listType, String key) {
    feedCaches.remove(listKey(listType, key));
  }

  // ---- activities ----

  public Activity topActivity() {
    return AppCore.getInstance().getTopActivity();
  }

  public Activity getCurrentActivity() {
    return AppCore.getInstance().getTopActivity();
  }

  /** The intent that opens the app's main page. */
  public Intent getMainIntent() {
    Context context = AppHolder.appContext;
    if (context == null) {
      return null;
    }
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent == null) {
      intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setPackage(context.getPackageName());
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  // ---- stored app settings ----

  protected SharedPreferences prefs() {
    Context context = AppHolder.appContext;
    return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  protected int readInt(String key, int def) {
    SharedPreferences p = prefs();
    return p == null ? def : p.getInt(key, def);
  }

  protected long readLong(String key, long def) {
    SharedPreferences p = prefs();
    return p == null ? def : p.getLong(key, def);
  }

  protected boolean readBoolean(String key, boolean def) {
    SharedPreferences p = prefs();
    return p == null ? def : p.getBoolean(key, def);
  }

  protected String readString(String key, String def) {
    SharedPreferences p = prefs();
    return p == null ? def : p.getString(key, def);
  }

  protected void write(String key, Object value) {
    SharedPreferences p = prefs();
    if (p == null) {
      return;
    }
    SharedPreferences.Editor e = p.edit();
    if (value == null) {
      e.remove(key);
    } else if (value instanceof Integer) {
      e.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      e.putLong(key, (Long) value);
    } else if (value instanceof Boolean) {
      e.putBoolean(key, (Boolean) value);
    } else {
      e.putString(key, value.toString());
    }
    e.apply();
  }

  /** The article font size setting: 0 small, 1 medium (the default), 2 large, 3 extra large. */
  public int getFontSize() {
    return readInt("font_size", 1);
  }

  public void setFontSize(int size) {
    write("font_size", size);
  }

  /** The app mode from the server settings; 0 unless set. */
  public int getAppMode() {
    return readInt("app_mode", 0);
  }

  public int getMode() {
    return getAppMode();
  }

  public void setAppMode(int mode) {
    write("app_mode", mode);
  }

  public long getLastFavorTime() {
    return readLong("last_favor_time", 0L);
  }

  public void setLastFavorTime(long time) {
    write("last_favor_time", time);
  }

  public long getLastRepinTime() {
    return readLong("last_repin_time", 0L);
  }

  public void setLastRepinTime(long time) {
    write("last_repin_time", time);
  }

  public boolean isVideoCacheEnabled() {
    return readBoolean("video_cache_enabled", true);
  }

  /** Where the search bar stands: "top" (the default) or another position the server names. */
  public String getSearchBarPosition() {
    return readString("search_bar_position", "top");
  }

  /** The signed-in user's id, 0 when nobody is signed in. */
  public long getCurrentUserId() {
    return SpipeData.getInstance().getUserId();
  }
}
