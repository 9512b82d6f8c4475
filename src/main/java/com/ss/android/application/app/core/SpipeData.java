package com.ss.android.application.app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.view.AccountListener;
import com.ss.android.framework.AppHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's data (id, name, avatar, description, sign-in platform), kept in the
 * "spipe_data" preferences, and the account listeners that are told when it changes.
 */
public class SpipeData {

  /** The type handed to listeners when the user signs in or the data are refreshed. */
  public static final int TYPE_REFRESH = 0;

  public static final int TYPE_LOGIN = 1;

  public static final int TYPE_LOGOUT = 2;

  public static final int TYPE_UPDATE = 3;

  private static final String PREF_NAME = "spipe_data";

  private static volatile SpipeData sInstance;

  private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private boolean loaded;

  private long userId;

  private String userName;

  private String avatarUrl;

  private String userDescription;

  private String platform;

  public static SpipeData getInstance() {
    if (sInstance == null) {
      synchronized (SpipeData.class) {
        if (sInstance == null) {
          sInstance = new SpipeData();
        }
      }
    }
    return sInstance;
  }

  public static SpipeData instance() {
    return getInstance();
  }

  private SharedPreferences prefs() {
    Context context = AppHolder.appContext;
    return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  private synchronized void ensureLoaded() {
    if (loaded) {
      return;
    }
    SharedPreferences p = prefs();
    if (p == null) {
      return;
    }
    userId = p.getLong("user_id", 0L);
    userName = p.getString("user_name", "");
    avatarUrl = p.getString("avatar_url", "");
    userDescription = p.getString("user_description", "");
    platform = p.getString("platform", "");
    loaded = true;
  }

  private synchronized void save() {
    SharedPreferences p = prefs();
    if (p == null) {
      return;
    }
    p.edit()
        .putLong("user_id", userId)
        .putString("user_name", userName)
        .putString("avatar_url", avatarUrl)
        .putString("user_description", userDescription)
        .putString("platform", platform)
        .apply();
  }

  public synchronized boolean isLogin() {
    ensureLoaded();
    return userId > 0;
  }

  /** Changes when the user signs in or out: pages that saw another value load anew. */
  public boolean getSessionFlag() {
    return isLogin();
  }

  public boolean isLoggedIn() {
    return isLogin();
  }

  public synchronized long getUserId() {
    ensureLoaded();
    return userId;
  }

  public synchronized String getUserName() {
    ensureLoaded();
    return userName;
  }

  public synchronized String getAvatarUrl() {
    ensureLoaded();
    return avatarUrl;
  }

  public synchronized String getUserDescription() {
    ensureLoaded();
    return userDescription;
  }

  /** The platform the user signed in with ("google", "facebook", "phone"...), "" if none. */
  public synchronized String getPlatform() {
    ensureLoaded();
    return platform;
  }

  /** The signed-in user as handed to the listeners; null when nobody is signed in. */
  public synchronized AccountUser getAccountUser() {
    ensureLoaded();
    if (userId <= 0) {
      return null;
    }
    AccountUser user = new AccountUser(userId, userName, avatarUrl, userDescription);
    user.platform = platform;
    return user;
  }

  /** Signs the user in with these data and tells the listeners. */
  public void onLogin(long id, String name, String avatar, String description, String platformName) {
    synchronized (this) {
      ensureLoaded();
      userId = id;
      userName = name == null ? "" : name;
      avatarUrl = avatar == null ? "" : avatar;
      userDescription = description == null ? "" : description;
      platform = platformName == null ? "" : platformName;
      save();
    }
    notifyListeners(TYPE_LOGIN);
  }

  /** Signs the user out and tells the listeners. */
  public void logout() {
    synchronized (this) {
      ensureLoaded();
      userId = 0L;
      userName = "";
      avatarUrl = "";
      userDescription = "";
      platform = "";
      save();
    }
    notifyListeners(TYPE_LOGOUT);
  }

  /** Stores the name and description the user edited, and tells the listeners. */
  public void updateUserInfo(String name, String description) {
    synchronized (this) {
      ensureLoaded();
      if (name != null) {
        userName = name;
      }
      if (description != null) {
        userDescription = description;
      }
      save();
    }
    notifyListeners(TYPE_UPDATE);
  }

  public void updateAvatarUrl(String url) {
    synchronized (this) {
      ensureLoaded();
      avatarUrl = url == null ? "" : url;
      save();
    }
    notifyListeners(TYPE_UPDATE);
  }

  public void addAccountListener(AccountListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeAccountListener(AccountListener listener) {
    listeners.remove(listener);
  }

  public void addListener(AccountListener listener) {
    addAccountListener(listener);
  }

  public void removeListener(AccountListener listener) {
    removeAccountListener(listener);
  }

  /** Tells every listener, on the main thread, the current sign-in state. */
  public void notifyListeners(final int type) {
    final boolean login = isLogin();
    final AccountUser user = getAccountUser();
    Runnable r = () -> {
      for (AccountListener listener : listeners) {
        listener.onAccountRefresh(login, type, user);
      }
    };
    if (Looper.myLooper() == Looper.getMainLooper()) {
      r.run();
    } else {
      mainHandler.post(r);
    }
  }
}
