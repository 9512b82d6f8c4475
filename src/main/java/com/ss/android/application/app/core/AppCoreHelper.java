package com.ss.android.application.app.core;

import android.content.Context;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the articles that pages changed (liked, reposted, deleted...) so that other pages showing
 * the same article read the change, and tells AppCore's listeners. One helper for the app.
 */
public class AppCoreHelper implements com.bytedance.i18n.business.topbuzzBase.service.AppHelper {

  /** Told when an article was updated through {@link #updateArticle}. */
  public interface ArticleUpdateListener {
    void onArticleUpdated(Object article);
  }

  private static volatile AppCoreHelper sInstance;

  private final Context context;

  private final Map<Integer, List<WeakReference<Object>>> updated = new ConcurrentHashMap<>();

  private final ReferenceQueue<Object> collected = new ReferenceQueue<>();

  private final List<ArticleUpdateListener> listeners = new CopyOnWriteArrayList<>();

  private AppCoreHelper(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static AppCoreHelper getInstance(Context context) {
    if (sInstance == null) {
      synchronized (AppCoreHelper.class) {
        if (sInstance == null) {
          sInstance = new AppCoreHelper(context);
        }
      }
    }
    return sInstance;
  }

  public static AppCoreHelper getHelper(Context context) {
    return getInstance(context);
  }

  public Context getContext() {
    return context;
  }

  /** Records the article's new state and tells the listeners. */
  public void updateArticle(Object article) {
    if (article == null) {
      return;
    }
    keep(article);
    for (ArticleUpdateListener listener : listeners) {
      listener.onArticleUpdated(article);
    }
  }

  /** The server says the article is deleted: it counts as updated, so the lists that show it hear of it. */
  public void onItemDeleted(Object article) {
    updateArticle(article);
  }

  /**
   * A cell left the lists (disliked or blocked): its article leaves the app's article store, so that no page
   * opens it from there again. The keys are the cell's group and item ids; the cell type and extra key only
   * name the kind of cell.
   */
  public void onItemRemoved(int cellType, long primaryKey, long secondaryKey, String extraKey) {
    AppData.inst().putArticle(com.ss.android.application.article.article.Article.buildKey(primaryKey, secondaryKey), null);
  }

  /** Keeps fetched articles in the app's article store, each under its item key, and tells the listeners. */
  public void saveArticles(List<com.ss.android.application.article.article.ArticleItem> items) {
    if (items == null) {
      return;
    }
    for (com.ss.android.application.article.article.ArticleItem item : items) {
      if (item != null && item.article != null) {
        AppData.inst().putArticle(item.article.getItemKey(), item.article);
        updateArticle(item.article);
      }
    }
  }

  public boolean isUpdated(Object article) {
    List<WeakReference<Object>> refs = article == null ? null : updated.get(System.identityHashCode(article));
    if (refs != null) {
      for (WeakReference<Object> ref : refs) {
        if (ref.get() == article) {
          return true;
        }
      }
    }
    return false;
  }

  /** Holds the article weakly under its identity hash, once; drops the holds of collected articles. */
  private synchronized void keep(Object article) {
    if (collected.poll() != null) {
      while (collected.poll() != null) {
      }
      for (List<WeakReference<Object>> refs : updated.values()) {
        refs.removeIf(ref -> ref.get() == null);
      }
      updated.values().removeIf(List::isEmpty);
    }
    if (!isUpdated(article)) {
      updated.computeIfAbsent(System.identityHashCode(article), key -> new CopyOnWriteArrayList<>())
          .add(new WeakReference<>(article, collected));
    }
  }

  public void addArticleUpdateListener(ArticleUpdateListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void removeArticleUpdateListener(ArticleUpdateListener listener) {
    listeners.remove(listener);
  }
}
